/*
 * Handles a click on the QQ platform. It records the post listener and the selected platform, then
 * picks the share title and media from the user, using the stored share message for the SHAKE
 * option. Next it picks one of three paths. With a saved token and a saved app id, it builds a
 * Tencent session and completes. Without an app id, it fetches one first. With an app id but no
 * token, it shows loading and completes.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.tauth.Tencent;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

/**
 * 处理qq点击事件的监听器.
 */
class QQSsoClickListener implements SocializeListeners.OnCustomPlatformClickListener
{
    final UMQQSsoHandler ssoHandler;

    QQSsoClickListener(UMQQSsoHandler umqqSsoHandler)
    {
        ssoHandler = umqqSsoHandler;
    }

    @Override
    public void a(ShareParams shareParams, SocialUser socialUser, SocializeListeners.SnsPostListener postListener)
    {
        ssoHandler.postListener = postListener;
        AuthStatistics.setSelectedPlatform(SharePlatform.QQ);

        String title = null;
        UMediaObject mediaObject = null;
        if (socialUser != null) {
            ssoHandler.socialUser = socialUser;
            Object tmp;
            // The shake message is used only when it exists and the option is SHAKE; otherwise the
            // user's plain content and media are used.
            if (((tmp = ssoHandler.socialUser.getShareMsg()) != null) && (ssoHandler.socialUser.getShareOption() == ShareOptions.SHAKE)) {
                title = ((UMShareMsg)tmp).a;
                mediaObject = ((UMShareMsg)tmp).a();
            } else {
                title = socialUser.getShareContent();
                mediaObject = socialUser.getShareMedia();
            }
        }
        final String shareTitle = title;
        final UMediaObject shareObj = mediaObject;
        ssoHandler.setShareContent(shareTitle, shareObj);

        UMQQSsoHandler.prepareAuth();

        // 尝试通过存储的Token获取认证
        String[] qqTokens = ShareMessageHelper.getQQToken(UMQQSsoHandler.context);
        QQInstalledCallback appIdCallback = new QQInstalledCallback(this);

        // Set before any path runs, so QQAuthUiListener reports this attempt's result once.
        UMQQSsoHandler.authPending = true;

        if (qqTokens != null) {
            UMQQSsoHandler.appId = ShareMessageHelper.getQQAppId(UMQQSsoHandler.context);

            if (!TextUtils.isEmpty(UMQQSsoHandler.appId)) {
                UMQQSsoHandler.prepareAuth();

                // set token manually.
                UMQQSsoHandler.tencent = Tencent.createInstance(UMQQSsoHandler.appId, UMQQSsoHandler.context);
                // The saved token array is read as [0] access token, [1] openid, [2] expiry,
                // matching setAccessToken(token, expiresIn).
                UMQQSsoHandler.tencent.setOpenId(qqTokens[1]);
                UMQQSsoHandler.tencent.setAccessToken(qqTokens[0], qqTokens[2]);
                ssoHandler.completeAuth();
            } else {
                // A token is saved but no app id is stored, so the id is fetched, and
                // QQInstalledCallback continues afterward.
                UMQQSsoHandler.authorizeWithCallback(ssoHandler, appIdCallback);
            }

        } else if (TextUtils.isEmpty(UMQQSsoHandler.appId)) {
            UMQQSsoHandler.authorizeWithCallback(ssoHandler, appIdCallback);
        } else {
            ssoHandler.showLoading();
            ssoHandler.completeAuth();
        }
    }
}
