/*
 * Handles the reply to the forgot-password request. It hides the loading view and, depending on
 * the result code, opens either the forgot-password verify screen or the registration verify
 * screen, passing the username along. Server errors run the base handling and then also hide the
 * loading view.
 */
package unnamed;

import android.content.Intent;

import com.renvivex.ticket.activity.ForgotPasswordActivity;
import com.renvivex.ticket.activity.ForgotPasswordVerifyActivity;
import com.renvivex.ticket.activity.RegisterVerifyActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordResponseHandler extends BaseResponseHandler {

    final ForgotPasswordActivity activity;

    public ForgotPasswordResponseHandler(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleResult(JSONObject result) throws JSONException {
        ForgotPasswordActivity.getLoadingView(activity).dismiss();

        // Code 0 leads to the forgot-password verify screen and code 1 to the registration one;
        // any other code only hides the loader. A missing result object or code throws
        // JSONException.
        int code = result.getJSONObject("result").getInt("code");
        if (code == 0) {
            Intent intent = new Intent(activity, ForgotPasswordVerifyActivity.class);
            intent.putExtra("username", ForgotPasswordActivity.getUsername(activity));
            activity.startActivity(intent);
        } else if (code == 1) {
            Intent intent = new Intent(activity, RegisterVerifyActivity.class);
            intent.putExtra("username", ForgotPasswordActivity.getUsername(activity));
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onServerError(int errorCode, String errorMessage, JSONObject result) throws JSONException {
        super.onServerError(errorCode, errorMessage, result);
        ForgotPasswordActivity.getLoadingView(activity).dismiss();
    }

}
