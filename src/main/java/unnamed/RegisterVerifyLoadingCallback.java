/*
 * Handles a successful resend-code response by dimming and disabling the resend button of
 * RegisterVerifyActivity and starting that screen's countdown. It reaches the button and the
 * countdown only through static accessors on the activity, and it never reads the response JSON.
 */
package unnamed;

import com.renvivex.ticket.activity.RegisterVerifyActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重新发送验证码请求的回调类
 */
public class RegisterVerifyLoadingCallback extends BaseResponseHandler {
    // 注册验证的Activity
    final RegisterVerifyActivity activity;

    /**
     * 初始化申请注册验证成功的回调
     * @param activity 申请注册验证成功的Activity
     */
    public RegisterVerifyLoadingCallback(RegisterVerifyActivity activity) {
        this.activity = activity;
    }

    /**
     *  处理申请注册验证返回结果，禁用重发按钮并开始倒计时
     * @param json 返回的json
     * @throws JSONException
     */
    @Override
    protected void handleResult(JSONObject json) throws JSONException {
        // Alpha 0.5 is only the visual cue that the button is inactive.
        RegisterVerifyActivity.getResendButton(activity).setAlpha(0.5f);
        RegisterVerifyActivity.getResendButton(activity).setEnabled(false);
        RegisterVerifyActivity.getCountdown(activity).start();
    }
}
