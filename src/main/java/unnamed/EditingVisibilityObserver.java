/*
 * Observer that mirrors the cached menu-editing flag into the UI. It passes the flag to
 * setCarEditing and shows the menu OK line while editing; otherwise it hides the line with
 * INVISIBLE so its space stays reserved.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.MainActivity;
import com.renvivex.ticket.cache.entities.other.CacheMenuIsEditing;

import java.util.Observable;
import java.util.Observer;

public class EditingVisibilityObserver implements Observer {
	final MainActivity activity;

	public EditingVisibilityObserver(MainActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void update(Observable observable, Object data) {
		MainActivity.setCarEditing(activity, activity.cache.getBoolean(CacheMenuIsEditing.class));

		if (activity.cache.getBoolean(CacheMenuIsEditing.class))
			MainActivity.getMenuOkLine(activity).setVisibility(View.VISIBLE);
		else
			MainActivity.getMenuOkLine(activity).setVisibility(View.INVISIBLE);
	}
}
