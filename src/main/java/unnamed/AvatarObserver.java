/*
 * Observer that refreshes the menu avatar. A non-empty cached avatar value is loaded 20 ms later
 * through AvatarLoadHandler2, and an empty value shows the default dark drawable at once.
 */
package unnamed;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.MainActivity;
import com.renvivex.ticket.cache.entities.user.CacheAvatar;

import java.util.Observable;
import java.util.Observer;

public class AvatarObserver implements Observer {
	final MainActivity activity;

	public AvatarObserver(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void update(Observable observable, Object data) {
		// The cached string must be non-null, because equals is called on it.
		if (!activity.cache.getString(CacheAvatar.class).equals("")) {
			AvatarLoadHandler2 handler = new AvatarLoadHandler2(this);
			handler.sendEmptyMessageDelayed(0, 20);
		}
		else MainActivity.getMenuAvatarView(activity).setImageResource(R.drawable.menu_avatar_default_dark);
	}
}
