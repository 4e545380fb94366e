/*
 * Gates the comment entry on registration. A tap while the cache reports CacheIsRegistered false
 * opens the login screen with a "forum" extra of 0 and a fixed toast. A registered user's tap
 * shows the keyboard for the tapped view.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.renvivex.ticket.activity.LoginActivity;
import com.renvivex.ticket.activity.MainActivity;
import com.renvivex.ticket.activity.NotificationDetailActivity;
import com.renvivex.ticket.cache.entities.user.CacheIsRegistered;

public class CommentClickListener implements View.OnClickListener {
    final NotificationDetailActivity activity;

    public CommentClickListener(NotificationDetailActivity notificationDetailActivity) {
        this.activity = notificationDetailActivity;
    }

    @Override
    public void onClick(View view) {
        if (!this.activity.cache.getBoolean(CacheIsRegistered.class)) {
            Intent intent = new Intent(this.activity, LoginActivity.class);
            intent.putExtra("forum", 0);
            // The toast text is fixed, and its context is MainActivity's shared instance rather
            // than this activity.
            Toast.makeText(MainActivity.getInstance(), "\u767b\u5165\u540e\u53ef\u53d1\u8868\u8bc4\u8bba", Toast.LENGTH_LONG).show();
            this.activity.startActivity(intent);
            return;
        }
        this.activity.showKeyboardFor(view);
    }
}
