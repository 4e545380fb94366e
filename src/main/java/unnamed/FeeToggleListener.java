/*
 * Toggles the fee list text on each tap of its layout. GONE becomes VISIBLE with the up arrow, and
 * any other visibility, INVISIBLE included, becomes GONE with the down arrow. FeeCollapseListener
 * closes it from the text itself.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.TravelDetailActivity;

class FeeToggleListener implements View.OnClickListener {
	
	final TravelDetailCallback owner;
	
	FeeToggleListener(TravelDetailCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		if (TravelDetailActivity.getFeeListText(owner.activity).getVisibility() == View.GONE) {
			TravelDetailActivity.getFeeListText(owner.activity).setVisibility(View.VISIBLE);
			TravelDetailActivity.getFeeListArrow(owner.activity).setImageResource(R.drawable.travel_arrow_up);
		} else {
			TravelDetailActivity.getFeeListText(owner.activity).setVisibility(View.GONE);
			TravelDetailActivity.getFeeListArrow(owner.activity).setImageResource(R.drawable.travel_arrow_down);
		}
	}
}
