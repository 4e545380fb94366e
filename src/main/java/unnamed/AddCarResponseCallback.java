/*
 * Handles the server reply to an add-car request. Success closes the add-car screen. A server
 * error or a failed request first runs the base handler, then dismisses the loading view.
 */
package unnamed;

import com.renvivex.ticket.activity.AddCarActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCarResponseCallback extends BaseResponseHandler{
    final AddCarActivity activity;
    public AddCarResponseCallback(AddCarActivity activity) {
        this.activity = activity;
    }
    @Override
    protected void handleResult(JSONObject result)
            throws JSONException {
        activity.finish();
    }

    @Override
    protected void onServerError(int errorCode, String message, JSONObject errors)
            throws JSONException {
        super.onServerError(errorCode, message, errors);
        AddCarActivity.getLoadingView(activity).dismiss();
        // Error code 6 puts focus back on the car number field and code 4 on the engine number
        // field. Any other code leaves focus where it is.
        if (errorCode == 6)
            AddCarActivity.getCarNumberEdit(activity).requestFocus();
        else if (errorCode == 4)
            AddCarActivity.getEngineNumberEdit(activity).requestFocus();
    }

    @Override
    protected void onFailure(Response response) {
        super.onFailure(response);
        AddCarActivity.getLoadingView(activity).dismiss();
    }
}
