/*
 * After registration is verified, sets the new-nickname, new-sex and new-birthday flags in the
 * shared cache. It then finishes whichever login, forgot-password and registration screens are
 * still open, dismisses the loading view and closes the verify screen. On a server error it runs
 * the base error handling and dismisses the loading view, leaving the verify screen open for
 * another attempt.
 */
package unnamed;

import com.renvivex.ticket.activity.ForgotPasswordActivity;
import com.renvivex.ticket.activity.LoginActivity;
import com.renvivex.ticket.activity.RegisterActivity;
import com.renvivex.ticket.activity.RegisterVerifyActivity;
import com.renvivex.ticket.cache.entities.user.CacheNewBirthday;
import com.renvivex.ticket.cache.entities.user.CacheNewNickname;
import com.renvivex.ticket.cache.entities.user.CacheNewSex;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册验证请求的回调
 * 成功后关闭登录、找回密码和注册界面
 */
public class RegisterVerifySuccessCallback extends BaseResponseHandler {
    // 注册验证的的Activity
    final RegisterVerifyActivity activity;

    /**
     * 初始化注册验证的回调
     * @param activity 注册验证的Activity
     */
    public RegisterVerifySuccessCallback(RegisterVerifyActivity activity) {
        this.activity = activity;
    }

    /**
     * 处理结果
     * @param json 结果
     * @throws JSONException
     */
    @Override
    protected void handleResult(JSONObject json) throws JSONException {
        // All three flags are set to true without looking at the result JSON.
        cacheManager.set(CacheNewNickname.class, true);
        cacheManager.set(CacheNewSex.class, true);
        cacheManager.set(CacheNewBirthday.class, true);

        // 处理完后，关闭登录、找回密码和注册Activity
        if (LoginActivity.getInstance() != null) {
            LoginActivity.getInstance().finish();
        }
        if (ForgotPasswordActivity.getInstance() != null) {
            ForgotPasswordActivity.getInstance().finish();
        }
        if (RegisterActivity.getInstance() != null) {
            RegisterActivity.getInstance().finish();
        }

        // The loading view is dismissed here and in onServerError, the two response paths this
        // class overrides.
        RegisterVerifyActivity.getLoadingView(activity).dismiss();
        activity.finish();
    }

    /**
     * 处理服务端错误
     * @param errorCode 错误码
     * @param errorMessage 错误信息
     * @param requestError 请求错误
     * @throws JSONException 转换Json错误异常
     */
    @Override
    protected void onServerError(int errorCode, String errorMessage, JSONObject requestError) throws JSONException {
        // super runs first, so the base error handling happens before the loading view is removed.
        super.onServerError(errorCode, errorMessage, requestError);

        RegisterVerifyActivity.getLoadingView(activity).dismiss();
    }
}
