/*
 * Loads a notification row's image from the map's imagepath value into the row's image view. The
 * request is sized by the view's width and height through the notificationdetail_suffix format,
 * and uses getContentOptions with the list activity as the load listener.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.NotificationListActivity;

import java.util.Map;

public class ItemImageLoadHandler extends Handler {
    final NotificationListActivity.NotificationAdapter holder;
    final NotificationListActivity.NotificationViewHolder itemHolder;
    final Map map;

    public ItemImageLoadHandler(NotificationListActivity.NotificationAdapter notificationAdapter, NotificationListActivity.NotificationViewHolder notificationViewHolder, Map map) {
        this.holder = notificationAdapter;
        this.itemHolder = notificationViewHolder;
        this.map = map;
    }

    @Override
    public void handleMessage(Message message) {
        // Cancelling first drops any load still bound to this image view, so an earlier load
        // cannot finish after this one and replace its image.
        this.holder.activity.getImageLoader().cancelDisplayTask(this.itemHolder.image);
        this.holder.activity.getImageLoader().displayImage("http://" + this.holder.activity.getResources().getString(R.string.qiniu_notification) + this.holder.activity.getResources().getString(R.string.qiniu_suffix) + this.map.get("imagepath") + "?" + String.format(this.holder.activity.getResources().getString(R.string.notificationdetail_suffix), new Object[]{Integer.valueOf(this.itemHolder.image.getWidth()), Integer.valueOf(this.itemHolder.image.getHeight())}), this.itemHolder.image, this.holder.activity.getContentOptions(), this.holder.activity);
    }
}
