package unnamed;

import com.renvivex.ticket.activity.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles 2/loadimage: "result" lists the tickets whose images are now known, as full ticket
 * objects. They are stored and the main screen's ticket list is rebuilt.
 */
public class TicketInfoHandler extends BaseResponseHandler {
    final MainActivity activity;

    public TicketInfoHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleResult(JSONObject json) throws JSONException {
        dataCache.syncTickets(json.getJSONArray("result"));
        MainActivity.triggerTicketReload(activity);
        MainActivity.triggerTicketRefresh(activity);
    }
}
