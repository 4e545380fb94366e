/*
 * Observer that shows or hides the menu configuration hint from four cached flags, using INVISIBLE
 * so the hint's space stays reserved.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.MainActivity;
import com.renvivex.ticket.cache.entities.other.CacheIsMIUI;
import com.renvivex.ticket.cache.entities.other.CacheIsMIUIChecked;
import com.renvivex.ticket.cache.entities.user.CacheIsNotify;
import com.renvivex.ticket.cache.entities.user.CacheIsSMS;

import java.util.Observable;
import java.util.Observer;

public class MiuiVisibilityObserver implements Observer {
	final MainActivity activity;

	public MiuiVisibilityObserver(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void update(Observable observable, Object data) {
		// When CacheIsMIUI is set but CacheIsMIUIChecked is not, the hint always shows. In every
		// other case the hint hides only when SMS or notify is on. For example, with MIUI checked,
		// SMS false and notify true hide the hint, while both false show it.
		if (activity.cache.getBoolean(CacheIsMIUI.class)) {
			if (activity.cache.getBoolean(CacheIsMIUIChecked.class)) {
				if (activity.cache.getBoolean(CacheIsSMS.class)
						|| activity.cache.getBoolean(CacheIsNotify.class))
					MainActivity.getMenuConfigHint(activity).setVisibility(View.INVISIBLE);
				else
					MainActivity.getMenuConfigHint(activity).setVisibility(View.VISIBLE);
			} else {
				MainActivity.getMenuConfigHint(activity).setVisibility(View.VISIBLE);
			}
		} else {
			if (activity.cache.getBoolean(CacheIsSMS.class)
					|| activity.cache.getBoolean(CacheIsNotify.class))
				MainActivity.getMenuConfigHint(activity).setVisibility(View.INVISIBLE);
			else
				MainActivity.getMenuConfigHint(activity).setVisibility(View.VISIBLE);
		}

	}
}
