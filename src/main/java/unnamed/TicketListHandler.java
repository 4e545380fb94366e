/*
 * Replaces one car's cached data from a response. The car row is upserted, its old tickets deleted
 * and the sent ones saved. Then the car is selected, its hasnew count recomputed and its id cached
 * as the current car.
 */
package unnamed;

import com.renvivex.ticket.cache.entities.user.CacheCurCarId;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketListHandler extends BaseResponseHandler {

    @Override
    protected void handleResult(JSONObject json) throws JSONException {
        //首先保存车辆
        JSONObject carObj = json.getJSONObject("result");

        int carId = carObj.getInt("carid");
        //保存全部ticket
        JSONArray ticketArray = carObj.getJSONArray("tickets");

        dataCache.saveCar(carObj);
        dataCache.deleteTicketsByCar(carId);
        for (int i = 0; i <= ticketArray.length() - 1; i++) {
            JSONObject ticketObj = ticketArray.getJSONObject(i);
            dataCache.saveTicket(ticketObj);
        }
        dataCache.selectCar(carId);
        // Runs after the tickets are saved, so the count reflects the new set.
        dataCache.updateCarHasNew(carId);

        //设置为当前车
        cacheManager.set(CacheCurCarId.class, carId);
    }

}
