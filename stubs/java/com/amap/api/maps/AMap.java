package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap map SDK's AMap, the controller of a MapView. It draws no map but keeps
 * what a map keeps (camera, markers, circles, info window, settings, listeners) and calls the
 * listeners as the map does, on the main looper:
 * <ul>
 * <li>moveCamera / animateCamera change the camera at once and post onCameraChange, then
 * onCameraChangeFinish (at once for moveCamera, after the duration for animateCamera; a newer
 * change replaces a pending finish);</li>
 * <li>onMapLoaded once, after the map view is first laid out or resumed;</li>
 * <li>touches on the map view: every event goes to the OnMapTouchListener; dragging pans the
 * camera; a tap on a marker's icon goes to the OnMarkerClickListener (without one, or when it
 * answers false, the marker shows its info window), a tap elsewhere to the OnMapClickListener;</li>
 * <li>with a LocationSource set and the my-location layer enabled, the source is activated with
 * the map's listener.</li>
 * </ul>
 */
public final class AMap {
	public static final int LOCATION_TYPE_LOCATE = 1;

	private final MapView view;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/** Where the SDK starts: Beijing at zoom 10. */
	private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0);
	/** In drawing order: the last is on top. */
	private final List<Marker> markers = new ArrayList<Marker>();
	private final List<Circle> circles = new ArrayList<Circle>();
	private final UiSettings uiSettings = new UiSettings();
	private MyLocationStyle myLocationStyle;
	private int myLocationType;
	private boolean myLocationEnabled;
	private LocationSource locationSource;
	private boolean locationSourceActive;
	private Location myLocation;
	private boolean loaded;
	private Marker infoWindowMarker;
	private View infoWindow;
	private InfoWindowAdapter infoWindowAdapter;
	private OnCameraChangeListener cameraChangeListener;
	private OnMapClickListener mapClickListener;
	private OnMapTouchListener mapTouchListener;
	private OnMarkerClickListener markerClickListener;
	private OnMapLoadedListener mapLoadedListener;
	private float downX;
	private float downY;
	private float lastX;
	private float lastY;
	private boolean panning;

	private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
		@Override
		public void onLocationChanged(Location location) {
			myLocation = location;
		}
	};

	private final Runnable cameraChange = new Runnable() {
		@Override
		public void run() {
			if (infoWindow != null) {
				view.requestLayout();
			}
			if (cameraChangeListener != null) {
				cameraChangeListener.onCameraChange(camera);
			}
		}
	};

	private final Runnable cameraChangeFinish = new Runnable() {
		@Override
		public void run() {
			if (cameraChangeListener != null) {
				cameraChangeListener.onCameraChangeFinish(camera);
			}
		}
	};

	private final Runnable mapLoaded = new Runnable() {
		@Override
		public void run() {
			if (!loaded) {
				loaded = true;
				if (mapLoadedListener != null) {
					mapLoadedListener.onMapLoaded();
				}
			}
		}
	};

	AMap(MapView view) {
		this.view = view;
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);

		void onCameraChangeFinish(CameraPosition position);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng position);
	}

	public interface OnMapTouchListener {
		void onTouch(MotionEvent event);
	}

	public interface OnMarkerClickListener {
		/** true when the click is handled; false lets the map show the marker's info window. */
		boolean onMarkerClick(Marker marker);
	}

	public interface InfoWindowAdapter {
		/** The whole info window, or null to use getInfoContents. */
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnMapLoadedListener {
		void onMapLoaded();
	}

	public interface OnMapScreenShotListener {
		void onMapScreenShot(Bitmap bitmap);
	}

	public interface CancelableCallback {
		void onFinish();

		void onCancel();
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	public Projection getProjection() {
		return new Projection(camera, view.getWidth(), view.getHeight());
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void moveCamera(CameraUpdate update) {
		changeCamera(update.apply(camera), 0);
	}

	public void animateCamera(CameraUpdate update) {
		animateCamera(update, 250, null);
	}

	public void animateCamera(CameraUpdate update, long durationMs, final CancelableCallback callback) {
		changeCamera(update.apply(camera), durationMs);
		if (callback != null) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					callback.onFinish();
				}
			}, durationMs);
		}
	}

	private void changeCamera(CameraPosition newCamera, long finishDelay) {
		camera = newCamera;
		handler.removeCallbacks(cameraChange);
		handler.post(cameraChange);
		handler.removeCallbacks(cameraChangeFinish);
		handler.postDelayed(cameraChangeFinish, finishDelay);
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(this, options);
		markers.add(marker);
		return marker;
	}

	public Circle addCircle(CircleOptions options) {
		Circle circle = new Circle(options);
		circles.add(circle);
		return circle;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		cameraChangeListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMapTouchListener(OnMapTouchListener listener) {
		mapTouchListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapLoadedListener(OnMapLoadedListener listener) {
		mapLoadedListener = listener;
	}

	public void setMyLocationStyle(MyLocationStyle style) {
		myLocationStyle = style;
	}

	public void setMyLocationType(int type) {
		myLocationType = type;
	}

	public void setLocationSource(LocationSource source) {
		if (locationSourceActive) {
			locationSourceActive = false;
			locationSource.deactivate();
		}
		locationSource = source;
		updateLocationSource();
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		updateLocationSource();
	}

	private void updateLocationSource() {
		if (myLocationEnabled && locationSource != null && !locationSourceActive) {
			locationSourceActive = true;
			locationSource.activate(myLocationListener);
		} else if (!myLocationEnabled && locationSourceActive) {
			locationSourceActive = false;
			locationSource.deactivate();
		}
	}

	/** Answers on the main looper with a blank bitmap of the map view's size. */
	public void getMapScreenShot(final OnMapScreenShotListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onMapScreenShot(Bitmap.createBitmap(Math.max(1, view.getWidth()),
						Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888));
			}
		});
	}

	/** Used by the stand-in Marker.destroy. */
	public void removeMarker(Marker marker) {
		markers.remove(marker);
	}

	/** Used by the stand-in Marker.setToTop. */
	public void bringToTop(Marker marker) {
		if (markers.remove(marker)) {
			markers.add(marker);
		}
	}

	/**
	 * Used by the stand-in Marker: shows the marker's info window (built anew by the adapter, in
	 * place of any other marker's) or takes it away.
	 */
	public void setInfoWindow(Marker marker, boolean shown) {
		if (shown) {
			if (infoWindowMarker != null && infoWindowMarker != marker) {
				infoWindowMarker.hideInfoWindow();
			}
			removeInfoWindowView();
			View window = null;
			if (infoWindowAdapter != null) {
				window = infoWindowAdapter.getInfoWindow(marker);
				if (window == null) {
					window = infoWindowAdapter.getInfoContents(marker);
				}
			}
			infoWindowMarker = marker;
			infoWindow = window;
			if (window != null) {
				view.addView(window, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT));
			}
		} else if (infoWindowMarker == marker) {
			removeInfoWindowView();
			infoWindowMarker = null;
		}
	}

	private void removeInfoWindowView() {
		if (infoWindow != null) {
			view.removeView(infoWindow);
			infoWindow = null;
		}
	}

	/** Places the info window above its marker's icon; called by MapView.onLayout. */
	void layoutInfoWindow() {
		if (infoWindow != null && infoWindowMarker.getPosition() != null) {
			Point at = getProjection().toScreenLocation(infoWindowMarker.getPosition());
			Rect icon = infoWindowMarker.getIconBounds(view.getContext(), at);
			int width = infoWindow.getMeasuredWidth();
			int height = infoWindow.getMeasuredHeight();
			infoWindow.layout(at.x - width / 2, icon.top - height, at.x - width / 2 + width, icon.top);
		}
	}

	/** Posts onMapLoaded unless it has run; called when the map view is laid out or resumed. */
	void postMapLoaded() {
		if (!loaded) {
			handler.post(mapLoaded);
		}
	}

	/** Restores the camera kept by saveState; called by MapView.onCreate. */
	void restoreState(android.os.Bundle state) {
		if (state != null && state.containsKey("amap.camera.zoom")) {
			camera = new CameraPosition(new LatLng(state.getDouble("amap.camera.latitude"),
					state.getDouble("amap.camera.longitude")), state.getFloat("amap.camera.zoom"),
					state.getFloat("amap.camera.bearing"));
		}
	}

	/** Keeps the camera in the state; called by MapView.onSaveInstanceState. */
	void saveState(android.os.Bundle state) {
		state.putDouble("amap.camera.latitude", camera.target.latitude);
		state.putDouble("amap.camera.longitude", camera.target.longitude);
		state.putFloat("amap.camera.zoom", camera.zoom);
		state.putFloat("amap.camera.bearing", camera.bearing);
	}

	/** Stops the location source and pending callbacks; called by MapView.onDestroy. */
	void destroy() {
		if (locationSourceActive) {
			locationSourceActive = false;
			locationSource.deactivate();
		}
		handler.removeCallbacksAndMessages(null);
	}

	/** The map's gestures; called by MapView.onTouchEvent. */
	boolean onTouch(MotionEvent event) {
		if (mapTouchListener != null) {
			mapTouchListener.onTouch(event);
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			downY = lastY = event.getY();
			panning = false;
			break;
		case MotionEvent.ACTION_MOVE:
			int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
			if (panning || Math.hypot(event.getX() - downX, event.getY() - downY) > slop) {
				panning = true;
				Projection projection = getProjection();
				LatLng from = projection.fromScreenLocation(new Point((int) lastX, (int) lastY));
				LatLng to = projection.fromScreenLocation(new Point((int) event.getX(), (int) event.getY()));
				camera = new CameraPosition(new LatLng(camera.target.latitude + from.latitude - to.latitude,
						camera.target.longitude + from.longitude - to.longitude), camera.zoom, camera.bearing);
				handler.removeCallbacks(cameraChange);
				handler.post(cameraChange);
				lastX = event.getX();
				lastY = event.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (panning) {
				handler.removeCallbacks(cameraChangeFinish);
				handler.post(cameraChangeFinish);
			} else {
				tap((int) event.getX(), (int) event.getY());
			}
			break;
		default:
			break;
		}
		return true;
	}

	private void tap(int x, int y) {
		Projection projection = getProjection();
		int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
		for (int i = markers.size() - 1; i >= 0; i--) {
			Marker marker = markers.get(i);
			if (marker.getPosition() == null) {
				continue;
			}
			Rect icon = marker.getIconBounds(view.getContext(), projection.toScreenLocation(marker.getPosition()));
			icon.inset(-slop, -slop);
			if (icon.contains(x, y)) {
				if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
					marker.showInfoWindow();
				}
				return;
			}
		}
		if (mapClickListener != null) {
			mapClickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
		}
	}
}
