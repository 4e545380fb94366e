/*
 * Turns a tap on another user's name into a reply target. Guests are sent to login with a notice,
 * and registered users get "@nickname:" placed at the start of the reply input. The activity keeps
 * that prefix in replyTo and the target's user id in replyFlag, where 0 means no target. Any
 * earlier prefix is removed before the new one goes in.
 */
package unnamed;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.Toast;

import com.renvivex.ticket.activity.LoginActivity;
import com.renvivex.ticket.activity.MainActivity;
import com.renvivex.ticket.activity.TravelPostActivity;
import com.renvivex.ticket.cache.entities.user.CacheIsRegistered;
import com.renvivex.ticket.cache.entities.user.CacheNickname;

import java.util.Map;

public class MentionClickListener implements View.OnClickListener {
    final TravelPostActivity.PostAdapter adapter;
    final Map userInfo;

    public MentionClickListener(TravelPostActivity.PostAdapter adapter, Map userInfo) {
        this.adapter = adapter;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View view) {
        // The row counts as the viewer's own when its nickname matches the cached nickname, and
        // then the tap does nothing.
        if (!userInfo.get("nickname").equals(adapter.activity.cache.getString(CacheNickname.class))) {
            if (!adapter.activity.cache.getBoolean(CacheIsRegistered.class)) {
                Intent intent = new Intent(adapter.activity, LoginActivity.class);
                intent.putExtra("forum", 0);
                Toast.makeText(MainActivity.getInstance(), "登入后可回复该用户", Toast.LENGTH_LONG).show();
                adapter.activity.startActivity(intent);
            } else {
                // Tapping the user who is already the target skips the edit but still schedules
                // the refresh. For example, a replyFlag of 42 matches the userid "42" as a string.
                if (!userInfo.get("userid").equals(String.valueOf(TravelPostActivity.getReplyFlag(adapter.activity)))) {
                    Editable content = TravelPostActivity.getReplyInput(adapter.activity).getText();
                    if (TravelPostActivity.getReplyFlag(adapter.activity) != 0) {
                        TravelPostActivity.setReplyFlag(adapter.activity, 0);
                        // Removes the old prefix by its length from position 0, so it relies on
                        // that prefix still being the first text in the input.
                        content.delete(0, TravelPostActivity.getReplyTo(adapter.activity).length());
                        TravelPostActivity.setReplyTo(adapter.activity,null);
                    }
                    content.insert(0,"@"+userInfo.get("nickname")+":");
                    TravelPostActivity.setReplyTo(adapter.activity, "@"+userInfo.get("nickname")+":");
                    TravelPostActivity.setReplyFlag(adapter.activity, Integer.parseInt(userInfo.get("userid").toString()));
                }
                adapter.activity.scheduleRefresh();
            }
        }
    }
}
