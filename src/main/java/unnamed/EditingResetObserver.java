/*
 * Observer that, on any notification, leaves menu-editing mode by setting the cached flag to false
 * and then asks the main activity to reload tickets. Both steps run whatever the observable or
 * data.
 */
package unnamed;

import com.renvivex.ticket.activity.MainActivity;
import com.renvivex.ticket.cache.entities.other.CacheMenuIsEditing;

import java.util.Observable;
import java.util.Observer;

public class EditingResetObserver implements Observer {
	final MainActivity activity;

	public EditingResetObserver(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void update(Observable observable, Object data) {
		activity.cache.set(CacheMenuIsEditing.class, false);
		MainActivity.triggerTicketReload(activity);
	}
}
