/*
 * Ends a login attempt. A result hides the loading view and closes the login activity. A server
 * error runs the base handling and then hides the loader, leaving the screen open.
 */
package unnamed;

import com.renvivex.ticket.activity.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponseHandler extends BaseResponseHandler {

    final LoginActivity activity;

    public LoginResponseHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleResult(JSONObject result) throws JSONException {
        LoginActivity.getLoadingView(activity).dismiss();

        activity.finish();
    }

    @Override
    protected void onServerError(int errorCode, String errorMessage, JSONObject result) throws JSONException {
        super.onServerError(errorCode, errorMessage, result);
        LoginActivity.getLoadingView(activity).dismiss();
    }

}
