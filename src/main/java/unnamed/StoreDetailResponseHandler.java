/*
 * Completes the store-details request. On success it hides the loading overlay and opens the
 * store-detail screen with the whole reply as text under "response". Server errors and failures go
 * through the inherited handling and then hide the overlay. It mirrors ActivityResponseHandler
 * except for the screen it opens.
 */
package unnamed;

import android.content.Intent;

import com.renvivex.ticket.activity.MaintainActivity;
import com.renvivex.ticket.activity.MaintainStoreDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreDetailResponseHandler extends BaseResponseHandler {
    final MaintainActivity activity;

    public StoreDetailResponseHandler(MaintainActivity maintainActivity) {
        activity = maintainActivity;
    }

    @Override
    protected void handleResult(JSONObject json) throws JSONException {
        MaintainActivity.getLoadingView(activity).fadeOut();
        final Intent intent = new Intent(activity, MaintainStoreDetailActivity.class);
        intent.putExtra("response", json.toString());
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
