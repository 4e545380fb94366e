/*
 * Requires registration before commenting. A guest's click opens the login screen with a notice. A
 * registered user's click brings up the soft keyboard for the clicked view itself.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.renvivex.ticket.activity.LoginActivity;
import com.renvivex.ticket.activity.MainActivity;
import com.renvivex.ticket.activity.TravelPostActivity;
import com.renvivex.ticket.cache.entities.user.CacheIsRegistered;

public class PostCommentClickListener implements View.OnClickListener {
    final TravelPostActivity activity;

    public PostCommentClickListener(TravelPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.cache.getBoolean(CacheIsRegistered.class)) {
            Intent intent = new Intent(activity, LoginActivity.class);
            // Every login redirect in these listeners sends the same forum extra, 0.
            intent.putExtra("forum", 0);
            Toast.makeText(MainActivity.getInstance(), "登入后可发表评论", Toast.LENGTH_LONG).show();
            activity.startActivity(intent);
        } else {
            activity.showKeyboardFor(view);
        }
    }
}
