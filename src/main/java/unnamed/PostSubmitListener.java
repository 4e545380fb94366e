/*
 * Sends the reply input as a new post for the given travel info id. Guests are sent to login
 * instead. For registered users the "@nickname:" prefix is cut off and the rest trimmed, and an
 * empty result only shows a notice. A non-zero reply flag adds a toid parameter, and the reply
 * goes to the activity's post action listener.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.renvivex.ticket.activity.LoginActivity;
import com.renvivex.ticket.activity.MainActivity;
import com.renvivex.ticket.activity.TravelPostActivity;
import com.renvivex.ticket.cache.entities.user.CacheIsRegistered;

public class PostSubmitListener implements View.OnClickListener {
    final TravelPostActivity activity;
    final String travelInfoId;

    public PostSubmitListener(TravelPostActivity activity, String travelInfoId) {
        this.activity = activity;
        this.travelInfoId = travelInfoId;
    }

    @Override
    public void onClick(View view) {
        if (!activity.cache.getBoolean(CacheIsRegistered.class)) {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("forum", 0);
            Toast.makeText(MainActivity.getInstance(), "登入后可发表评论", Toast.LENGTH_LONG).show();
            activity.startActivity(intent);
        } else {
            String content = TravelPostActivity.getReplyInput(activity).getText().toString();
            if (TravelPostActivity.getReplyTo(activity) != null) {
                // Cuts the prefix by its length, so it relies on the prefix still being at the
                // start: "@Ann: hi" with the prefix "@Ann:" leaves " hi", which the trim turns
                // into "hi".
                content = content.substring(TravelPostActivity.getReplyTo(activity).length(), content.length());
            }
            content = content.trim();
            // 判断是否为空字符串
            if (content != null && !"".equals(content)) {
                Request request = new Request(ServerConfig.serverUrl + "travel/1/post/add.php");
                request.params.put("travelinfoid", travelInfoId);
                request.params.put("content", content);
                if (TravelPostActivity.getReplyFlag(activity) != 0) {
                    request.params.put("toid", String.valueOf(TravelPostActivity.getReplyFlag(activity)));
                }
                request.setCallback(TravelPostActivity.getPostActionListener(activity));
                activity.httpClient.execute(request);
                // The keyboard is hidden as soon as the request is handed to the client, without
                // waiting for the reply.
                activity.hideKeyboard();
            } else {
                Toast.makeText(MainActivity.getInstance(), "", Toast.LENGTH_LONG).show();
            }
        }
    }
}
