/*
 * Applies a car's ticket reply to the data cache: it records the update time, deletes that car's
 * stored tickets, stores the returned ones, then refreshes its has-new state. Deleting first makes
 * the returned list replace the stored one.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarTicketsResponseHandler extends BaseResponseHandler {
    @Override
    protected void handleResult(JSONObject json) throws JSONException {
        JSONObject result = json.getJSONObject("result");
        int carId = result.getInt("carid");
        int updateTime = result.getInt("updatetime");
        JSONArray tickets = result.getJSONArray("tickets");
        dataCache.updateCarTime(carId, updateTime);
        dataCache.deleteTicketsByCar(carId);
        dataCache.syncTickets(tickets);
        dataCache.updateCarHasNew(carId);
    }
}
