/*
 * Click handler that makes the clicked car current. It reads the car map from the view's tag,
 * sends a select request, updates the car manager and the cached current id, and scrolls the
 * content to the top. After 200 ms it runs CarSelectRunnable to refresh.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import com.renvivex.ticket.activity.MainActivity;
import com.renvivex.ticket.cache.entities.user.CacheCurCarId;

import java.util.Map;

public class CarSelectClickListener2 implements View.OnClickListener {
	final MainActivity activity;
	
	
	public CarSelectClickListener2(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The view's tag must be a Map with an "id" entry that parses as an int.
		Map car = (Map) v.getTag();
		Request request = new Request(
				ServerConfig.serverUrl + "2/selectcar.php");
		request.params.put("id", car.get("id").toString());
		activity.httpClient.execute(request);

		int selectCarId = Integer.parseInt(car.get("id").toString());
		activity.carManager.selectCar(selectCarId);
		MainActivity.getScrollHelper(activity).smoothScrollTo(0, null);
		// The id is cached before the delayed refresh is scheduled, so the refresh sees the new
		// car.
		activity.cache.set(CacheCurCarId.class, selectCarId);
		new Handler().postDelayed(new CarSelectRunnable(this), 200);
	}
}
