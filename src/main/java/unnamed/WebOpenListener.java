/*
 * Opens the in-app web screen for travels whose channeltype isn't 0, passing the channelurl and
 * title from the detail result as the url and title extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.activity.TravelWebActivity;

class WebOpenListener implements View.OnClickListener {
	
	final TravelDetailCallback owner;
	final String url;
	final String title;
	WebOpenListener(TravelDetailCallback owner, String url,String title) {
		this.owner = owner;
		this.url=url;
		this.title=title;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.activity, TravelWebActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		owner.activity.startActivity(intent);
	}
}
