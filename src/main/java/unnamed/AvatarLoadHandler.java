/*
 * On any message, loads the user's avatar into the avatar image view through the activity's image
 * loader.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.ActivityActivity;
import com.renvivex.ticket.cache.entities.user.CacheAvatar;

public class AvatarLoadHandler extends Handler{
    final ActivityActivity activity;
    public AvatarLoadHandler(ActivityActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message message) {
        // The URL is the avatar host and suffix resources, then the cached avatar key, then a
        // query made by formatting notificationdetail_suffix with the view's width and height.
        // These sizes are read when the message is handled, and they are 0 before the view has
        // been laid out.
        ActivityActivity.getImageLoader(activity).displayImage(
                "http://"
                        + activity.getResources().getString(R.string.qiniu_avatar)
                        + activity.getResources().getString(R.string.qiniu_suffix)
                        + activity.cache.get(CacheAvatar.class) + "?"
                        + String.format(activity.getResources().getString(R.string.notificationdetail_suffix),
                        ActivityActivity.getAvatarImage(activity).getWidth(),
                        ActivityActivity.getAvatarImage(activity).getHeight()), ActivityActivity.getAvatarImage(activity), ActivityActivity.getUserHeadOptions(activity), null);
    }
}
