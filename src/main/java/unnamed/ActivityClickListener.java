/*
 * Click handler that opens ActivityActivity from the MainActivity it was given; the view argument
 * is ignored, so one instance can serve several views.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.activity.ActivityActivity;
import com.renvivex.ticket.activity.MainActivity;

public class ActivityClickListener implements View.OnClickListener {
	private final MainActivity activity;
	
	public ActivityClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 进入活动列表
		Intent intent = new Intent(activity, ActivityActivity.class);
		activity.startActivity(intent);
	}
}
