/*
 * Turns the Tencent IUiListener outcomes (error, success JSON and cancel) into QQ UMAuthListener
 * callbacks. On success it also stores the auth info, the token and the openid. Each outcome
 * reports to statistics at most once per attempt: 0 for failure or cancel and 1 for success, but
 * only while authPending is set and a socialUser exists. The flag is cleared after reporting.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.umeng.socialize.controller.listener.SocializeListeners;

import org.json.JSONObject;

class QQAuthUiListener implements IUiListener
{
    private final SocializeListeners.UMAuthListener listener;
    final UMQQSsoHandler ssoHandler;

    QQAuthUiListener(UMQQSsoHandler handler, SocializeListeners.UMAuthListener l)
    {
        ssoHandler = handler;
        listener = l;
    }

    public void a(UiError uiError)
    {
        // errorMessage only reaches this log; the exception passed on carries errorCode and
        // errorDetail.
        Log.d("UMQQSsoHandler", "授权失败! ==> errorCode = " + uiError.errorCode + ", errorMsg = " + uiError.errorMessage + ", detail = " + uiError.errorDetail);
        UMQQSsoHandler.finishAuth();
        if (listener != null) {
            SocializeException socializeException = new SocializeException(uiError.errorCode, uiError.errorDetail);
            listener.a(socializeException, SharePlatform.QQ);
        }
        // 登录失败, add to statistics.
        if (UMQQSsoHandler.authPending && ssoHandler.socialUser != null) {
            ssoHandler.socialUser.reportAuthResult(UMQQSsoHandler.context, SharePlatform.QQ, 0);
            UMQQSsoHandler.authPending = false; // 重置标志
        }
    }

    public void a(JSONObject jsonObject)
    {
        Log.d("UMQQSsoHandler", "QQ SSO 授权成功!");
        // 保存授权信息
        UMQQSsoHandler.saveAuthInfo(ssoHandler, UMQQSsoHandler.context, UMQQSsoHandler.parseAuthInfo(ssoHandler, jsonObject));
        // 存储QQ返回Token
        ShareMessageHelper.saveQQToken(UMQQSsoHandler.context, jsonObject);
        // The openid is saved as the uid only when the platform chosen on click is QQ.
        SharePlatform localPlatform = AuthStatistics.getSelectedPlatform();
        if (localPlatform != null && localPlatform == SharePlatform.QQ) {
            // 存储openid
            ShareMessageHelper.saveUid(UMQQSsoHandler.context, localPlatform, jsonObject.optString("openid", ""));
        }
        // 登录成功, add to statistics.
        if (UMQQSsoHandler.authPending && ssoHandler.socialUser != null) {

            // 登录成功, add to statistics.
            if (UMQQSsoHandler.authPending && ssoHandler.socialUser != null) {
                ssoHandler.socialUser.reportAuthResult(UMQQSsoHandler.context, SharePlatform.QQ, 1);
                // 重置标志
                UMQQSsoHandler.authPending = false;
            }
        }
        if (listener != null) {
            // optString turns missing keys into empty strings, so the bundle always holds all
            // three entries, with the openid stored under "uid".
            String accessToken = jsonObject.optString("access_token", "");
            String openId = jsonObject.optString("openid", "");
            String expires_in = jsonObject.optString("expires_in", "");
            Bundle bundle = new Bundle();
            bundle.putString("uid", openId);
            bundle.putString("access_token", accessToken);
            bundle.putString("expires_in", expires_in);

            // finishAuth runs here only when a listener exists, just before the success callback.
            UMQQSsoHandler.finishAuth();
            listener.a(bundle, SharePlatform.QQ);
        }
    }

    public void a()
    {
        Log.d("UMQQSsoHandler", "cancel");
        UMQQSsoHandler.finishAuth();
        if (listener != null) {
            listener.b(SharePlatform.QQ);
        }
        // 登录取消, add to statistics.
        if (UMQQSsoHandler.authPending && ssoHandler.socialUser != null) {
            // A cancel counts as 0, the same as a failure.
            ssoHandler.socialUser.reportAuthResult(UMQQSsoHandler.context, SharePlatform.QQ, 0);
            UMQQSsoHandler.authPending = false; // 重置标志
        }
    }
}
