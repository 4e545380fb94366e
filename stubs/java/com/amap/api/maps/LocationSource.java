package com.amap.api.maps;

import android.location.Location;

/**
 * Stand-in for the AMap map SDK's LocationSource: what feeds the map's my-location layer. The map
 * calls activate once the source is set and the layer is enabled, and deactivate when the layer
 * is disabled or the map is destroyed.
 */
public interface LocationSource {
	void activate(OnLocationChangedListener listener);

	void deactivate();

	/** The map's side: the source reports each fix here. */
	interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}
}
