package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AMap location SDK's LocationManagerProxy. The device's position is the system
 * property "amap.location" ("latitude,longitude" in degrees, read at each fix; default
 * 31.7800,119.9600 in 常州). A request delivers a fix to its listener on the main looper at once,
 * then every minTime ms while requested, each time the position has moved at least minDistance
 * metres from the last fix delivered; a minTime of 0 or less asks for that single fix.
 */
public class LocationManagerProxy {
	private static final String POSITION_PROPERTY = "amap.location";
	private static final String DEFAULT_POSITION = "31.7800,119.9600";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<AMapLocationListener, Request> requests = new HashMap<AMapLocationListener, Request>();
	private boolean gpsEnabled;

	private LocationManagerProxy() {
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy();
	}

	public void setGpsEnable(boolean enabled) {
		gpsEnabled = enabled;
	}

	public void requestLocationUpdates(String provider, long minTime, float minDistance,
			AMapLocationListener listener) {
		request(provider, minTime, minDistance, listener);
	}

	public void requestLocationData(String provider, long minTime, float minDistance,
			AMapLocationListener listener) {
		request(provider, minTime, minDistance, listener);
	}

	private void request(String provider, long minTime, float minDistance, AMapLocationListener listener) {
		removeUpdates(listener);
		Request request = new Request(provider, minTime, minDistance, listener);
		requests.put(listener, request);
		handler.post(request);
	}

	public void removeUpdates(AMapLocationListener listener) {
		Request request = requests.remove(listener);
		if (request != null) {
			handler.removeCallbacks(request);
		}
	}

	public void destroy() {
		requests.clear();
		handler.removeCallbacksAndMessages(null);
	}

	private final class Request implements Runnable {
		private final String provider;
		private final long minTime;
		private final float minDistance;
		private final AMapLocationListener listener;
		private AMapLocation lastFix;

		Request(String provider, long minTime, float minDistance, AMapLocationListener listener) {
			this.provider = provider;
			this.minTime = minTime;
			this.minDistance = minDistance;
			this.listener = listener;
		}

		@Override
		public void run() {
			String[] position = System.getProperty(POSITION_PROPERTY, DEFAULT_POSITION).split(",");
			AMapLocation fix = new AMapLocation(provider);
			fix.setLatitude(Double.parseDouble(position[0].trim()));
			fix.setLongitude(Double.parseDouble(position[1].trim()));
			fix.setTime(System.currentTimeMillis());
			if (minTime > 0 && requests.get(listener) == this) {
				handler.postDelayed(this, minTime);
			}
			if (lastFix == null || fix.distanceTo(lastFix) >= minDistance) {
				lastFix = fix;
				listener.onLocationChanged(fix);
			}
		}
	}
}
