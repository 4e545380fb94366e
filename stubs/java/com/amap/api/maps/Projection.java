package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Stand-in for the AMap map SDK's Projection: converts between screen pixels of the map view and
 * positions, for the camera at the time it was taken. A plain linear projection about the view's
 * centre (the camera target), turned by the bearing: as in web mercator, the world is 256 * 2^zoom
 * pixels around, and a pixel spans cos(latitude of the target) times as many degrees of latitude
 * as of longitude.
 */
public final class Projection {
	private final CameraPosition camera;
	private final int width;
	private final int height;
	private final double degreesPerPixel;
	private final double cos;
	private final double sin;

	Projection(CameraPosition camera, int width, int height) {
		this.camera = camera;
		this.width = width;
		this.height = height;
		this.degreesPerPixel = 360.0 / (256.0 * Math.pow(2, camera.zoom));
		this.cos = Math.cos(Math.toRadians(camera.bearing));
		this.sin = Math.sin(Math.toRadians(camera.bearing));
	}

	public LatLng fromScreenLocation(Point point) {
		double dx = point.x - width / 2.0;
		double up = height / 2.0 - point.y;
		double east = dx * cos + up * sin;
		double north = -dx * sin + up * cos;
		return new LatLng(camera.target.latitude + north * degreesPerPixel * latitudeScale(),
				camera.target.longitude + east * degreesPerPixel);
	}

	public Point toScreenLocation(LatLng position) {
		double east = (position.longitude - camera.target.longitude) / degreesPerPixel;
		double north = (position.latitude - camera.target.latitude) / (degreesPerPixel * latitudeScale());
		double dx = east * cos - north * sin;
		double up = east * sin + north * cos;
		return new Point((int) Math.round(width / 2.0 + dx), (int) Math.round(height / 2.0 - up));
	}

	private double latitudeScale() {
		return Math.cos(Math.toRadians(camera.target.latitude));
	}
}
