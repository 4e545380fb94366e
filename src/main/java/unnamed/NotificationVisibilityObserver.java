/*
 * Observer that shows the menu's new-notification marker when the cached CacheHasNotification flag
 * is true and hides it otherwise. It re-reads the cache on each notification, and INVISIBLE keeps
 * the marker's space reserved.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.MainActivity;
import com.renvivex.ticket.cache.entities.user.CacheHasNotification;

import java.util.Observable;
import java.util.Observer;

public class NotificationVisibilityObserver implements Observer {
	final MainActivity activity;
	
	public NotificationVisibilityObserver(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void update(Observable observable, Object data) {	
		if(activity.cache.getBoolean(CacheHasNotification.class))
			MainActivity.getMenuNotificationNew(activity).setVisibility(View.VISIBLE);
		else
			MainActivity.getMenuNotificationNew(activity).setVisibility(View.INVISIBLE);
	}
	
}
