/*
 * Loads the cached avatar into the menu avatar view through MainActivity's image loader whenever a
 * message arrives; the message content is never read.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.MainActivity;
import com.renvivex.ticket.cache.entities.user.CacheAvatar;

/**
 * 更新头像Handler，用于主线程
 */
public class AvatarHandler extends Handler {
	private final MainActivity activity;
	
	public AvatarHandler(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// 载入头像
		MainActivity.getImageLoader(activity).displayImage(
				"http://" + activity.getResources().getString(R.string.qiniu_avatar)
					+ activity.getResources().getString(R.string.qiniu_suffix)
					+ activity.cache.getString(CacheAvatar.class)
					+ "?"
					+ String.format(activity.getResources().getString(R.string.notificationdetail_suffix),
							MainActivity.getMenuAvatarView(activity).getWidth(),
							MainActivity.getMenuAvatarView(activity).getHeight()),
							MainActivity.getMenuAvatarView(activity), MainActivity.getTicketImageOptions(activity), null);
	}
}
