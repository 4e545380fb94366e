/*
 * Forwards Android location callbacks to a LocationTracker: a new fix updates it, a disabled
 * provider clears its text and stops updates, and an enabled provider starts them again.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class LocationListenerAdapter implements LocationListener {

	LocationListenerAdapter(LocationTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public final void onLocationChanged(Location location) {
		tracker.updateLocation(location);
	}

	@Override
	public final void onProviderDisabled(String provider) {
		// Passing null clears only the tracker's text, so latitude, longitude and update time keep
		// their last values after updates stop.
		tracker.updateLocation(null);
		tracker.stopLocating();
	}

	@Override
	public final void onProviderEnabled(String provider) {
		tracker.startLocating();
	}

	@Override
	public final void onStatusChanged(String provider, int status,
			Bundle extras) {
	}

	final LocationTracker tracker;

}
