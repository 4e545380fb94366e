/*
 * An SsoCallback that, once the step it waits on completes, passes the stored handler and listener
 * to UMQQSsoHandler.retryAuth to start authorization again.
 */
package unnamed;

import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 回调时重新发起授权.
 */
class AuthRetryCallback implements UMQQSsoHandler.SsoCallback
{
    private final SocializeListeners.UMAuthListener listener;
    final UMQQSsoHandler ssoHandler;

    AuthRetryCallback(UMQQSsoHandler handler, SocializeListeners.UMAuthListener umAuthListener)
    {
        ssoHandler = handler;
        listener = umAuthListener;
    }

    @Override
    public void onComplete()
    {
        UMQQSsoHandler.retryAuth(ssoHandler, listener);
    }
}
