/*
 * Handles the car data version reply for MaintainActivity on top of CarDataVersionHandler. Every
 * outcome dismisses the activity's loading view: success, server error or failure. Success then
 * opens MaintainCarDataActivity with the activity's store id as the storeid extra.
 */
package unnamed;

import android.content.Intent;

import com.renvivex.ticket.activity.MaintainActivity;
import com.renvivex.ticket.activity.MaintainCarDataActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MaintainCarDataHandler extends CarDataVersionHandler {
    final MaintainActivity activity;

    public MaintainCarDataHandler(MaintainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleResult(JSONObject rJSONResult) throws JSONException {
        MaintainActivity.getLoadingView(this.activity).dismiss();
        Intent rIntent = new Intent(this.activity, MaintainCarDataActivity.class);
        rIntent.putExtra("storeid", MaintainActivity.getStoreId(this.activity));
        this.activity.startActivity(rIntent);
    }

    @Override
    protected void onServerError(int status, String message, JSONObject rJSONResult) throws JSONException {
        // super runs first so the base error handling still happens, then the loading view closes.
        super.onServerError(status, message, rJSONResult);
        MaintainActivity.getLoadingView(this.activity).dismiss();
    }

    @Override
    protected void onFailure(Response r) {
        super.onFailure(r);
        MaintainActivity.getLoadingView(this.activity).dismiss();
    }
}
