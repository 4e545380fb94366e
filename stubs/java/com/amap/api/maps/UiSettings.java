package com.amap.api.maps;

/**
 * Stand-in for the AMap map SDK's UiSettings: which of the map's own controls show. The stand-in
 * map draws no controls and only keeps the settings.
 */
public final class UiSettings {
	private boolean compassEnabled;
	private boolean zoomControlsEnabled = true;
	private boolean scaleControlsEnabled;
	private int logoPosition;

	UiSettings() {
	}

	public void setCompassEnabled(boolean enabled) {
		compassEnabled = enabled;
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}

	public void setScaleControlsEnabled(boolean enabled) {
		scaleControlsEnabled = enabled;
	}

	public void setLogoPosition(int position) {
		logoPosition = position;
	}
}
