/*
 * Shows a map of ticket locations around the user: it draws the user's own position as a custom
 * marker with a circle, and loads location data for the visible area from the server once the
 * camera settles. Camera movement goes through onCameraChange, which updates the compass and the
 * position-button state, and then onCameraChangeFinish. That method either re-centres the map in
 * follow mode or posts a delayed message to CameraHandler, which sends a region request with
 * AroundResponseCallback as its callback. MarkerManager matches the returned locations against
 * existing markers by position and keeps the selected marker across refreshes through
 * selectedData. Follow mode, the compass sensor listener and the position-button icon are kept in
 * step by toggleFollowing, startFollowing, onTouch and setCompassActive, while onResume and
 * onPause start and stop location updates.
 */
package com.renvivex.ticket.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnCameraChangeListener;
import com.amap.api.maps.AMap.OnMapClickListener;
import com.amap.api.maps.AMap.OnMapTouchListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.renvivex.ticket.R;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AroundCompassListener;
import unnamed.AroundLocateClickListener;
import unnamed.AroundMarkerHandler;
import unnamed.AroundResetBearingClickListener;
import unnamed.AroundResponseCallback;
import unnamed.AroundSearchClickListener;
import unnamed.AroundZoomInClickListener;
import unnamed.AroundZoomOutClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.BaseResponseHandler;
import unnamed.Logger;
import unnamed.Request;
import unnamed.ServerConfig;

public class AroundActivity extends BaseActivity implements
		AMapLocationListener, InfoWindowAdapter, OnCameraChangeListener,
		OnMapClickListener, OnMapTouchListener, OnMarkerClickListener,
		LocationSource {

	private ImageLoader imageLoader = ImageLoader.getInstance();

	private DisplayImageOptions imageOptions; // 用于异步加载图片

	private MapView mapView;
	private AMap map;
	private OnLocationChangedListener locationListener;
	private MyLocationStyle locationStyle;
	private LocationManagerProxy locationManager = null;
	/**
	 * Pixel edge length used to scale the own-location bitmaps, read once in onCreate from a
	 * dimension resource.
	 */
	private int markerSize;
	/**
	 * Set by the first location fix that arrives while a listener is active, so the camera
	 * auto-centres only once per activity instance.
	 */
	private boolean hasCentered = false;
	private CameraHandler cameraHandler = new CameraHandler();
	private MarkerManager markerManager = new MarkerManager();
	private LatLng myLatLng = null; // 我的位置
	private Marker myLocationMarker = null; // 我的位置标识
	private Circle accuracyCircle = null; // 精度圈
	private LatLng lastRequestCenter = null; // 最后一次发起更新请求的位置
	private float lastRequestZoom = (float) -1; // 最后一次发起更新请求的比例
	/**
	 * JSON of the currently selected location; it outlives the Marker object so
	 * MarkerManager.addMarker can re-select a rebuilt marker with the same id.
	 */
	private JSONObject selectedData = null;

	private Marker selectedMarker = null; // 被点击的Marker
	/**
	 * True while the camera tracks each new fix and the compass sensor is registered; cleared by a
	 * touch, a search result or toggleFollowing.
	 */
	private boolean following = false;
	/**
	 * True when the camera centre is within 0.00002 degrees of myLatLng on both axes, or has just
	 * been sent there.
	 */
	private boolean cameraAtTarget = false;
	private Marker searchMarker = null; // 搜索出的Marker
	/**
	 * Last listener passed to activate, replayed by onResume because deactivate clears
	 * locationListener but not this copy; it is null if activate has not run yet.
	 */
	private LocationSource.OnLocationChangedListener savedListener = null;
	/**
	 * Bearing the compass image was last drawn for; updateCompass skips redrawing while the change
	 * stays within 0.01 degrees.
	 */
	private float lastBearing = 0.0f;
	private boolean compassEnabled = false;
	private ImageView zoomInButton, zoomOutButton, positionButton;
	private ImageView compassView;
	private Bitmap compassBitmap;
	private Matrix compassMatrix = new Matrix();
	private SensorManager sensorManager;
	private Sensor compassSensor;

	private LinearLayout searchLayout;
	private TextView searchText;

	/**
	 * Camera zoom levels below this value are treated as too far out, and no region request is
	 * sent (see CameraHandler).
	 */
	private static final int zoomThreshold = 15;
	private static final int defaultZoom = 16;
	private BaseResponseHandler responseCallback = new AroundResponseCallback(
			AroundActivity.this);
	private JSONArray locationArray;
	private JSONArray ticketArray;
	private SensorEventListener compassListener = new AroundCompassListener(
			AroundActivity.this);

	/**
	 * Static accessors over private state, each taking the activity explicitly; the setters return
	 * the value they stored.
	 */
	public static JSONArray setLocationArray(AroundActivity activity,
			JSONArray array) {
		activity.locationArray = array;
		return array;
	}

	public static boolean isFollowing(AroundActivity activity) {
		return activity.following;
	}

	public static boolean setCompassEnabled(AroundActivity activity,
			boolean enabled) {
		activity.compassEnabled = enabled;
		return enabled;
	}

	public static AMap getMap(AroundActivity activity) {
		return activity.map;
	}

	public static JSONArray setTicketArray(AroundActivity activity,
			JSONArray array) {
		activity.ticketArray = array;
		return array;
	}

	public static LatLng getMyLatLng(AroundActivity activity) {
		return activity.myLatLng;
	}

	public static void performToggleFollowing(AroundActivity activity) {
		activity.toggleFollowing();
	}

	public static boolean isCameraAtTarget(AroundActivity activity) {
		return activity.cameraAtTarget;
	}

	public static void performStartFollowing(AroundActivity activity) {
		activity.startFollowing();
	}

	public static JSONArray getLocationArray(AroundActivity activity) {
		return activity.locationArray;
	}

	public static MarkerManager getMarkerManager(AroundActivity activity) {
		return activity.markerManager;
	}

	/**
	 * Builds the map once, registering this activity for location source, camera, marker, info
	 * window, click and touch events, then wires the overlay buttons and looks up the orientation
	 * sensor, which may be null on devices without one.
	 */
	@Override
	protected void onCreate(Bundle state) {
		setContentView(R.layout.around);
		super.onCreate(state);
		Resources resources = getResources();
		markerSize = (int) resources
				.getDimension(R.dimen.around_map_mylocationimage);

		mapView = (MapView) findViewById(R.id.around_map);
		mapView.onCreate(state);
		// 初始化地图控制器对象
		if (map == null) {
			map = mapView.getMap();
			locationStyle = new MyLocationStyle(); // 定位蓝点的样式
			map.setMyLocationStyle(locationStyle); // 设置定位蓝点的Style
			map.setLocationSource(this); // 设置定位监听
			map.setMyLocationEnabled(true); // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
			map.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
			map.setOnCameraChangeListener(this);
			map.setOnMarkerClickListener(this);
			map.setInfoWindowAdapter(this);
			map.setOnMapClickListener(this);
			map.setOnMapTouchListener(this);
			UiSettings uiSettings = map.getUiSettings();
			uiSettings.setScaleControlsEnabled(true);
			uiSettings.setZoomControlsEnabled(false);
			uiSettings.setLogoPosition(1);
		}
		// 用于异步加载图片
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();

		compassView = (ImageView) findViewById(R.id.around_map_compass);
		compassBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.around_map_compass);
		compassView.setImageBitmap(compassBitmap);
		// The compass rotation in updateCompass starts from a copy of this view matrix.
		compassMatrix = compassView.getMatrix();

		positionButton = (ImageView) findViewById(R.id.around_map_position);
		zoomInButton = (ImageView) findViewById(R.id.around_map_zoom_bigger);
		zoomOutButton = (ImageView) findViewById(R.id.around_map_zoom_small);

		compassView.setOnClickListener(new AroundResetBearingClickListener(
				AroundActivity.this));
		positionButton.setOnClickListener(new AroundLocateClickListener(
				AroundActivity.this));
		zoomInButton.setOnClickListener(new AroundZoomInClickListener(
				AroundActivity.this));
		zoomOutButton.setOnClickListener(new AroundZoomOutClickListener(
				AroundActivity.this));

		searchLayout = (LinearLayout) findViewById(R.id.around_map_search);
		searchText = (TextView) findViewById(R.id.anround_map_search_text);
		searchLayout.setOnClickListener(new AroundSearchClickListener(
				AroundActivity.this));

		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		compassSensor = sensorManager
				.getDefaultSensor(Sensor.TYPE_ORIENTATION);

	}

	private Bitmap getFollowingIcon() {
		return BitmapFactory.decodeResource(getResources(),
				R.drawable.around_map_mylocation_following);
	}

	private Bitmap getUnfollowingIcon() {
		return BitmapFactory.decodeResource(getResources(),
				R.drawable.around_map_mylocation_unfollowing);
	}

	/**
	 * Handles a search result whose extras carry title, latitude and longitude; it replaces any
	 * earlier search marker, leaves follow mode and jumps the camera to the result at defaultZoom.
	 * A result with empty extras or a non-OK code changes nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent objectIntent) {
		if (resultCode == RESULT_OK) {
			Bundle bundle = objectIntent.getExtras();
			if (bundle.size() > 0) {
				if (searchMarker != null) {
					searchMarker.destroy();
					searchMarker = null;
				}
				following = false;
				setCompassActive(false);
				searchText.setText(bundle.getString("title"));
				// 在地图上标识经纬度
				MarkerOptions markerOptions = new MarkerOptions();
				markerOptions.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.map_icon_search));
				LatLng searchLatLng = new LatLng(bundle.getDouble("latitude"),
						bundle.getDouble("longitude"));
				markerOptions.position(searchLatLng);
				searchMarker = map.addMarker(markerOptions);
				map.moveCamera(CameraUpdateFactory.newLatLngZoom(searchLatLng,
						defaultZoom));
			}
		}
	}

	/**
	 * Restarts location updates with the saved listener, because onPause tore the location manager
	 * down, and re-registers the compass only if follow mode was on.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		// 未被打开时，locationListener为null，在此处赋值，以实现系统进入后台，默认位置跟踪继续运行
		activate(savedListener);
		if (following) {
			setCompassActive(true);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// 系统让位给其他程序时, 执行deactivate方法，不再响应位置变化
		deactivate();
		setCompassActive(false);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * Dropping pending what-0 messages stops a delayed region request from reaching CameraHandler
	 * after the map view is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		cameraHandler.removeMessages(0);
		mapView.onDestroy();
	}

	/**
	 * 設置返回鍵ID
	 */
	@Override
	protected int getBackButtonId() {
		return R.id.around_header_back;
	}

	@Override
	protected boolean isGestureEnabled() {
		return false;
	}

	/**
	 * Per fix: centre once, refresh cameraAtTarget and the position icon from the distance between
	 * the old position and the camera, store the new position, follow if enabled, then create or
	 * move the own marker and circle. The map's location listener is only null-checked here; the
	 * position is drawn with this activity's own marker.
	 */
	@Override
	public void onLocationChanged(AMapLocation location) {
		// 系统休眠时，locationListener为null，响应回调，显示蓝点，但是不改变位置
		if (locationListener != null && location != null && !hasCentered) {
			hasCentered = true;
			LatLng centerPos = new LatLng(location.getLatitude(),
					location.getLongitude());
			map.animateCamera(CameraUpdateFactory.newLatLngZoom(centerPos,
					defaultZoom));
		}
		// The comparison uses the previous myLatLng, so on the first fix this block is skipped.
		// For example, a camera target 0.00003 degrees north of the position exceeds 0.00002 and
		// clears cameraAtTarget.
		if (myLatLng != null) {
			double offsetLatitude = map.getCameraPosition().target.latitude
					- myLatLng.latitude;
			double offsetLongitude = map.getCameraPosition().target.longitude
					- myLatLng.longitude;
			// 设置一定的误差, map中心不可能和gps信号returns刚好在一个点上
			if (Math.abs(offsetLatitude) > 0.00002
					|| Math.abs(offsetLongitude) > 0.00002) {
				if (cameraAtTarget) {
					cameraAtTarget = false;
					if (!following) {
						positionButton
								.setImageResource(R.drawable.around_map_position_button);
					}
				}
			} else {
				if (!following) {
					cameraAtTarget = true;
					positionButton
							.setImageResource(R.drawable.around_map_unfollowing);
				}
			}
		}
		myLatLng = new LatLng(location.getLatitude(), location.getLongitude());

		if (myLocationMarker != null) {
			myLocationMarker.setToTop();
		}
		if (following) {
			map.animateCamera(CameraUpdateFactory.changeLatLng(myLatLng));
		}
		if (myLocationMarker == null) {
			MarkerOptions myLocationMarkerOptions = new MarkerOptions();
			myLocationMarkerOptions.anchor(0.5f, 0.5f);
			myLocationMarkerOptions.position(myLatLng);
			myLocationMarkerOptions.icon(BitmapDescriptorFactory
					.fromBitmap(Bitmap.createScaledBitmap(
							getUnfollowingIcon(), markerSize, markerSize, false)));
			myLocationMarker = map.addMarker(myLocationMarkerOptions);
		} else {
			myLocationMarker.setPosition(myLatLng);
		}
		// The circle radius is fixed at 500 and does not come from the fix; later fixes only move
		// its centre.
		if (accuracyCircle == null) {
			accuracyCircle = map.addCircle(new CircleOptions()
					.center(myLatLng)
					.fillColor(
							getResources().getColor(
									R.color.map_cicle_fillcolor))
					.strokeColor(
							getResources().getColor(
									R.color.map_cicle_strokecolor))
					.strokeWidth(2).radius(500).visible(true));
		} else {
			accuracyCircle.setCenter(myLatLng);
		}
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	/**
	 * 激活定位
	 */
	@Override
	public void activate(OnLocationChangedListener listener) {
		locationListener = listener;
		savedListener = listener;
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(this);
			locationManager.setGpsEnable(true);
			locationManager.requestLocationUpdates("lbs", 2000, 10, this);
		}
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		locationListener = null;
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destroy();
		}
		locationManager = null;
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	/**
	 * 地图状态变化时调用
	 */
	@Override
	public void onCameraChange(CameraPosition position) {
		updateCompass();

		if (myLatLng != null) {
			double offsetLatitude = map.getCameraPosition().target.latitude
					- myLatLng.latitude;
			double offsetLongitude = map.getCameraPosition().target.longitude
					- myLatLng.longitude;
			// 设置一定的误差, map中心不可能和gps信号returns刚好在一个点上
			if (Math.abs(offsetLatitude) > 0.00002
					|| Math.abs(offsetLongitude) > 0.00002) {
				if (cameraAtTarget) {
					cameraAtTarget = false;
					if (!following) {
						positionButton
								.setImageResource(R.drawable.around_map_position_button);
					}
				}
			} else {
				if (!following) {
					cameraAtTarget = true;
					positionButton
							.setImageResource(R.drawable.around_map_unfollowing);
				}
			}
		}
	}

	/**
	 * 地图状态变化完成时调用
	 */
	@Override
	public void onCameraChangeFinish(CameraPosition position) {
		// 地图状态变化完成时，如果是跟随状态，立刻把状态设置回跟随模式
		if (following && !cameraAtTarget) {
			map.animateCamera(CameraUpdateFactory.changeLatLng(myLatLng));
			cameraAtTarget = true;
			setCompassActive(true);
		} else {
			cameraHandler.removeMessages(0);
			Message message = Message.obtain();
			message.what = 0;
			message.obj = position;
			cameraHandler.sendMessageDelayed(message, 800);
		}
	}

	/**
	 * marker点击事件
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		if (marker.getObject() != null) {
			if (marker.isInfoWindowShown()) {
				selectedData = null;
				selectedMarker = null;
				marker.hideInfoWindow();
				marker.setIcon(BitmapDescriptorFactory.fromView(createMarkerView(
						(JSONObject) marker.getObject(), 0)));
			} else {
				if (selectedMarker != null) {
					selectedMarker.hideInfoWindow();
					selectedMarker
							.setIcon(BitmapDescriptorFactory
									.fromView(createMarkerView(selectedData, 0)));
				}
				selectedData = (JSONObject) marker.getObject();
				marker.setIcon(BitmapDescriptorFactory.fromView(createMarkerView(
						selectedData, 1)));
				selectedMarker = marker;
				marker.showInfoWindow();

				map.animateCamera(CameraUpdateFactory.changeLatLng(marker
						.getPosition()));
			}
		}
		return true;
	}

	/**
	 * 更新marker对应的infowindow (non-Javadoc)
	 * 
	 * @see
	 * com.amap.api.maps.AMap.InfoWindowAdapter#getInfoWindow(com.amap.api
	 * .maps.model.Marker)
	 */
	@Override
	public View getInfoWindow(Marker marker) {
		JSONObject data = (JSONObject) marker.getObject();
		View infoWindow = inflater.inflate(
				R.layout.around_map_marker_infowindow, null);
		TextView locationText = (TextView) infoWindow
				.findViewById(R.id.infowindow_ticket_location);
		LinearLayout ticketsLayout = (LinearLayout) infoWindow
				.findViewById(R.id.infowindow_tickets);
		LinearLayout infoWindowBackground = (LinearLayout) infoWindow
				.findViewById(R.id.marker_infowindow_background);
		try {
			locationText.setText(data.getString("name"));
			Integer locationid = data.getInt("id");

			// 这里按count排序
			List<JSONObject> ticketArraySort = new ArrayList();
			for (int i = 0; i < ticketArray.length(); i++) {
				JSONObject ticketData = ticketArray.getJSONObject(i);
				if (ticketData.getInt("locationid") == locationid) {
					if (ticketArraySort.size() != 0) {
						for (int arraySortIndex = 0; arraySortIndex < ticketArraySort
								.size(); arraySortIndex++) {
							if (ticketData.getInt("count") <= ticketArraySort
									.get(arraySortIndex).getInt("count")) {
								ticketArraySort.add(arraySortIndex, ticketData);
								break;
							} else {
								if (arraySortIndex == ticketArraySort.size() - 1) {
									ticketArraySort.add(ticketData);
									// 这个break很重要 在for循环且两个if都执行时，保证第一条数据不会被add到两次
									break;
								}
							}
						}
					} else {
						ticketArraySort.add(ticketData);
					}
				}
			}

			// Iterating backwards lists tickets from highest to lowest count, so [2, 5, 7]
			// displays as 7, 5, 2.
			for (int ticketIndex = ticketArraySort.size() - 1; ticketIndex >= 0; ticketIndex--) {
				JSONObject ticketData = ticketArraySort.get(ticketIndex);
				View ticket = inflater.inflate(
						R.layout.around_map_marker_infowindow_ticket, null);
				TextView ticketCategoryStr = (TextView) ticket
						.findViewById(R.id.infowindow_ticket_ticketcategorystr);
				ImageView ticketIcon = (ImageView) ticket
						.findViewById(R.id.infowindow_ticket_icon);
				TextView ticketCount = (TextView) ticket
						.findViewById(R.id.infowindow_ticket_count);
				TextView ticketPercent = (TextView) ticket
						.findViewById(R.id.infowindow_ticket_percent);

				ticketCategoryStr.setText(ticketData
						.getString("ticketcategorystr"));

				String iconString = ticketData.getString("icon");
				if (iconString != null && !iconString.equals("")) {
					imageLoader.displayImage("http://"
							+ getResources().getString(
									R.string.qiniu_ticketcategoryicon)
							+ getResources().getString(R.string.qiniu_suffix)
							+ "big_" + ticketData.getString("icon"),
							ticketIcon, imageOptions);
				}

				ticketCount.setText(ticketData.getInt("count") + "");
				// Integer division truncates the percentage: a count of 3 out of a locationcount
				// of 8 gives 300 / 8 = 37, shown as "37%".
				ticketPercent.setText(ticketData.getInt("count") * 100
						/ data.getInt("locationcount") + "%");
				ticketsLayout.addView(ticket);
			}
			Integer status = data.getInt("status");
			if (status == 0) {
				infoWindowBackground
						.setBackgroundResource(R.drawable.map_marker_infowindow_normal);
			} else if (status == 1) {
				infoWindowBackground
						.setBackgroundResource(R.drawable.map_marker_infowindow_high);
			} else if (status == 2) {
				infoWindowBackground
						.setBackgroundResource(R.drawable.map_marker_infowindow_hot);
			}
		} catch (JSONException e) {
			Logger.error(e.toString());
		}
		return infoWindow;
	}

	/**
	 * 更新marker对应的infowindow内容 (non-Javadoc)
	 * 
	 * @see
	 * com.amap.api.maps.AMap.InfoWindowAdapter#getInfoContents(com.amap.api.maps
	 * .model.Marker)
	 */
	@Override
	public View getInfoContents(Marker marker) {
		// Returning null here is paired with getInfoWindow supplying the complete window.
		return null;
	}

	/**
	 * amap点击事件
	 */
	@Override
	public void onMapClick(LatLng latLng) {
		if (selectedMarker != null) {
			selectedMarker.hideInfoWindow();
			JSONObject data = (JSONObject) selectedMarker.getObject();
			selectedMarker.setIcon(BitmapDescriptorFactory.fromView(createMarkerView(
					data, 0)));
			selectedMarker = null;
			selectedData = null;
		}
	}

	/**
	 * amap触摸事件
	 */
	@Override
	public void onTouch(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_POINTER_DOWN) {
			if (following) {
				toggleFollowing();
				positionButton.setImageResource(R.drawable.around_map_unfollowing);
			}
		}
	}

	/**
	 * Builds a marker view showing locationcount and a status icon. isSelected 0 also shows one
	 * small image per comma-separated entry of iconarray, and empty entries still add a blank
	 * slot; 1 hides that row. If parsing fails part way, the defaults remain: an empty count,
	 * status 0 and no icons.
	 */
	private View createMarkerView(JSONObject data, int isSelected) {
		View markerView = inflater.inflate(R.layout.around_map_marker_small,
				null);
		ImageView markerSmallImage = (ImageView) markerView
				.findViewById(R.id.around_map_marker_icon);
		TextView markerSmallCount = (TextView) markerView
				.findViewById(R.id.around_map_marker_count);
		LinearLayout markerSmallTicketIcons = (LinearLayout) markerView
				.findViewById(R.id.around_map_marker_ticketicons);

		String count = "";
		Integer status = 0;
		String iconArrayStr = null;

		try {
			count = String.valueOf(data.getInt("locationcount"));
			status = data.getInt("status");
			iconArrayStr = data.getString("iconarray");
		} catch (JSONException e) {
			Logger.error(e.toString());
		}

		markerSmallCount.setText(count);
		if (status == 0) {
			markerSmallImage.setImageResource(R.drawable.map_icon_normal_small);
		} else if (status == 1) {
			markerSmallImage.setImageResource(R.drawable.map_icon_high_small);
		} else if (status == 2) {
			markerSmallImage.setImageResource(R.drawable.map_icon_hot_small);
		}
		if (isSelected == 0 && iconArrayStr != null) {
			String[] iconArray = iconArrayStr.split(",");
			for (int i = 0; i < iconArray.length; i++) {
				ImageView imageView = new ImageView(AroundActivity.this);
				markerSmallTicketIcons.addView(imageView);
				// The layout params exist only because addView ran first and assigned defaults;
				// sizing them earlier would fail.
				ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
				imageParams.height = (int) getResources().getDimension(
						R.dimen.map_ticket_icon_small);
				imageParams.width = (int) getResources().getDimension(
						R.dimen.map_ticket_icon_small);

				String iconString = iconArray[i];
				if (iconString != null && !iconString.equals("")) {
					imageLoader.displayImage("http://"
							+ getResources().getString(
									R.string.qiniu_ticketcategoryicon)
							+ getResources().getString(R.string.qiniu_suffix)
							+ iconString, imageView, imageOptions);
				}
			}
		} else {
			markerSmallTicketIcons.setVisibility(View.GONE);
		}
		return markerView;
	}

	// 根据地图的现有信息构造请求参数
	class CameraHandler extends Handler {
		private CameraHandler() {
		}

		@Override
		public void handleMessage(Message msg) {
			CameraPosition cameraPosition = (CameraPosition) msg.obj;
			boolean isTooFar = cameraPosition.zoom < zoomThreshold;
			boolean movedLittle = false;
			if (lastRequestCenter != null) {
				Projection projection = map.getProjection();
				Point newPoint = projection
						.toScreenLocation(cameraPosition.target);
				Point oldPoint = projection.toScreenLocation(lastRequestCenter);
				float offsetX = Math.abs(newPoint.x - oldPoint.x);
				float offsetY = Math.abs(newPoint.y - oldPoint.y);
				double offset = Math.sqrt((offsetX * offsetX)
						+ (offsetY * offsetY));
				movedLittle = offset <= getResources().getDimension(
						R.dimen.around_data_reload_offset_distance);
			}
			boolean zoomedLittle = false;
			// lastRequestZoom starts at -1, so before the first request zoomedLittle stays false
			// and a request is always sent once zoom is at least 15.
			if (lastRequestZoom > 0) {
				zoomedLittle = cameraPosition.zoom >= lastRequestZoom;
				if (!zoomedLittle
						&& (lastRequestZoom - cameraPosition.zoom < Float
								.parseFloat(getResources().getString(
										R.string.around_data_reload_offset_zoom)))) {
					zoomedLittle = true;
				}
			}
			if (isTooFar) {
				Toast.makeText(AroundActivity.this,
						getResources().getString(R.string.around_text),
						Toast.LENGTH_LONG).show();
			} else if (!movedLittle || !zoomedLittle) {
				Projection projection = map.getProjection();
				LatLng leftBottom = projection.fromScreenLocation(new Point(0,
						0));
				LatLng rightTop = projection.fromScreenLocation(new Point(
						mapView.getWidth(), mapView.getHeight()));
				LatLng oldCenterLatLng = cameraPosition.target;
				// 四角半径
				double radius = Math.sqrt(((rightTop.latitude - leftBottom.latitude) * (rightTop.latitude - leftBottom.latitude))
						+ ((rightTop.longitude - leftBottom.longitude) * (rightTop.longitude - leftBottom.longitude))) / 2;
				Request request = new Request();
				if (getResources().getBoolean(R.bool.debug_connection)) {
					request.setUrl(ServerConfig.serverUrl
							+ "custom/regiondidchanged.php");
				} else {
					request.setUrl(ServerConfig.serverUrl
							+ "custom/regiondidchanged_zip.php");
				}
				request.params.put("startlongitude", String.valueOf(oldCenterLatLng.longitude- radius));
				request.params.put("endlongitude", String.valueOf(oldCenterLatLng.longitude + radius));
				request.params.put("startlatitude", String.valueOf(oldCenterLatLng.latitude - radius));
				request.params.put("endlatitude", String.valueOf(oldCenterLatLng.latitude + radius));
				request.setCallback(responseCallback);
				httpClient.execute(request);
				// The reference centre and zoom are recorded only when a request is sent, so small
				// moves add up until they cross a threshold.
				lastRequestCenter = cameraPosition.target;
				lastRequestZoom = cameraPosition.zoom;
			}
		}
	}

	/**
	 * Keeps the markers on the map in line with each server response, keyed by LatLng. A position
	 * counts as the same only when its LatLng key equals a stored one.
	 */
	public class MarkerManager {
		public final AroundActivity activity = AroundActivity.this;
		private Hashtable<LatLng, Marker> markers = new Hashtable<LatLng, Marker>();
		private Hashtable<LatLng, Marker> staleMarkers = new Hashtable<LatLng, Marker>();
		private Hashtable<LatLng, View> viewCache = new Hashtable<LatLng, View>();
		private Hashtable<LatLng, JSONObject> dataCache = new Hashtable<LatLng, JSONObject>();

		private MarkerManager() {
		}

		public static Hashtable getDataCache(MarkerManager manager) {
			return manager.dataCache;
		}

		public static Hashtable getViewCache(MarkerManager manager) {
			return manager.viewCache;
		}

		/**
		 * Moves all current markers into staleMarkers; cacheData then reclaims those whose
		 * position reappears, and updateMarkers destroys the rest.
		 */
		public void retireMarkers() {
			// 当前已有的点放到待清除列表中，然后view中的点如果也存在于待清除列表中，则把他放回点列表中
			staleMarkers.putAll(markers);
			markers.clear();
		}

		/**
		 * Retires every marker, caches the view and data for positions not already on the map,
		 * schedules the marker handler with an empty message after 20 ms, then destroys stale
		 * markers that were not reclaimed. Entries whose coordinates fail to parse are logged and
		 * skipped.
		 */
		public void updateMarkers(JSONArray data) {
			this.retireMarkers();
			for (int markerIndex = 0; markerIndex <= data.length() - 1; markerIndex++) {
				try {
					JSONObject locationData = data.getJSONObject(markerIndex);
					double longitude = locationData.getDouble("longitude02");
					double latitude = locationData.getDouble("latitude02");
					LatLng markerPos = new LatLng(latitude, longitude);
					// 这边只是把多个点的Data缓存
					this.cacheData(markerPos, locationData);
				} catch (JSONException e) {
					Logger.error(e.toString());
				}
			}
			AroundMarkerHandler undateHandler = new AroundMarkerHandler(
					MarkerManager.this);
			undateHandler.sendEmptyMessageDelayed(0, 20);

			for (Marker marker : staleMarkers.values()) {
				marker.destroy();
			}
			staleMarkers.clear();
		}

		/**
		 * A reclaimed position keeps its existing Marker and the JSON object attached to it; new
		 * data for that position is not stored in either cache.
		 */
		public void cacheData(LatLng markerPos, JSONObject data) {
			if (staleMarkers.containsKey(markerPos)) {
				this.markers.put(markerPos, staleMarkers.get(markerPos));
				this.staleMarkers.remove(markerPos);
			} else {
				this.viewCache.put(markerPos, createMarkerView(data, 0));
				this.dataCache.put(markerPos, data);
			}
		}

		/**
		 * Uses the cached view for the position if there is one, otherwise builds a plain one. A
		 * new marker whose id matches selectedData is re-selected, so the selection survives a
		 * refresh.
		 */
		public void addMarker(LatLng pos, JSONObject data) {
			MarkerOptions opt = new MarkerOptions();
			opt.position(pos);
			try {
				opt.title("" + data.getInt("id"));
				opt.snippet(data.getString("name"));
			} catch (JSONException e) {
				Logger.error(e.toString());
			}
			if (viewCache.containsKey(pos)) {
				opt.icon(BitmapDescriptorFactory.fromView(viewCache.get(pos)));
			} else {
				opt.icon(BitmapDescriptorFactory
						.fromView(createMarkerView(data, 0)));
			}
			Marker marker = map.addMarker(opt);
			marker.setObject(data);
			markers.put(pos, marker);

			try {
				if (selectedData != null) {// 当前是否有选择的Marker
					if (data.getInt("id") == selectedData.getInt("id")) {
						marker.setIcon(BitmapDescriptorFactory
								.fromView(createMarkerView(selectedData, 1)));
						selectedMarker = marker;
						marker.showInfoWindow();
					}
				}
			} catch (JSONException e) {
				Logger.error(e.toString());
			}
		}
	}

	/**
	 * Rotates the compass image by the negative camera bearing around the view centre and creates
	 * a new bitmap for each change above 0.01 degrees.
	 */
	private void updateCompass() {
		float bearing = map.getCameraPosition().bearing;
		if (Math.abs(bearing - lastBearing) > 0.01) {
			Matrix matrix = new Matrix();
			matrix.set(compassMatrix);
			matrix.setRotate(-bearing, compassView.getWidth() / 2,
					compassView.getHeight() / 2);
			Bitmap rotatedBitmap = Bitmap.createBitmap(compassBitmap, 0, 0,
					compassBitmap.getWidth(), compassBitmap.getHeight(),
					matrix, true);
			compassView.setImageBitmap(rotatedBitmap);
			lastBearing = bearing;
		}
	}

	// 跟随时停止跟随，否则把镜头移回我的位置
	private void toggleFollowing() {
		// Turning follow mode off restores the unfollowing icon and unregisters the compass. The
		// other branch does not set following; it only pans to myLatLng and marks the camera as on
		// target, and startFollowing is a separate step.
		if (following) {
			following = false;
			setCompassActive(false);
			myLocationMarker.setIcon(BitmapDescriptorFactory
					.fromBitmap(Bitmap.createScaledBitmap(
							getUnfollowingIcon(), markerSize, markerSize, false)));
			positionButton.setImageResource(R.drawable.around_map_unfollowing);
		} else {
			cameraAtTarget = true;
			map.animateCamera(CameraUpdateFactory.changeLatLng(myLatLng));
		}
	}

	/**
	 * Switches the position button and own-location marker to the following icons and registers
	 * the compass listener.
	 */
	private void startFollowing() {
		positionButton.setImageResource(R.drawable.around_map_following);
		myLocationMarker.setIcon(BitmapDescriptorFactory
				.fromBitmap(Bitmap.createScaledBitmap(
						getFollowingIcon(), markerSize, markerSize, false)));
		following = true;
		setCompassActive(true);
	}

	/**
	 * Registers the orientation listener at SENSOR_DELAY_GAME or unregisters it, and does nothing
	 * on devices without an orientation sensor.
	 */
	public void setCompassActive(boolean active) {
		if (compassSensor != null) {
			if (active) {
				sensorManager.registerListener(compassListener, compassSensor,
						SensorManager.SENSOR_DELAY_GAME);
			} else {
				sensorManager.unregisterListener(compassListener);
			}
		}
	}

}
