/*
 * Joins the QQ group through ShareUtils when the button is tapped, for channeltype 0 travels.
 */
package unnamed;

import android.view.View;

class PostCountClickListener implements View.OnClickListener {
	
	final TravelDetailCallback owner;
	
	PostCountClickListener(TravelDetailCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		ShareUtils.joinQqGroup(owner.activity);
	}
}
