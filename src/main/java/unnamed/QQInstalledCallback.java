/*
 * An SsoCallback that shows the loading state and then checks whether the package
 * com.tencent.mobileqq is installed. If it is missing, it calls completeAuth directly. If it is
 * present, it starts SSO authorization with the handler's activity.
 */
package unnamed;

class QQInstalledCallback implements UMQQSsoHandler.SsoCallback
{
    private final QQSsoClickListener clickListener;

    QQInstalledCallback(QQSsoClickListener listener)
    {
        clickListener = listener;
    }

    @Override
    public void onComplete()
    {
        clickListener.ssoHandler.showLoading();
        if (!AppUtils.isAppInstalled("com.tencent.mobileqq", UMQQSsoHandler.context)) {
            // 如果qq没有安装
            clickListener.ssoHandler.completeAuth();
        } else {
            // 发起SSO授权请求
            clickListener.ssoHandler.authorize(UMQQSsoHandler.context, clickListener.ssoHandler.activity);
        }
    }
}
