/*
 * Opens another user's activity screen from a post row. Guests are sent to login with a notice.
 * For registered users, tapping a name other than their own cached nickname starts the activity
 * screen with that user's id; tapping their own name does nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.renvivex.ticket.activity.ActivityActivity;
import com.renvivex.ticket.activity.LoginActivity;
import com.renvivex.ticket.activity.MainActivity;
import com.renvivex.ticket.activity.TravelPostActivity;
import com.renvivex.ticket.cache.entities.user.CacheIsRegistered;
import com.renvivex.ticket.cache.entities.user.CacheNickname;

import java.util.Map;

public class UserProfileClickListener implements View.OnClickListener {
    final TravelPostActivity.PostAdapter adapter;
    final Map userInfo;

    public UserProfileClickListener(TravelPostActivity.PostAdapter adapter, Map userInfo) {
        this.adapter = adapter;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View view) {
        if (!adapter.activity.cache.getBoolean(CacheIsRegistered.class)) {
            Intent intent = new Intent(adapter.activity, LoginActivity.class);
            intent.putExtra("forum", 0);
            Toast.makeText(MainActivity.getInstance(), "登入后查看该用户动态", Toast.LENGTH_LONG).show();
            adapter.activity.startActivity(intent);
        } else {
            if(!userInfo.get("nickname").equals(adapter.activity.cache.getString(CacheNickname.class))) {
                Intent intent = new Intent(adapter.activity, ActivityActivity.class);
                // The id is parsed from its string form, so a map value of "42" or of integer 42
                // both give 42; a non-numeric value throws NumberFormatException.
                intent.putExtra("userid", Integer.parseInt(userInfo.get("userid").toString()));
                adapter.activity.startActivity(intent);
            }
        }
    }
}
