/*
 * Click handler that opens TravelWebActivity with haswebview set to true and four string extras
 * taken from the main activity's location getters.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.activity.MainActivity;
import com.renvivex.ticket.activity.TravelWebActivity;

public class TravelWebClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	public TravelWebClickListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		Intent travelIntent = new Intent(activity, TravelWebActivity.class);
		travelIntent.putExtra("haswebview", true);
		// Keys and sources pair as follows: url gets the city name, title the district name,
		// content the street name and image the address text. The receiving screen reads them
		// under these keys.
		travelIntent.putExtra("url", MainActivity.getCityName(activity));
		travelIntent.putExtra("title", MainActivity.getDistrictName(activity));
		travelIntent.putExtra("content", MainActivity.getStreetName(activity));
		travelIntent.putExtra("image", MainActivity.getAddressText(activity));
		activity.startActivity(travelIntent);
	}
}
