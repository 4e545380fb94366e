/*
 * On a successful refresh response, re-renders MainActivity's car list and reloads tickets without
 * reading the body. Unlike the dialog variant, it leaves the sliding menu alone.
 */
package unnamed;

import com.renvivex.ticket.activity.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MainDataRefreshHandler extends BaseResponseHandler {


    final MainActivity activity;

    public MainDataRefreshHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleResult(JSONObject rJSONResult) throws JSONException {
        MainActivity.triggerRenderCarList(activity);
        MainActivity.triggerTicketReload(activity);
    }
}
