/*
 * Shows one traffic ticket: a map centred on its location with a marker, an optional photo, and a
 * sliding panel of details. The details are read from the ticket map that carManager returns for
 * the intent extra "ticketid", and an id of zero or less only shows a dialog whose button finishes
 * the screen. The latitude value doubles as a status: 0 shows a waiting layout, 1 shows a
 * no-location layout, and any value up to 1 hides the position section and stops the back key from
 * collapsing the panel. The MapView's lifecycle is forwarded from each activity callback, and map
 * screenshots are merged with the detail panel before sharing.
 */
package com.renvivex.ticket.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.renvivex.ticket.R;
import com.renvivex.ticket.ui.SlidingView;

import java.util.Map;

import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.ScreenshotUtil;
import unnamed.ShareUtils;
import unnamed.TicketCollapseHandler;
import unnamed.TicketDetailFinishListener;
import unnamed.TicketImagePreviewClickListener;
import unnamed.TicketImageSizeHandler;
import unnamed.TicketMapLoadedListener;
import unnamed.TicketMapToggleListener;
import unnamed.TicketShareClickListener;
import unnamed.TicketSlidingListener;

/**
 * 违章详情页面
 */
public class TicketDetailActivity extends BaseActivity implements AMap.OnMapScreenShotListener{
	

    private static final int ZOOM_LEVEL = 16;
    private int ticketId;
    private AMap map;
    private MapView mapView;
    private ImageButton shareButton;
    private SlidingView detailView;
    private ImageLoader requestManager = ImageLoader.getInstance();
    private TextView photoView;
    private ImageView photoImage;
    private Map<String, Object> ticketInfo;
    private TextView locationView;
    private TextView ticketTypeView;
    private TextView descriptionView;
    private TextView moneyView;
    private TextView scoreView;
    private TextView locationCountView;
    private TextView cityView;
    private Button locateButton;
    private RelativeLayout waitLayout;
    private RelativeLayout noInfoLayout;
    /**
     * Passed to setResult in finish; outside code changes it through setResultCode, which returns
     * the value it stores.
     */
    private int resultCode = 0;
    /**
     * Parsed from the ticket's latitude02 entry; onCreate and onKeyUp read the values 0 and 1 as
     * status codes, not as coordinates.
     */
    private double latitude;

    public static double getLatitude(TicketDetailActivity activity) {
        return activity.latitude;
    }

    public static int setResultCode(TicketDetailActivity activity, int resultCode) {
        activity.resultCode = resultCode;
        return resultCode;
    }

    public static AMap getMap(TicketDetailActivity activity) {
        return activity.map;
    }

    public static ImageView getPhotoImage(TicketDetailActivity activity) {
        return activity.photoImage;
    }

    public static Map getTicketInfo(TicketDetailActivity activity) {
        return activity.ticketInfo;
    }

    public static ImageLoader getRequestManager(TicketDetailActivity activity) {
        return activity.requestManager;
    }

    public static int getTicketId(TicketDetailActivity activity) {
        return activity.ticketId;
    }

    public static MapView getMapView(TicketDetailActivity activity) {
        return activity.mapView;
    }

    public static SlidingView getDetailView(TicketDetailActivity activity) {
        return activity.detailView;
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ticketdetail);
        super.onCreate(savedInstanceState);
        // 获取违章 Id 信息
        ticketId = getIntent().getIntExtra("ticketid", 0);
        // 违章 Id 小于等于 0 是错误的
        if (ticketId <= 0) {
            new AlertDialog.Builder(this)
                    // 标题
                    .setTitle("提示")
                    // 消息
                    .setMessage("该地点无效，请重试")
                    // 确定按钮
                    .setPositiveButton("确定", new TicketDetailFinishListener(this))
                    // 显示对话框
                    .show();
        } else {
            // 从缓存表中取出结果
            ticketInfo = carManager.getTicket(ticketId);
            // The ticket is read only when the id is valid, so ticketInfo stays null in the dialog
            // branch, and the early return below keeps the rest of onCreate from using it.
            latitude = Double.parseDouble(ticketInfo.get("latitude02").toString());
        }

        // 给分享按钮添加监听事件
        shareButton = (ImageButton) findViewById(R.id.ticketdetail_header_share);
        shareButton.setOnClickListener(new TicketShareClickListener(this));
        
        // 获取显示地图的控件
        mapView = (MapView) findViewById(R.id.ticketdetail_content_map);
        // 此方法必须调用
        mapView.onCreate(savedInstanceState);
        // 违章 Id 无效时只显示对话框
        if (ticketId <= 0) {
            // mapView.onCreate has already run at this point, so onResume, onPause and onDestroy,
            // which forward to mapView without checks, act on a created map view even in the error
            // case.
            return;
        }
        // 地图初始化
        if (map == null) {
            // 取地图对象
            map = mapView.getMap();
            // 读取经纬度
            float longitude = Float.parseFloat(ticketInfo.get("longitude02").toString());
            // This local float shadows the field and is used only for the marker and the load
            // listener.
            float latitude = Float.parseFloat(ticketInfo.get("latitude02").toString());
            // 设置地图加载完成事件的处理
            AMap.OnMapLoadedListener listener = new TicketMapLoadedListener(this, latitude, longitude);
            map.setOnMapLoadedListener(listener);
            // 设置地图标记
            MarkerOptions mark = new MarkerOptions();
            mark.position(new LatLng(latitude, longitude));
            mark.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon));
            map.addMarker(mark);
            // 设置地图中无需显示的功能
            UiSettings ui = map.getUiSettings();
            // 不显示缩放控制
            ui.setZoomControlsEnabled(false);
            // 显示指南针
            ui.setCompassEnabled(true);
        }
        // 初始化位置错误提示页面，等待提示页面，这两个只用于控制可见性
        waitLayout = (RelativeLayout) findViewById(R.id.ticketdetail_content_wait);
        noInfoLayout = (RelativeLayout) findViewById(R.id.ticketdetail_content_noinfo);
        // 根据当前 latitude 的状态，显示或恢复地图与说明的显示状态(0 正在获取，1 没获取到)
        if (latitude == 0) {
            mapView.setVisibility(View.INVISIBLE);
            waitLayout.setVisibility(View.VISIBLE);
            noInfoLayout.setVisibility(View.INVISIBLE);
        } else if (latitude == 1) {
            mapView.setVisibility(View.INVISIBLE);
            waitLayout.setVisibility(View.INVISIBLE);
            noInfoLayout.setVisibility(View.VISIBLE);
        }
        // 获取图片控件
        photoView = (TextView) findViewById(R.id.ticketdetail_photo);
        photoImage = (ImageView) findViewById(R.id.ticketdetail_photo_image);
        // 如果包括照片
        if (Integer.parseInt(ticketInfo.get("hasimage").toString()) == 1) {
            // 照片控件可见
            photoView.setVisibility(View.VISIBLE);
            // 在延迟中获取已进入缓存的图片
            Handler imageHandler = new TicketImageSizeHandler(this);
            imageHandler.sendEmptyMessageDelayed(0, 50);
            // 给图片控件添加点击监听器
            photoImage.setOnClickListener(new TicketImagePreviewClickListener(this));
        } else {
            // 否则照片控件不可见
            photoView.setVisibility(View.GONE);
        }
        // 获取内容区域
        FrameLayout contentView = (FrameLayout) findViewById(R.id.ticketdetail_content);
        // 取地图下方信息显示控件
        detailView = (SlidingView) findViewById(R.id.ticketdetail_content_detail);
        // 初始化滑动控件的布局和收起位置
        detailView.setup(R.layout.ticketdetail_content_detail, R.dimen.ticketdetail_content_detail_endy, contentView);
        // 如果没有获取到位置，只显示部分信息
        FrameLayout locationChangeView = (FrameLayout) detailView.findViewById(R.id.ticketdetail_content_datail_position);
        // Covers both status values 0 and 1: without a usable location, the position-change
        // section is removed from the panel.
        if (latitude <= 1) {
            locationChangeView.setVisibility(View.GONE);
        }
        // 设置下拉列表状态变化监听器
        detailView.setOnCollapseChangedListener(new TicketSlidingListener(this));
        // 延迟 500 毫秒后调整分享按钮和地图与滑动控件的位置
        Handler fixViewHandler = new TicketCollapseHandler(this);
        // Posted 500 ms later, so TicketCollapseHandler runs after onCreate has returned rather
        // than during it.
        fixViewHandler.sendMessageDelayed(Message.obtain(), 500);
        // 获取详细显示控件
        locationView = (TextView) detailView.findViewById(R.id.ticketdetail_content_detail_location);
        ticketTypeView = (TextView) detailView.findViewById(R.id.ticketdetail_content_detail_tickettype);
        descriptionView = (TextView) detailView.findViewById(R.id.ticketdetail_content_detail_description);
        moneyView = (TextView) detailView.findViewById(R.id.ticketdetail_content_detail_money);
        scoreView = (TextView) detailView.findViewById(R.id.ticketdetail_content_detail_score);
        locationCountView = (TextView) detailView.findViewById(R.id.ticketdetail_content_detail_locationcount);
        cityView = (TextView) detailView.findViewById(R.id.ticketdetail_content_detail_city);
        locateButton = (Button) detailView.findViewById(R.id.ticketdetail_content_detail_locate);
        // 设置定位按钮的事件处理
        locateButton.setOnClickListener(new TicketMapToggleListener(this));
        // 将数据显示到界面上
        locationView.setText(ticketInfo.get("locationstr").toString());
        ticketTypeView.setText(ticketInfo.get("tickettypestr").toString());
        descriptionView.setText(ticketInfo.get("description").toString());
        moneyView.setText(ticketInfo.get("money").toString());
        scoreView.setText(ticketInfo.get("score").toString());
        locationCountView.setText(ticketInfo.get("locationcount").toString());
        cityView.setText(ticketInfo.get("citystr").toString());
    }

    /**
     * 关闭前设置返回结果
     */
    @Override
    public void finish() {
        // The result intent names MainActivity and carries no extras; resultCode is whatever
        // setResultCode last stored, 0 by default.
        Intent intent = new Intent(this, MainActivity.class);
        this.setResult(resultCode, intent);
        super.finish();
    }

    /**
     * 同步 MapView 生命周期
     */
    @Override
    protected void onResume() {
        // The base class resumes first, then the map view, which keeps the map's state in step
        // with the activity.
        super.onResume();
        mapView.onResume();
    }

    /**
     * 同步 MapView 生命周期
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 同步 MapView 状态保存
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 同步 MapView 生命周期
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * 必须重写此方法以返回正确的按钮 Id
     */
    @Override
    protected int getBackButtonId() {
        return R.id.ticketdetail_header_back;
    }

    /**
     * 返回 false，不支持手势操作
     */
    @Override
    protected boolean isGestureEnabled() {
        return false;
    }

    /**
     * 地图截图完成后的回调，拼接详细信息后分享
     * @param bitmap 地图截图
     */
    @Override
    public void onMapScreenShot(Bitmap bitmap) {
        // 将详细信息控件的截图拼接到地图截图上
        bitmap = ScreenshotUtil.mergeBitmaps(bitmap, ScreenshotUtil.captureView(detailView), 0.0f, detailView.getTop());
        // 打开系统分享对话框
        ShareUtils.shareBitmapWithFooter(this,bitmap,"我在这里违章了！小伙伴们要小心啊！");
    }

    /**
     * 如果返回时正在显示详细信息，则返回隐藏详细信息
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // 如果返回，并且为显示状态，且能获取到位置
        if (keyCode == KeyEvent.KEYCODE_BACK && latitude > 1 && !detailView.isCollapsed()) {
            // Back with a real location and an expanded panel only collapses the panel and
            // consumes the event; otherwise the base class handles the key, so with latitude 1 the
            // key always falls through.
            detailView.setCollapsed(true);
        } else {
            return super.onKeyUp(keyCode, event);
        }
        return true;
    }
}
