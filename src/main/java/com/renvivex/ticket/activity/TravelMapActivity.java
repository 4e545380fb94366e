/*
 * Shows one location on a map. onCreate reads float latitude and longitude extras and, when both
 * are non-zero, moves the camera there at zoom 15 and adds a marker. A coordinate of exactly 0 on
 * either axis counts as missing, which shows a toast and calls finish(). onCreate still continues
 * and creates the map, with no camera move or marker. The MapView gets each activity lifecycle
 * call passed on to it.
 */
package com.renvivex.ticket.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.renvivex.ticket.R;

/**
 * 远足团队地图界面
 */
public class TravelMapActivity extends BaseActivity {

	private MapView mapView;
	private AMap aMap;
	private LatLng location = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 绑定用户界面
		setContentView(R.layout.travelmap);
		super.onCreate(savedInstanceState);
		// 获取坐标
		float latitude = getIntent().getFloatExtra("latitude", 0);
		float longitude = getIntent().getFloatExtra("longitude", 0);
		// 检查参数
		if(latitude != 0 && longitude != 0){
			location = new LatLng(latitude, longitude);
		} else {
			Toast.makeText(this, "加载失败", Toast.LENGTH_LONG).show();
			finish();
		}
		// 地图相关
		mapView = (MapView) findViewById(R.id.travelmap_map);
		// The MapView needs the onCreate bundle before getMap is used; onSaveInstanceState fills
		// that bundle for later recreation.
		mapView.onCreate(savedInstanceState);
		// 获取地图
		if(aMap == null){
			aMap = mapView.getMap();
			aMap.setMyLocationEnabled(false);
			if(location != null){
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 15));
				// 添加marker
				MarkerOptions markerOption = new MarkerOptions();
				markerOption.position(location);
				markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon_search));
				aMap.addMarker(markerOption);
			}
		}
	}
	
	
	@Override
	protected void onResume(){
		super.onResume();
		mapView.onResume();
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		mapView.onPause();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		mapView.onDestroy();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
	
	@Override
	protected int getBackButtonId() {
		return R.id.travelmap_header_back;
	}

	@Override
	protected boolean isGestureEnabled() {
		return false;
	}
}
