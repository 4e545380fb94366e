/*
 * Click handler that hides the keyboard and switches the cached image-size setting between 1 and
 * 2, with a toast naming the new mode.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.renvivex.ticket.activity.MainActivity;
import com.renvivex.ticket.activity.NotificationDetailActivity;
import com.renvivex.ticket.cache.entities.user.CacheImageSize;

public class NotificationImageModeListener implements View.OnClickListener {

    final NotificationDetailActivity activity;

    public NotificationImageModeListener(NotificationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
        // The else-if is needed: with two separate ifs, a value switched from 1 to 2 would match
        // the second test and switch straight back. A value other than 1 or 2 is left unchanged,
        // with no toast.
        if (activity.cache.getInt(CacheImageSize.class) == 1) {
            Toast.makeText(MainActivity.getInstance(), "已切换至流畅模式", Toast.LENGTH_LONG).show();
            activity.cache.set(CacheImageSize.class, 2);
        } else if (activity.cache.getInt(CacheImageSize.class) == 2) {
            Toast.makeText(MainActivity.getInstance(), "已切换至高清模式", Toast.LENGTH_LONG).show();
            activity.cache.set(CacheImageSize.class, 1);
        }
    }
}
