/*
 * Opens the maintenance calculator for the current store once the server replies successfully,
 * after hiding the loading overlay. Only success matters: the reply body is not read. Server
 * errors and network failures run the inherited handling first and then hide the overlay as well.
 */
package unnamed;

import android.content.Intent;

import com.renvivex.ticket.activity.MaintainActivity;
import com.renvivex.ticket.activity.MaintainCalculatorActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CalculatorResponseHandler extends CarDataVersionHandler {
    final MaintainActivity activity;

    public CalculatorResponseHandler(MaintainActivity maintainActivity) {
        activity = maintainActivity;
    }

    @Override
    protected void handleResult(JSONObject json) throws JSONException {
        MaintainActivity.getLoadingView(activity).fadeOut();
        final Intent intent = new Intent(activity, MaintainCalculatorActivity.class);
        // The main screen's store id is handed to the calculator, which later passes it to the
        // booking screen under the same key.
        intent.putExtra("storeid", MaintainActivity.getStoreId(activity));
        activity.startActivity(intent);
    }

    @Override
    protected void onServerError(int statusCode, String statusMessage, JSONObject json) throws JSONException {
        super.onServerError(statusCode, statusMessage, json);
        MaintainActivity.getLoadingView(activity).fadeOut();
    }

    @Override
    protected void onFailure(Response result) {
        super.onFailure(result);
        MaintainActivity.getLoadingView(activity).fadeOut();
    }
}
