/*
 * Decorates a UMAuthListener for the QQ handler. It forwards the start, error, completion and
 * cancel callbacks to the wrapped listener when there is one. On completion it first calls
 * completeAuth, so the handler's follow-up work runs before the caller sees the result.
 */
package unnamed;

import android.os.Bundle;

import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 包装授权监听器, 授权成功后继续后续操作.
 */
class AuthListenerWrapper implements SocializeListeners.UMAuthListener
{
    private final SocializeListeners.UMAuthListener listener;
    final UMQQSsoHandler ssoHandler;

    AuthListenerWrapper(UMQQSsoHandler handler, SocializeListeners.UMAuthListener l)
    {
        ssoHandler = handler;
        listener = l;
    }

    @Override
    public void a(SharePlatform platform)
    {
        if (listener != null) {
            listener.a(platform);
        }
    }

    @Override
    public void a(SocializeException e, SharePlatform platform)
    {
        if (listener != null) {
            listener.a(e, platform);
        }
    }

    @Override
    public void a(Bundle bundle, SharePlatform platform)
    {
        // Runs even when no listener was given, so a successful authorization always continues the
        // handler's flow.
        ssoHandler.completeAuth();
        if (listener != null) {
            listener.a(bundle, platform);
        }
    }

    @Override
    public void b(SharePlatform platform)
    {
        // The listener may be null, so every call to it is guarded.
        if (listener != null) {
            listener.b(platform);
        }
    }
}
