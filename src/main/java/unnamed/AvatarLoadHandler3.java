/*
 * Loads an avatar into a comment row's avatar view when a message arrives, taking the avatar value
 * from the activity's cache under CacheAvatar. An empty cached value shows the bundled default
 * small avatar. Any other value goes into an http URL built from two string resources, that value,
 * and a query made by formatting the notificationdetail_suffix resource with the view's width and
 * height.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.NotificationDetailActivity;
import com.renvivex.ticket.cache.entities.user.CacheAvatar;

public class AvatarLoadHandler3 extends Handler {
    final NotificationDetailActivity.PostViewHolder viewHolder;
    final NotificationDetailActivity.CommentAdapter holder;

    public AvatarLoadHandler3(NotificationDetailActivity.CommentAdapter commentAdapter, NotificationDetailActivity.PostViewHolder postViewHolder) {
        this.holder = commentAdapter;
        this.viewHolder = postViewHolder;
    }

    @Override
    public void handleMessage(Message message) {
        if (this.holder.activity.cache.getString(CacheAvatar.class).equals("")) {
            this.viewHolder.avatarView.setImageResource(R.drawable.common_avatar_default_small);
        } else {
            // The width and height are read when the message is handled, not when the handler is
            // built; before layout both are 0, so the query would carry 0 and 0.
            this.holder.activity.getImageLoader().displayImage("http://" + this.holder.activity.getResources().getString(R.string.qiniu_avatar) + this.holder.activity.getResources().getString(R.string.qiniu_suffix) + this.holder.activity.cache.getString(CacheAvatar.class) + "?" + String.format(this.holder.activity.getResources().getString(R.string.notificationdetail_suffix), new Object[]{Integer.valueOf(this.viewHolder.avatarView.getWidth()), Integer.valueOf(this.viewHolder.avatarView.getHeight())}), this.viewHolder.avatarView, this.holder.activity.getAvatarImageOptions(), null);
        }
    }
}
