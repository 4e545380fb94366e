/*
 * Toggles the readme text on each tap of its layout. GONE becomes VISIBLE with the up arrow, and
 * any other visibility, INVISIBLE included, becomes GONE with the down arrow.
 * ReadmeCollapseListener closes it from the text itself.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.TravelDetailActivity;

class ReadmeToggleListener implements View.OnClickListener {
	
	final TravelDetailCallback owner;
	
	ReadmeToggleListener(TravelDetailCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		if (TravelDetailActivity.getReadmeText(owner.activity).getVisibility() == View.GONE) {
			TravelDetailActivity.getReadmeText(owner.activity).setVisibility(View.VISIBLE);
			TravelDetailActivity.getReadmeArrow(owner.activity).setImageResource(R.drawable.travel_arrow_up);
		} else {
			TravelDetailActivity.getReadmeText(owner.activity).setVisibility(View.GONE);
			TravelDetailActivity.getReadmeArrow(owner.activity).setImageResource(R.drawable.travel_arrow_down);
		}
	}
	
}
