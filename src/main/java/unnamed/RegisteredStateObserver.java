/*
 * Observer that shows exactly one of the menu's registered and unregistered layouts from the
 * cached CacheIsRegistered flag and sets the other to GONE. Both views are written on each
 * notification, so the result never depends on their earlier visibility.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.MainActivity;
import com.renvivex.ticket.cache.entities.user.CacheIsRegistered;

import java.util.Observable;
import java.util.Observer;

public class RegisteredStateObserver implements Observer {
	final MainActivity activity;

	public RegisteredStateObserver(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void update(Observable observable, Object data) {
		if (activity.cache.getBoolean(CacheIsRegistered.class)) {
			MainActivity.getMenuRegisteredLayout(activity).setVisibility(View.VISIBLE);
			MainActivity.getMenuUnregisteredLayout(activity).setVisibility(View.GONE);
		} else {
			MainActivity.getMenuRegisteredLayout(activity).setVisibility(View.GONE);
			MainActivity.getMenuUnregisteredLayout(activity).setVisibility(View.VISIBLE);
		}
	}
}
