/*
 * Opens the map screen for the travel's location, passing as extras the same float latitude and
 * longitude that TravelDetailCallback used for the camera and marker.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.activity.TravelMapActivity;

class MapOpenListener implements View.OnClickListener {
	
	final TravelDetailCallback owner;
	final float latitude;
	final float longitude;
	
	MapOpenListener(TravelDetailCallback owner, float latitude, float longitude) {
		this.owner = owner;
		this.latitude = latitude;
		this.longitude = longitude;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.activity, TravelMapActivity.class);
		intent.putExtra("latitude", latitude);
		intent.putExtra("longitude", longitude);
		owner.activity.startActivity(intent);
	}
}
