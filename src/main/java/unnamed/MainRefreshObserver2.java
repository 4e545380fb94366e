/*
 * Observer that asks the main activity to reload tickets on every notification, ignoring which
 * observable fired and what data it passed.
 */
package unnamed;

import com.renvivex.ticket.activity.MainActivity;

import java.util.Observable;
import java.util.Observer;

public class MainRefreshObserver2 implements Observer {
	final MainActivity activity;

	public MainRefreshObserver2(MainActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void update(Observable observable, Object data) {
		MainActivity.triggerTicketReload(activity);
	}
}
