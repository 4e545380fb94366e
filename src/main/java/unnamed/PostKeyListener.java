/*
 * Filters key events on the reply input. For guests, any key opens the login screen and the event
 * is consumed. For registered users, a delete pressed with the cursor inside the "@nickname:"
 * prefix removes the whole prefix and clears the reply target. Every other key passes through.
 */
package unnamed;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.renvivex.ticket.activity.LoginActivity;
import com.renvivex.ticket.activity.MainActivity;
import com.renvivex.ticket.activity.TravelPostActivity;
import com.renvivex.ticket.cache.entities.user.CacheIsRegistered;

public class PostKeyListener implements View.OnKeyListener {
    final TravelPostActivity activity;

    public PostKeyListener(TravelPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (!activity.cache.getBoolean(CacheIsRegistered.class)) {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("forum", 0);
            Toast.makeText(MainActivity.getInstance(), "登入后可发表评论", Toast.LENGTH_LONG).show();
            activity.startActivity(intent);
            return true;
        }
        // Deleting inside the "@nickname:" prefix removes the whole reply target
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            // Cursor position 0 is excluded because there is nothing before it to delete. With the
            // prefix "@Ann:" (length 5), positions 1 to 5 trigger the removal. Only ACTION_DOWN
            // counts, so one press acts once.
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN
                    && TravelPostActivity.getReplyTo(activity) != null
                    && TravelPostActivity.getReplyInput(activity).getSelectionStart() != 0
                    && TravelPostActivity.getReplyInput(activity).getSelectionStart() <= TravelPostActivity.getReplyTo(activity).length()) {

                TravelPostActivity.setReplyFlag(activity, 0);
                TravelPostActivity.getReplyInput(activity).getText().delete(0, TravelPostActivity.getReplyTo(activity).length());
                TravelPostActivity.setReplyTo(activity, null);
                return true;
            }
        }
        return false;
    }
}
