/*
 * Listens for the QQ token upload. The start callback only logs. On completion with code 200 and a
 * non-null request, it writes the request's token and uid to local storage for the request's
 * platform.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.controller.listener.SocializeListeners;

class TokenUploadListener implements SocializeListeners.SocializeClientListener
{
    private final Context context;
    private final UserProfileRequest request;
    final UMQQSsoHandler ssoHandler;

    TokenUploadListener(UMQQSsoHandler handler, UserProfileRequest request, Context context)
    {
        ssoHandler = handler;
        this.request = request;
        this.context = context;
    }

    @Override
    public void a()
    {
        Log.d("UMQQSsoHandler", "#### QQ TOKEN UPLOAD.");
    }

    @Override
    public void a(int code, SocialUser user)
    {
        // Any other status, or a missing request, leaves local storage untouched.
        if (code != 200 || request == null) {
            return;
        }

        String accessToken = request.getToken();
        // 对本地token进行更新
        SharePlatform platform = SharePlatform.fromString(request.platformName);
        // An unrecognized platform name (fromString returns null) or an empty token skips both
        // saves.
        if (platform != null && !TextUtils.isEmpty(accessToken)) {
            // 存储Token
            ShareMessageHelper.saveToken(context, platform, accessToken, "null");
            ShareMessageHelper.saveUid(context, platform, request.uid);
        }
        Log.d("UMQQSsoHandler", "##### QQ TOKEN UPLOAD DONE.");
    }
}
