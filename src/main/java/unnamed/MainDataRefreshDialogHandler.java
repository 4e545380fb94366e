/*
 * On a successful refresh response, re-renders MainActivity's car list and reloads tickets, then
 * shows the main content of the sliding menu. The response body itself is never read.
 */
package unnamed;

import com.renvivex.ticket.activity.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MainDataRefreshDialogHandler extends BaseResponseHandler {


    final MainActivity activity;

    public MainDataRefreshDialogHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleResult(JSONObject rJSONResult) throws JSONException {
        MainActivity.triggerRenderCarList(activity);
        MainActivity.triggerTicketReload(activity);
        MainActivity.getSlidingMenu(activity).showContent();
    }
}
