/*
 * Loads a comment author's avatar into a detail row when a message arrives, taking the avatar
 * value from that comment's map rather than from the cache as AvatarLoadHandler3 does. An empty
 * value shows the bundled default small avatar. Otherwise an http URL is built from two string
 * resources, the value, and the notificationdetail_suffix format filled with the view's width and
 * height.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.NotificationDetailActivity;

import java.util.Map;

public class ReplyAvatarLoadHandler extends Handler {
    final NotificationDetailActivity.PostViewHolder viewHolder;
    final NotificationDetailActivity.CommentAdapter holder;
    final Map userInfo;

    public ReplyAvatarLoadHandler(NotificationDetailActivity.CommentAdapter commentAdapter, Map map, NotificationDetailActivity.PostViewHolder postViewHolder) {
        this.holder = commentAdapter;
        this.userInfo = map;
        this.viewHolder = postViewHolder;
    }

    @Override
    public void handleMessage(Message message) {
        if (this.userInfo.get("avatar").equals("")) {
            this.viewHolder.avatarView.setImageResource(R.drawable.common_avatar_default_small);
        } else {
            // Both sizes are read now, so the message must run after layout or the query carries 0
            // and 0.
            this.holder.activity.getImageLoader().displayImage("http://" + this.holder.activity.getResources().getString(R.string.qiniu_avatar) + this.holder.activity.getResources().getString(R.string.qiniu_suffix) + this.userInfo.get("avatar") + "?" + String.format(this.holder.activity.getResources().getString(R.string.notificationdetail_suffix), new Object[]{Integer.valueOf(this.viewHolder.avatarView.getWidth()), Integer.valueOf(this.viewHolder.avatarView.getHeight())}), this.viewHolder.avatarView, this.holder.activity.getAvatarImageOptions(), null);
        }
    }
}
