package unnamed;

import android.os.Handler;
import android.os.Message;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.ProfileActivity;
import com.renvivex.ticket.cache.entities.user.CacheAvatar;

public class ProfileAvatarLoadHandler extends Handler {

	public ProfileAvatarLoadHandler(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append("http://");
		urlBuilder.append(activity.getResources().getString(R.string.qiniu_avatar));
		urlBuilder
				.append(activity.getResources().getString(R.string.qiniu_suffix));
		urlBuilder.append(activity.cache.getString(CacheAvatar.class));
		urlBuilder.append("?");
		// Size is read when the message is handled, so a view not yet laid out gives 0 for both.
		urlBuilder.append(String.format(activity.getResources().getString(
				R.string.notificationdetail_suffix), ProfileActivity.getAvatarView(
				activity).getWidth(), ProfileActivity.getAvatarView(activity)
				.getHeight()));
		ProfileActivity.getImageLoader(activity).displayImage(urlBuilder.toString(),
				ProfileActivity.getAvatarView(activity),
				ProfileActivity.getAvatarOptions(activity), null);
	}

	final ProfileActivity activity;

}
