/*
 * Click handler that starts RankActivity from the stored MainActivity each time it fires,
 * regardless of the clicked view.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.activity.MainActivity;
import com.renvivex.ticket.activity.RankActivity;

public class RankClickListener implements View.OnClickListener {
	private final MainActivity activity;
	
	public RankClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, RankActivity.class);	// 进入排行榜
		activity.startActivity(intent);
	}
}
