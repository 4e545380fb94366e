/*
 * Callback for the verification-code submission. On success it opens the profile screen. On a
 * server error the inherited handling runs first. Either way it then dismisses the loading view
 * that the submit listener shows after sending.
 */
package unnamed;

import android.content.Intent;

import com.renvivex.ticket.activity.ModifyUserNameVerifyActivity;
import com.renvivex.ticket.activity.ProfileActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyUserNameVerifyResponseCallback extends BaseResponseHandler {

    final ModifyUserNameVerifyActivity activity;

    public ModifyUserNameVerifyResponseCallback(ModifyUserNameVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleResult(JSONObject resultObject) throws JSONException {
        Intent i = new Intent(activity, ProfileActivity.class);
        activity.startActivity(i);
        ModifyUserNameVerifyActivity.getLoadingView(activity).dismiss();
    }

    @Override
    protected void onServerError(int code, String message, JSONObject resultObject) throws JSONException {
        super.onServerError(code, message, resultObject);
        ModifyUserNameVerifyActivity.getLoadingView(activity).dismiss();
    }
}
