/*
 * Flips the cached menu-editing flag on each click by reading its current boolean and storing the
 * opposite, e.g. false becomes true.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.MainActivity;
import com.renvivex.ticket.cache.entities.other.CacheMenuIsEditing;

public class MenuEditToggleListener implements View.OnClickListener {
	private final MainActivity activity;
	
	public MenuEditToggleListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.cache.set(CacheMenuIsEditing.class, !activity.cache.getBoolean(CacheMenuIsEditing.class));
	}
}
