/*
 * Opens the detail screen for a tapped notification row. The row view's tag must be a
 * NotificationViewHolder whose item map has an "id"; that id goes into the "notificationid" extra
 * as a string, whatever type it is stored as.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.activity.NotificationDetailActivity;
import com.renvivex.ticket.activity.NotificationListActivity;

public class NotificationItemClickListener2 implements View.OnClickListener {
    final NotificationListActivity.NotificationAdapter holder;

    public NotificationItemClickListener2(NotificationListActivity.NotificationAdapter notificationAdapter) {
        this.holder = notificationAdapter;
    }

    @Override
    public void onClick(View view) {
        NotificationListActivity.NotificationViewHolder notificationViewHolder = (NotificationListActivity.NotificationViewHolder) view.getTag();
        Intent intent = new Intent(this.holder.activity, NotificationDetailActivity.class);
        intent.putExtra("notificationid", notificationViewHolder.item.get("id").toString());
        this.holder.activity.startActivity(intent);
    }
}
