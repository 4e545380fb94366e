package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.ActivityActivity;

/**
 * A tap on the title bar scrolls the feed back to its top, as the title bar of the notification
 * detail screen does.
 */
public class HeaderClickListener implements View.OnClickListener {
    final ActivityActivity activity;

    public HeaderClickListener(ActivityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ActivityActivity.getListView(activity).smoothScrollToPosition(0);
    }
}
