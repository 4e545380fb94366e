/*
 * Closes the refund rules when their own text is tapped, hiding the text and showing the down
 * arrow, the same state RefundToggleListener's closing branch sets.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.TravelDetailActivity;

class RefundCollapseListener implements View.OnClickListener {
	
	final TravelDetailCallback owner;
	
	RefundCollapseListener(TravelDetailCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		TravelDetailActivity.getRefundRulesText(owner.activity).setVisibility(View.GONE);
		TravelDetailActivity.getRefundRulesArrow(owner.activity).setImageResource(R.drawable.travel_arrow_down);
	}

}
