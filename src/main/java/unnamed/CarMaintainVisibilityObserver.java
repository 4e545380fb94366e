/*
 * Observer that shows the menu's new-maintenance marker when the cached CacheHasCarMaintain flag
 * is true and hides it otherwise. It re-reads the cache on every notification, and INVISIBLE keeps
 * the marker's space reserved.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.MainActivity;
import com.renvivex.ticket.cache.entities.user.CacheHasCarMaintain;

import java.util.Observable;
import java.util.Observer;

public class CarMaintainVisibilityObserver implements Observer {
	final MainActivity activity;
	
	public CarMaintainVisibilityObserver(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void update(Observable observable, Object data) {	
		if(activity.cache.getBoolean(CacheHasCarMaintain.class))
			MainActivity.getMenuCarMaintainNew(activity).setVisibility(View.VISIBLE);
		else
			MainActivity.getMenuCarMaintainNew(activity).setVisibility(View.INVISIBLE);
	}
	
}
