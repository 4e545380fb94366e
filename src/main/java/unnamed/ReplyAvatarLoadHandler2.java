/*
 * Loads a post author's avatar into the row's avatar view when its message is handled, taking the
 * path from the post's user map. An empty path shows the default small avatar. The URL joins host
 * and suffix resource strings with the path and a size query from the view's current width and
 * height.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.TravelPostActivity;

import java.util.Map;

public class ReplyAvatarLoadHandler2 extends Handler {
    final TravelPostActivity.PostAdapter adapter;
    final Map userInfo;
    final TravelPostActivity.PostViewHolder holder;

    public ReplyAvatarLoadHandler2(TravelPostActivity.PostAdapter adapter, Map userInfo, TravelPostActivity.PostViewHolder holder) {
        this.adapter = adapter;
        this.userInfo = userInfo;
        this.holder = holder;
    }

    @Override
    public void handleMessage(Message msg) {
        // Precondition: the user map must hold an avatar entry for this comparison.
        if (userInfo.get("avatar").equals("")) {
            holder.avatarView.setImageResource(R.drawable.common_avatar_default_small);
        } else {
            TravelPostActivity.getImageLoader(adapter.activity).displayImage("http://" + adapter.activity.getResources().getString(R.string.qiniu_avatar) + adapter.activity.getResources().getString(R.string.qiniu_suffix) + userInfo.get("avatar")+ "?"+String.format(adapter.activity.getResources().getString(R.string.notificationdetail_suffix),holder.avatarView.getWidth(),holder.avatarView.getHeight()), holder.avatarView, TravelPostActivity.getAvatarOptions(adapter.activity), null);
        }
    }
}
