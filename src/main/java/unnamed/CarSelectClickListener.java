/*
 * Switches the current car to the tapped one, tells the server, and always closes the picker
 * screen.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.ChangeCarActivity;
import com.renvivex.ticket.cache.entities.user.CacheCurCarId;

public class CarSelectClickListener implements View.OnClickListener {
    final ChangeCarActivity activity;
    final int carId;
    public CarSelectClickListener(ChangeCarActivity changeCarActivity, int carId) {
        this.activity = changeCarActivity;
        this.carId = carId;
    }

    @Override
    public void onClick(View v) {

        // Tapping the car that is already current skips the manager, cache and server update and
        // only closes; the request is sent without reading its reply.
        if (activity.cache.getInt(CacheCurCarId.class) != carId) {
            activity.carManager.selectCar(carId);
            activity.cache.set(CacheCurCarId.class, carId);


            Request req = new Request(ServerConfig.serverUrl + "2/selectcar.php");
            req.params.put("id", String.valueOf(carId));
            activity.httpClient.execute(req);
        }
        activity.finish();
    }
}
