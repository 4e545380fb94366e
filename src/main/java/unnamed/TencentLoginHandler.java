/*
 * Runs Tencent Weibo authorization. authorize stores the activity and listener, sends message 0 to
 * ShareController's handler, registers a TencentAuthListener with AuthHelper and starts SSO, then
 * records the attempt in AuthStatistics. The outcome comes back through onActivityResult, called
 * by the system or by TencentAuthListener. There the stored listener receives the result extras,
 * an error, or a call to b(). authorize must run first, because onActivityResult reads the fields
 * it sets.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class TencentLoginHandler extends AuthHandlerBase {
    private Activity activity;
    private SocializeListeners.UMAuthListener authListener;
    SharePlatform platform = SharePlatform.TENCENT;

    @Override
    public void authorize(Activity activity, SocializeListeners.UMAuthListener listener) {
        this.authListener = listener;
        this.activity = activity;
        ShareController.handler.sendEmptyMessage(0);
        // getAppId must parse as a long. A non-numeric id makes Long.valueOf throw
        // NumberFormatException before SSO starts.
        startSsoAuth(Long.valueOf(getAppId()).longValue(), getAppKey(), activity, listener);
        AuthStatistics.recordAuth(SharePlatform.TENCENT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ShareController.progressDialog != null) {
            ShareController.progressDialog.setMessage("跳转编辑页中，请稍候...");
        }
        // 5669 must match getSsoType and the code TencentAuthListener passes on success.
        if (requestCode == 5669) {
            // The extras carry the uid, access_token and openid put in by TencentAuthListener.
            if (resultCode == Activity.RESULT_OK) {
                if (this.authListener != null) {
                    Bundle extras = data.getExtras();
                    this.authListener.a(extras, this.platform);
                    return;
                }
            } else {
                // A non-OK result that carries data reports the localized login-fail error. A
                // non-OK result with no data goes to b() instead.
                if (data != null) {
                    this.authListener.a(new SocializeException(this.activity.getResources().getString(ResourceUtils.getResourceId(this.activity, ResourceUtils.ResourceType.STRING, "umeng_socialize_text_tencent_oauth_login_fail"))), this.platform);
                    return;
                } else {
                    this.authListener.b(this.platform);
                    return;
                }
            }
        }
        // Reached for any other request code, or for an OK result when no listener is stored. In
        // both cases b() is called only if a listener exists.
        if (this.authListener != null) {
            this.authListener.b(this.platform);
        }
    }

    private void startSsoAuth(long appId, String appSecret, Activity activity, SocializeListeners.UMAuthListener listener) {
        AuthHelper.register(activity, appId, appSecret, new TencentAuthListener(this, listener, activity));
        AuthHelper.auth(activity, "");
    }

    @Override
    public int getSsoType() {
        return 5669;
    }
}
