/*
 * Click handler that posts a comment on a notification. Users who are not registered get a toast
 * and are sent to the login screen instead. For registered users it removes the reply-to prefix
 * from the typed text and trims it. An empty result is refused with a toast. Otherwise it posts to
 * notification/addpost.php and hides the keyboard.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.renvivex.ticket.activity.LoginActivity;
import com.renvivex.ticket.activity.MainActivity;
import com.renvivex.ticket.activity.NotificationDetailActivity;
import com.renvivex.ticket.cache.entities.user.CacheIsRegistered;

public class NotificationCommentSubmitListener implements View.OnClickListener {

    final NotificationDetailActivity activity;
    final String notificationId;

    public NotificationCommentSubmitListener(NotificationDetailActivity activity, String notificationId) {
        this.activity = activity;
        this.notificationId = notificationId;
    }

    @Override
    public void onClick(View v) {
        if (!activity.cache.getBoolean(CacheIsRegistered.class)){
            Intent i = new Intent(activity, LoginActivity.class);
            i.putExtra("forum", 0);
            // The toast uses the MainActivity instance as its context, not this screen.
            Toast.makeText(MainActivity.getInstance(), "登入后可发表评论", Toast.LENGTH_LONG).show();
            activity.startActivity(i);
        } else {
            String content = activity.getRelayInput().getText().toString();
            if (activity.getReplyTo() != null) {
                // The input is expected to start with the reply-to text. For example, prefix "@Ann
                // " (5 chars) and input "@Ann hi" leave " hi", which trim turns into "hi". An
                // input shorter than the prefix makes substring throw
                // StringIndexOutOfBoundsException.
                content = content.substring(activity.getReplyTo().length(), content.length());
            }
            content = content.trim();
            if (content == null || "".equals(content)) {
                Toast.makeText(MainActivity.getInstance(), "", Toast.LENGTH_LONG).show();
                return;
            } else {
                Request request = new Request(ServerConfig.serverUrl + "notification/addpost.php");
                request.params.put("notificationid", notificationId);
                request.params.put("content", content);
                // A reply flag of 0 means no target, so toid is sent only for non-zero values, as
                // decimal text.
                if (activity.getReplyFlag() != 0) {
                    request.params.put("toid", String.valueOf(activity.getReplyFlag()));
                }
                request.setCallback(activity.getRelayListener());
                activity.httpClient.execute(request);
                activity.hideKeyboard();
            }
        }
    }
}
