/*
 * Observer that calls the main activity's triggerWashingUpdate on every notification, whatever
 * observable fired or data it passed.
 */
package unnamed;

import com.renvivex.ticket.activity.MainActivity;

import java.util.Observable;
import java.util.Observer;

public class ReloadObserver implements Observer {
	final MainActivity activity;
	
	public ReloadObserver(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void update(Observable observable, Object data) {
		MainActivity.triggerWashingUpdate(activity);
	}
}
