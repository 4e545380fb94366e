package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.NotificationListActivity;

/**
 * A tap on the header refreshes the list, as pulling it down does.
 */
public class RefreshClickListener3 implements View.OnClickListener {
    final NotificationListActivity activity;

    public RefreshClickListener3(NotificationListActivity notificationListActivity) {
        this.activity = notificationListActivity;
    }

    @Override
    public void onClick(View view) {
        // setRefreshing only shows the header in the served PullToRefresh, so the refresh is started here.
        this.activity.getListView().setRefreshing();
        this.activity.getRefreshListener().onRefresh(this.activity.getListView());
    }
}
