/*
 * Shares the travel image bitmap together with the activity's share title, content and URL. All
 * four are read when the click happens, so the values current at that moment are sent.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.TravelWebActivity;

class ShareClickListener3 implements View.OnClickListener {
	final TravelImageListener parent;

	ShareClickListener3(TravelImageListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		ShareUtils.shareBitmapWithTitle(parent.activity,
				TravelWebActivity.getImage(parent.activity),
				TravelWebActivity.getShareTitle(parent.activity),
				TravelWebActivity.getShareContent(parent.activity),
				TravelWebActivity.getUrl(parent.activity));
	}
}
