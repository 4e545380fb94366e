/*
 * Loads the current user's cached avatar into a post row's avatar view when its message is
 * handled, and shows the default small avatar when the cached value is an empty string. The image
 * URL joins host and suffix resource strings, the cached avatar path, and a size query built from
 * the view's current width and height.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.TravelPostActivity;
import com.renvivex.ticket.cache.entities.user.CacheAvatar;

public class AvatarLoadHandler4 extends Handler {
    final TravelPostActivity.PostAdapter adapter;
    final TravelPostActivity.PostViewHolder holder;

    public AvatarLoadHandler4(TravelPostActivity.PostAdapter adapter, TravelPostActivity.PostViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void handleMessage(Message msg) {
        if (adapter.activity.cache.getString(CacheAvatar.class).equals("")) {
            holder.avatarView.setImageResource(R.drawable.common_avatar_default_small);
        } else {
            // The size query is formatted from the view's pixel width and height at the moment the
            // message runs, for example 96 and 96 for a 96-pixel square view.
            TravelPostActivity.getImageLoader(adapter.activity).displayImage("http://" + adapter.activity.getResources().getString(R.string.qiniu_avatar) + adapter.activity.getResources().getString(R.string.qiniu_suffix) + adapter.activity.cache.getString(CacheAvatar.class)+ "?"+String.format(adapter.activity.getResources().getString(R.string.notificationdetail_suffix),holder.avatarView.getWidth(),holder.avatarView.getHeight()), holder.avatarView, TravelPostActivity.getAvatarOptions(adapter.activity), null);
        }
    }
}
