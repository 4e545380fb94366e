/*
 * Click handler that starts NotificationListActivity from the MainActivity passed in; it does the
 * same thing whichever view triggers it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.activity.MainActivity;
import com.renvivex.ticket.activity.NotificationListActivity;

public class NotificationClickListener implements View.OnClickListener {
	private final MainActivity activity;
	
	public NotificationClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, NotificationListActivity.class);	// 进入消息列表
		activity.startActivity(intent);
	}
}
