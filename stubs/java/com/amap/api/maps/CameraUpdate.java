package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Stand-in for the AMap map SDK's CameraUpdate: a change of the camera made by
 * CameraUpdateFactory. Parts left unset (null target, NaN zoom or bearing) keep the current
 * value; zoomBy is added to the zoom.
 */
public final class CameraUpdate {
	private final LatLng target;
	private final float zoom;
	private final float zoomBy;
	private final float bearing;

	CameraUpdate(LatLng target, float zoom, float zoomBy, float bearing) {
		this.target = target;
		this.zoom = zoom;
		this.zoomBy = zoomBy;
		this.bearing = bearing;
	}

	/**
	 * The camera after this change; zoom stays within the map's levels 3 to 20 and the bearing
	 * within [0, 360).
	 */
	CameraPosition apply(CameraPosition camera) {
		float newZoom = (Float.isNaN(zoom) ? camera.zoom : zoom) + zoomBy;
		float newBearing = Float.isNaN(bearing) ? camera.bearing : bearing % 360;
		return new CameraPosition(target == null ? camera.target : target,
				Math.max(3, Math.min(20, newZoom)), newBearing < 0 ? newBearing + 360 : newBearing);
	}
}
