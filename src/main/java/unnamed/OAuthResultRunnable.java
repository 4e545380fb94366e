/*
 * Runnable that calls onResult(auth) on the object MMPluginOAuth.b(auth) returns, and does nothing
 * when that is null.
 */
package unnamed;

import com.tencent.mm.sdk.plugin.MMPluginOAuth;

public class OAuthResultRunnable
    implements Runnable
{

    final MMPluginOAuth auth;

    public OAuthResultRunnable(MMPluginOAuth mmpluginoauth)
    {
        auth = mmpluginoauth;
    }

    @Override
    public void run()
    {
        if (MMPluginOAuth.b(auth) != null)
            MMPluginOAuth.b(auth).onResult(auth);
    }
}
