/*
 * Observer that shows the menu's activity badge view when any of four cached boolean flags is true
 * and hides it otherwise. It reads the cache on each notification and ignores the notification's
 * arguments.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.MainActivity;
import com.renvivex.ticket.cache.entities.user.CacheHasActivity;
import com.renvivex.ticket.cache.entities.user.CacheNewBirthday;
import com.renvivex.ticket.cache.entities.user.CacheNewNickname;
import com.renvivex.ticket.cache.entities.user.CacheNewSex;

import java.util.Observable;
import java.util.Observer;

public class ActivityVisibilityObserver implements Observer {
	final MainActivity activity;
	
	public ActivityVisibilityObserver(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void update(Observable observable, Object data) {
		// One true flag is enough. INVISIBLE rather than GONE keeps the badge's space in the
		// layout while it is hidden.
		if(activity.cache.getBoolean(CacheHasActivity.class)||activity.cache.getBoolean(CacheNewBirthday.class)||activity.cache.getBoolean(CacheNewSex.class)||activity.cache.getBoolean(CacheNewNickname.class)){
			MainActivity.getMenuHasActivityView(activity).setVisibility(View.VISIBLE);
		}else{
			MainActivity.getMenuHasActivityView(activity).setVisibility(View.INVISIBLE);
		}
	}
}
