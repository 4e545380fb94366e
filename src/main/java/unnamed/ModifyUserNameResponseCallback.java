/*
 * Callback for the username-change request. On success it opens the verification screen. On a
 * server error it runs the inherited handling first. Both paths then dismiss the loading view.
 */
package unnamed;

import android.content.Intent;

import com.renvivex.ticket.activity.ModifyUserNameActivity;
import com.renvivex.ticket.activity.ModifyUserNameVerifyActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyUserNameResponseCallback extends BaseResponseHandler {

    final ModifyUserNameActivity activity;

    public ModifyUserNameResponseCallback(ModifyUserNameActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleResult(JSONObject resultObject) throws JSONException {
        Intent i = new Intent(activity, ModifyUserNameVerifyActivity.class);
        // This is the trimmed value that the submit listener stored on the activity before
        // sending, so the verify screen gets the same number that was submitted, under
        // "newusername".
        i.putExtra("newusername", ModifyUserNameActivity.getNewUsername(activity));
        activity.startActivity(i);
        ModifyUserNameActivity.getLoadingView(activity).dismiss();
    }

    @Override
    protected void onServerError(int code, String message, JSONObject resultObject) throws JSONException {
        super.onServerError(code, message, resultObject);
        ModifyUserNameActivity.getLoadingView(activity).dismiss();
    }
}
