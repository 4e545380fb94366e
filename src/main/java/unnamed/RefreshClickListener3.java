package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.NotificationListActivity;

/**
 * Forwards the click to the list view's p().
 */
public class RefreshClickListener3 implements View.OnClickListener {
    final NotificationListActivity activity;

    public RefreshClickListener3(NotificationListActivity notificationListActivity) {
        this.activity = notificationListActivity;
    }

    @Override
    public void onClick(View view) {
        // Only the list view's p() is called here.
        NotificationListActivity.getListView(this.activity).p();
    }
}
