/*
 * Handler that, on any message, creates the location manager, stores it in the activity and starts
 * location requests with the activity as the listener.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.amap.api.location.LocationManagerProxy;
import com.renvivex.ticket.activity.MainActivity;

public class LocationHandler extends Handler {
	final MainActivity activity;
	

	public LocationHandler(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		MainActivity.setLocationManager(activity, LocationManagerProxy.getInstance(activity));
		// The request uses the "lbs" provider with -1 and 5000 as the next two arguments. GPS is
		// then enabled on the same manager.
		MainActivity.getLocationManager(activity).requestLocationData("lbs", -1, 5000, activity);
		MainActivity.getLocationManager(activity).setGpsEnable(true);
	}
}
