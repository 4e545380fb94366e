/*
 * Toggles the refund rules text on each tap of its layout. GONE becomes VISIBLE with the up arrow,
 * and any other visibility, INVISIBLE included, becomes GONE with the down arrow.
 * RefundCollapseListener closes it from the text itself.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.TravelDetailActivity;

class RefundToggleListener implements View.OnClickListener {
	
	final TravelDetailCallback owner;
	
	RefundToggleListener(TravelDetailCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		if (TravelDetailActivity.getRefundRulesText(owner.activity).getVisibility() == View.GONE) {
			TravelDetailActivity.getRefundRulesText(owner.activity).setVisibility(View.VISIBLE);
			TravelDetailActivity.getRefundRulesArrow(owner.activity).setImageResource(R.drawable.travel_arrow_up);
		} else {
			TravelDetailActivity.getRefundRulesText(owner.activity).setVisibility(View.GONE);
			TravelDetailActivity.getRefundRulesArrow(owner.activity).setImageResource(R.drawable.travel_arrow_down);
		}
	}
	
}
