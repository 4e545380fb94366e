/*
 * Handles a tap on a comment author. An unregistered user is sent to login with a fixed toast and
 * a "forum" extra of 0. A registered user whose cached username matches the author's gets nothing.
 * Anyone else opens ActivityActivity with the author's userid parsed to an int.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.renvivex.ticket.activity.ActivityActivity;
import com.renvivex.ticket.activity.LoginActivity;
import com.renvivex.ticket.activity.MainActivity;
import com.renvivex.ticket.activity.NotificationDetailActivity;
import com.renvivex.ticket.cache.entities.user.CacheIsRegistered;
import com.renvivex.ticket.cache.entities.user.CacheUserName;

import java.util.Map;

public class UserClickListener implements View.OnClickListener {
    final NotificationDetailActivity.CommentAdapter holder;
    final Map userInfo;

    public UserClickListener(NotificationDetailActivity.CommentAdapter commentAdapter, Map map) {
        this.holder = commentAdapter;
        this.userInfo = map;
    }

    @Override
    public void onClick(View view) {
        // Unlike in ReplyClickListener, the registration check comes first here, so an
        // unregistered user is sent to login even when the username matches the cached one.
        if (!this.holder.activity.cache.getBoolean(CacheIsRegistered.class)) {
            Intent intent = new Intent(this.holder.activity, LoginActivity.class);
            intent.putExtra("forum", 0);
            Toast.makeText(MainActivity.getInstance(), "\u767b\u5165\u540e\u67e5\u770b\u8be5\u7528\u6237\u52a8\u6001", Toast.LENGTH_LONG).show();
            this.holder.activity.startActivity(intent);
        } else if (!this.userInfo.get("username").equals(this.holder.activity.cache.getString(CacheUserName.class))) {
            Intent intent = new Intent(this.holder.activity, ActivityActivity.class);
            intent.putExtra("userid", Integer.parseInt(this.userInfo.get("userid").toString()));
            this.holder.activity.startActivity(intent);
        }
    }
}
