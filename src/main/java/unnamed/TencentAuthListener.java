/*
 * Adapts Tencent Weibo SSO callbacks to the UMAuthListener contract for a TencentLoginHandler.
 * Each of the three failure callbacks reports the same localized no-connection error, tagged with
 * the owner's platform. That message is looked up by resource name at call time. Success is not
 * reported directly: the token is packed into an Intent and routed through the handler's
 * onActivityResult, so it takes the same path as a system activity result.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;
import com.umeng.socialize.controller.listener.SocializeListeners;

class TencentAuthListener implements OnAuthListener {
    private final SocializeListeners.UMAuthListener listener;
    final TencentLoginHandler owner;
    private final Activity activity;

    TencentAuthListener(TencentLoginHandler owner, SocializeListeners.UMAuthListener listener, Activity activity) {
        this.owner = owner;
        this.listener = listener;
        this.activity = activity;
    }

    @Override // com.tencent.weibo.sdk.android.component.sso.OnAuthListener
    public void a() {
        this.listener.a(new SocializeException(this.activity.getString(ResourceUtils.getResourceId(this.activity, ResourceUtils.ResourceType.STRING, "umeng_socialize_text_tencent_no_connection"))), this.owner.platform);
    }

    @Override // com.tencent.weibo.sdk.android.component.sso.OnAuthListener
    public void b() {
        this.listener.a(new SocializeException(this.activity.getString(ResourceUtils.getResourceId(this.activity, ResourceUtils.ResourceType.STRING, "umeng_socialize_text_tencent_no_connection"))), this.owner.platform);
    }

    @Override // com.tencent.weibo.sdk.android.component.sso.OnAuthListener
    public void a(int errorCode, String errorMessage) {
        // errorCode and errorMessage are dropped, so the listener only sees the generic
        // no-connection text.
        this.listener.a(new SocializeException(this.activity.getString(ResourceUtils.getResourceId(this.activity, ResourceUtils.ResourceType.STRING, "umeng_socialize_text_tencent_no_connection"))), this.owner.platform);
    }

    @Override // com.tencent.weibo.sdk.android.component.sso.OnAuthListener
    public void a(String result, WeiboToken token) {
        // Hand the token back to the handler as a successful activity result
        Intent intent = new Intent();
        // openID fills both the uid and the openid extras, so a reader of either key gets the same
        // value.
        intent.putExtra("uid", token.openID);
        intent.putExtra("access_token", token.accessToken);
        intent.putExtra("openid", token.openID);
        // -1 equals Activity.RESULT_OK, which selects the success branch in onActivityResult and
        // hands these extras to the stored listener.
        this.owner.onActivityResult(5669, -1, intent);
    }
}
