/*
 * Opens the detail screen for a notification row in the trends list and hides that row's new-item
 * indicator.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.activity.ActivityActivity;
import com.renvivex.ticket.activity.NotificationDetailActivity;

import java.util.Map;

public class NotificationItemClickListener implements View.OnClickListener{
    final ActivityActivity.TrendsAdapter adapter;
    final Map item;
    final ActivityActivity.TrendsHolder viewHolder;
    public NotificationItemClickListener(ActivityActivity.TrendsAdapter adapter, Map item, ActivityActivity.TrendsHolder viewHolder) {
        this.adapter = adapter;
        this.item = item;
        this.viewHolder = viewHolder;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, NotificationDetailActivity.class);
        // itemid is sent as a string. postid is turned into a string and parsed as an int, so a
        // value that is not numeric throws NumberFormatException before any screen opens.
        intent.putExtra("notificationid", item.get("itemid").toString());
        intent.putExtra("postid", Integer.parseInt(item.get("postid").toString()));
        // INVISIBLE keeps the indicator's space in the layout, so the row does not shift.
        viewHolder.newIndicator.setVisibility(View.INVISIBLE);
        adapter.activity.startActivity(intent);
    }
}
