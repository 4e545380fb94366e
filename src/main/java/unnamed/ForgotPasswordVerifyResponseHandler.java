/*
 * Completes the password reset. On a result it hides the loading view and finishes the login
 * screen, the forgot-password screen and this verify screen, so the whole flow closes. Server
 * errors run the base handling and only hide the loader.
 */
package unnamed;

import com.renvivex.ticket.activity.ForgotPasswordActivity;
import com.renvivex.ticket.activity.ForgotPasswordVerifyActivity;
import com.renvivex.ticket.activity.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordVerifyResponseHandler extends BaseResponseHandler {

    final ForgotPasswordVerifyActivity activity;

    public ForgotPasswordVerifyResponseHandler(ForgotPasswordVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleResult(JSONObject result) throws JSONException {
        ForgotPasswordVerifyActivity.getLoadingView(activity).dismiss();

        // Either earlier screen may already be gone, so each static instance is checked for null
        // before finish is called.
        if (LoginActivity.getInstance() != null) {
            LoginActivity.getInstance().finish();
        }
        if (ForgotPasswordActivity.getInstance() != null) {
            ForgotPasswordActivity.getInstance().finish();
        }
        activity.finish();
    }

    @Override
    protected void onServerError(int errorCode, String errorMessage, JSONObject result) throws JSONException {
        super.onServerError(errorCode, errorMessage, result);
        ForgotPasswordVerifyActivity.getLoadingView(activity).dismiss();
    }

}
