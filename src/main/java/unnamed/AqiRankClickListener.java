/*
 * Opens AqiRankActivity from the washing screen with the platform fade-in and fade-out transition,
 * then asks the washing activity to finish.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.activity.AqiRankActivity;
import com.renvivex.ticket.activity.WashingActivity;

public class AqiRankClickListener implements View.OnClickListener {
	final WashingActivity activity;

	public AqiRankClickListener(final WashingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, AqiRankActivity.class);
		activity.startActivityWithAnim(intent, android.R.anim.fade_in,
				android.R.anim.fade_out);
		// Called after the start request, so the new screen is already requested when
		// finishOptionally(false) runs; what false selects is decided inside WashingActivity.
		activity.finishOptionally(false);
	}
}
