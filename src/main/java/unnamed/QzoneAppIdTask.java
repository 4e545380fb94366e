/*
 * A background task that requests the QQ app id from the server with an HttpRequest for the
 * "com.umeng.qq.sso" descriptor. Back on the result side, it stores the id in
 * UMQQSsoHandler.appId, cancels the handler's timeout task, saves the id locally and runs the
 * callback.
 */
package unnamed;

import android.text.TextUtils;

class QzoneAppIdTask extends BackgroundTask
{
    private final UMQQSsoHandler.SsoCallback callback;
    final UMQQSsoHandler ssoHandler;

    QzoneAppIdTask(UMQQSsoHandler handler, UMQQSsoHandler.SsoCallback ssoCallback)
    {
        ssoHandler = handler;
        callback = ssoCallback;
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        handleResponse((SocialResponse)obj);
    }

    @Override
    protected Object doInBackground()
    {
        return requestAppId();
    }

    protected SocialResponse requestAppId()
    {
        return new HttpRequest(new SocialUser("com.umeng.qq.sso", ShareModule.SOCIAL)).execute(UMQQSsoHandler.context);
    }

    protected void handleResponse(SocialResponse response)
    {
        super.onPostExecute(response);

        // On a null response, null data or a destroyed handler it returns early, so the timeout
        // task stays scheduled and the callback never runs.
        if (response == null || response.data == null || ssoHandler.destroyed) {
            return;
        }

        String qzone = (String) response.data.get("qzone");
        UMQQSsoHandler.appId = qzone;
        // A missing or empty "qzone" value is replaced by a fixed default, so appId is non-empty
        // from here on.
        if (TextUtils.isEmpty(UMQQSsoHandler.appId)) {
            UMQQSsoHandler.appId = "YOUR_QQ_APP_ID";
        }

        // 成功获取到QQ的appId，移除超时Task...
        ssoHandler.handler.removeCallbacks(ssoHandler.timeoutTask);

        // 本地存储qqAppId
        ShareMessageHelper.saveQQAppId(UMQQSsoHandler.context, UMQQSsoHandler.appId);

        // 回调
        if (callback != null) {
            callback.onComplete();
        }
    }
}
