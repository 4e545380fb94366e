/*
 * On any message, loads the sender avatar of one trends row into that row's fromAvatar view
 * through the activity's image loader.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.ActivityActivity;

import java.util.Map;

public class NotificationItemHandler extends Handler{
    final ActivityActivity.TrendsAdapter adapter;
    final Map item;
    final ActivityActivity.TrendsHolder viewHolder;
    public NotificationItemHandler(ActivityActivity.TrendsAdapter adapter, Map item, ActivityActivity.TrendsHolder viewHolder) {
        this.adapter = adapter;
        this.item = item;
        this.viewHolder = viewHolder;
    }
    @Override
    public void handleMessage(Message message) {
        // The URL is the avatar host and suffix resources, then the item's avatar value, then a
        // query made by formatting notificationdetail_suffix with the view's width and height.
        // These sizes are read when the message is handled; before layout they are 0.
        ActivityActivity.getImageLoader(adapter.activity).displayImage(
                "http://"
                        + adapter.activity.getResources().getString(R.string.qiniu_avatar)
                        + adapter.activity.getResources().getString(R.string.qiniu_suffix)
                        + item.get("avatar") + "?"
                        + String.format(adapter.activity.getResources().getString(R.string.notificationdetail_suffix),
                        viewHolder.fromAvatar.getWidth(),
                        viewHolder.fromAvatar.getHeight()), viewHolder.fromAvatar, ActivityActivity.getUserHeadOptions(adapter.activity), null);
    }
}
