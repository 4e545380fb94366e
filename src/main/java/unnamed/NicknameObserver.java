/*
 * Observer that copies the cached nickname string into the menu nickname text view on every
 * notification, so the label follows the cached value rather than the notification data.
 */
package unnamed;

import com.renvivex.ticket.activity.MainActivity;
import com.renvivex.ticket.cache.entities.user.CacheNickname;

import java.util.Observable;
import java.util.Observer;

public class NicknameObserver implements Observer {
	final MainActivity activity;
	
	public NicknameObserver(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void update(Observable observable, Object data) {
		MainActivity.getMenuNickname(activity).setText(activity.cache.getString(CacheNickname.class));
	}
}
