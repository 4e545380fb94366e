/*
 * Observer that asks MainActivity to update its weather on every notification, ignoring the
 * observable and the data passed.
 */
package unnamed;

import com.renvivex.ticket.activity.MainActivity;

import java.util.Observable;
import java.util.Observer;

public class MainRefreshObserver implements Observer {
	private final MainActivity activity;
	
	public MainRefreshObserver(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void update(Observable observable, Object data) {
		MainActivity.triggerWeatherUpdate(activity);
	}
}
