package com.amap.api.services.core;

/**
 * Stand-in for the AMap search SDK's PoiItem: one point of interest found by PoiSearch.
 */
public class PoiItem {
	private final String title;
	private final LatLonPoint latLonPoint;
	private final String provinceName;
	private final String cityName;

	public PoiItem(String title, LatLonPoint latLonPoint, String provinceName, String cityName) {
		this.title = title;
		this.latLonPoint = latLonPoint;
		this.provinceName = provinceName;
		this.cityName = cityName;
	}

	public String getTitle() {
		return title;
	}

	public LatLonPoint getLatLonPoint() {
		return latLonPoint;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getCityName() {
		return cityName;
	}
}
