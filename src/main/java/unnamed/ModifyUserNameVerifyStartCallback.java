/*
 * Callback for a successful code request: it dims the resend button to half opacity, disables it
 * and restarts the activity's countdown. Server errors get only the inherited handling, which
 * leaves the button unchanged.
 */
package unnamed;

import com.renvivex.ticket.activity.ModifyUserNameVerifyActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyUserNameVerifyStartCallback extends BaseResponseHandler {

    final ModifyUserNameVerifyActivity activity;

    public ModifyUserNameVerifyStartCallback(ModifyUserNameVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleResult(JSONObject resultObject) throws JSONException {
        ModifyUserNameVerifyActivity.getResendButton(activity).setAlpha(0.5f);
        ModifyUserNameVerifyActivity.getResendButton(activity).setEnabled(false);
        ModifyUserNameVerifyActivity.getCountdown(activity).restart();
    }
}
