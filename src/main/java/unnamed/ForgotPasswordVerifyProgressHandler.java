/*
 * When a resend reply reaches the result step, dims the resend button to half opacity, disables it
 * and starts the activity's countdown handler. Server errors fall to the base handler, since this
 * class does not override them.
 */
package unnamed;

import com.renvivex.ticket.activity.ForgotPasswordVerifyActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordVerifyProgressHandler extends BaseResponseHandler {

    final ForgotPasswordVerifyActivity activity;

    public ForgotPasswordVerifyProgressHandler(ForgotPasswordVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleResult(JSONObject result) throws JSONException {
        ForgotPasswordVerifyActivity.getResendButton(activity).setAlpha(0.5f);
        ForgotPasswordVerifyActivity.getResendButton(activity).setEnabled(false);
        ForgotPasswordVerifyActivity.getCountdownHandler(activity).start();
    }

}
