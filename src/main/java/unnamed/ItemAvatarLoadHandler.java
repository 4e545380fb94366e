/*
 * Loads a notification row's avatar when a message arrives, taking the avatar value from that
 * row's map. An empty value shows the bundled default small avatar. Any other value goes into an
 * http URL built from two string resources and a query formatted from the
 * notificationdetail_suffix resource with the avatar view's width and height; it is loaded with
 * getAvatarOptions and no listener.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.NotificationListActivity;

import java.util.Map;

public class ItemAvatarLoadHandler extends Handler {
    final NotificationListActivity.PostViewHolder viewHolder;
    final NotificationListActivity.NotificationAdapter holder;
    final Map map;

    public ItemAvatarLoadHandler(NotificationListActivity.NotificationAdapter notificationAdapter, Map map, NotificationListActivity.PostViewHolder avatarViewHolder) {
        this.holder = notificationAdapter;
        this.map = map;
        this.viewHolder = avatarViewHolder;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (this.map.get("avatar").equals("")) {
            this.viewHolder.avatar.setImageResource(R.drawable.common_avatar_default_small);
        } else {
            // The sizes are read when the message runs; before layout both are 0.
            this.holder.activity.getImageLoader().displayImage("http://" + this.holder.activity.getResources().getString(R.string.qiniu_avatar) + this.holder.activity.getResources().getString(R.string.qiniu_suffix) + this.map.get("avatar") + "?" + String.format(this.holder.activity.getResources().getString(R.string.notificationdetail_suffix), new Object[]{Integer.valueOf(this.viewHolder.avatar.getWidth()), Integer.valueOf(this.viewHolder.avatar.getHeight())}), this.viewHolder.avatar, this.holder.activity.getAvatarOptions(), null);
        }
    }
}
