package com.amap.api.maps.model;

/**
 * Stand-in for the AMap map SDK's Circle: a circle the map keeps, made from CircleOptions; the
 * stand-in map draws nothing, so only its centre moves.
 */
public final class Circle {
	private LatLng center;

	/** Used by the stand-in AMap.addCircle. */
	public Circle(CircleOptions options) {
		this.center = options.center;
	}

	public void setCenter(LatLng center) {
		this.center = center;
	}
}
