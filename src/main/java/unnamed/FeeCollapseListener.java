/*
 * Closes the fee list when its own text is tapped, hiding the text and showing the down arrow, the
 * same state FeeToggleListener's closing branch sets.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.TravelDetailActivity;

class FeeCollapseListener implements View.OnClickListener {
	
	final TravelDetailCallback owner;
	
	FeeCollapseListener(TravelDetailCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		TravelDetailActivity.getFeeListText(owner.activity).setVisibility(View.GONE);
		TravelDetailActivity.getFeeListArrow(owner.activity).setImageResource(R.drawable.travel_arrow_down);
	}
	
}
