package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.amap.api.maps.AMap;

/**
 * Stand-in for the AMap map SDK's Marker: an icon at a position with an attached object and an
 * info window; the map keeps the markers in drawing order (the last on top) and builds the info
 * window through its InfoWindowAdapter.
 */
public final class Marker {
	private final AMap map;
	private LatLng position;
	private BitmapDescriptor icon;
	private final float anchorU;
	private final float anchorV;
	private Object object;
	private boolean infoWindowShown;

	/** Used by the stand-in AMap.addMarker. */
	public Marker(AMap map, MarkerOptions options) {
		this.map = map;
		this.position = options.position;
		this.icon = options.icon;
		this.anchorU = options.anchorU;
		this.anchorV = options.anchorV;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
		if (infoWindowShown) {
			map.setInfoWindow(this, true);
		}
	}

	public void setIcon(BitmapDescriptor icon) {
		this.icon = icon;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public void showInfoWindow() {
		infoWindowShown = true;
		map.setInfoWindow(this, true);
	}

	public void hideInfoWindow() {
		infoWindowShown = false;
		map.setInfoWindow(this, false);
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}

	public void setToTop() {
		map.bringToTop(this);
	}

	public void destroy() {
		hideInfoWindow();
		map.removeMarker(this);
	}

	/**
	 * Used by the stand-in map: the icon's rectangle on screen when the position is at the given
	 * screen point (empty without an icon).
	 */
	public Rect getIconBounds(Context context, Point at) {
		if (icon == null) {
			return new Rect(at.x, at.y, at.x, at.y);
		}
		Bitmap bitmap = icon.getBitmap(context);
		int left = at.x - Math.round(bitmap.getWidth() * anchorU);
		int top = at.y - Math.round(bitmap.getHeight() * anchorV);
		return new Rect(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());
	}
}
