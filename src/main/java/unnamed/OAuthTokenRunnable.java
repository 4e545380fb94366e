/*
 * Runnable holding a receiver, an MMPluginOAuth and a string; run passes only the MMPluginOAuth
 * and the string to MMPluginOAuth.a.
 */
package unnamed;

import com.tencent.mm.sdk.plugin.MMPluginOAuth;

public class OAuthTokenRunnable
    implements Runnable
{

    final String code;
    final MMPluginOAuth auth;
    final com.tencent.mm.sdk.plugin.MMPluginOAuth.Receiver receiver;

    public OAuthTokenRunnable(com.tencent.mm.sdk.plugin.MMPluginOAuth.Receiver receiver1, MMPluginOAuth mmpluginoauth, String s)
    {
        receiver = receiver1;
        auth = mmpluginoauth;
        code = s;
    }

    @Override
    public void run()
    {
        MMPluginOAuth.a(auth, code);
    }
}
