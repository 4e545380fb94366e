/*
 * Handler that loads the cached avatar image into the menu avatar view through the activity's
 * image loader when it receives any message.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.MainActivity;
import com.renvivex.ticket.cache.entities.user.CacheAvatar;

class AvatarLoadHandler2 extends Handler {

	final AvatarObserver observer;

	AvatarLoadHandler2(AvatarObserver observer) {
		this.observer = observer;
	}

	@Override
	public void handleMessage(Message msg) {
		// The URL is built from two string resources, the cached avatar value and a query
		// formatted with the avatar view's width and height. Those sizes are read when the message
		// runs, not when it was posted.
		MainActivity.getImageLoader(observer.activity).displayImage("http://"
				+ observer.activity.getResources().getString(
						R.string.qiniu_avatar)
				+ observer.activity.getResources().getString(
						R.string.qiniu_suffix)
				+ observer.activity.cache.getString(CacheAvatar.class)
				+ "?"
				+ String.format(observer.activity.getResources().getString(
						R.string.notificationdetail_suffix), MainActivity
						.getMenuAvatarView(observer.activity).getWidth(), MainActivity.getMenuAvatarView(
						observer.activity).getHeight()),
				MainActivity.getMenuAvatarView(observer.activity),
				MainActivity.getPlainImageOptions(observer.activity), null);
		
	}
}
