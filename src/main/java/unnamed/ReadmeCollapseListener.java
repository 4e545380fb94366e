/*
 * Closes the readme when its own text is tapped, hiding the text and showing the down arrow, the
 * same state ReadmeToggleListener's closing branch sets.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.TravelDetailActivity;

class ReadmeCollapseListener implements View.OnClickListener {
	
	final TravelDetailCallback owner;
	
	ReadmeCollapseListener(TravelDetailCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		TravelDetailActivity.getReadmeText(owner.activity).setVisibility(View.GONE);
		TravelDetailActivity.getReadmeArrow(owner.activity).setImageResource(R.drawable.travel_arrow_down);
	}
	
}
