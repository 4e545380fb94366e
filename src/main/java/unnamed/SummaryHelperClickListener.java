/*
 * Opens SummaryHelperActivity through MainActivity's startActivityWithAnim with the short fade-in
 * and fade-out animations, unlike the plain startActivity used by the other click handlers here.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.MainActivity;
import com.renvivex.ticket.activity.SummaryHelperActivity;

public class SummaryHelperClickListener implements View.OnClickListener {
	private final MainActivity activity;
	
	public SummaryHelperClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SummaryHelperActivity.class);
		activity.startActivityWithAnim(intent, R.anim.cbs_fade_in_short, R.anim.cbs_fade_out_short);
	}
}
