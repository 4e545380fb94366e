/*
 * Callback for the password-change request. On success it opens the profile screen. On a server
 * error it runs the inherited error handling first. Both paths then dismiss the activity's loading
 * view, which the submit listener shows before sending.
 */
package unnamed;

import android.content.Intent;

import com.renvivex.ticket.activity.ModifyPasswordActivity;
import com.renvivex.ticket.activity.ProfileActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPasswordResponseCallback extends BaseResponseHandler {

    final ModifyPasswordActivity activity;

    public ModifyPasswordResponseCallback(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleResult(JSONObject resultObject) throws JSONException {
        Intent i = new Intent(activity, ProfileActivity.class);
        activity.startActivity(i);
        ModifyPasswordActivity.getLoadingView(activity).dismiss();
    }

    @Override
    protected void onServerError(int code, String message, JSONObject resultObject) throws JSONException {
        // The inherited handling runs before the dismiss, so whatever it does happens while the
        // loading view is still showing.
        super.onServerError(code, message, resultObject);
        ModifyPasswordActivity.getLoadingView(activity).dismiss();
    }
}
