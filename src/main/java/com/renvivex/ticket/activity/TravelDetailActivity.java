/*
 * Shows the detail screen for one travel team. onCreate reads the team id from the launching
 * intent, sends it in an HTTP request whose reply goes to a TravelDetailCallback built on this
 * activity, and then looks up the cover, date, section, post, map and price views. Nothing here
 * fills those views. They are reached from outside through the static accessors at the end,
 * together with the image loader, the image options, the countdown handler and the order end date.
 * Each accessor takes the activity instance. The embedded MapView gets each of the activity's
 * lifecycle calls passed on to it, and onDestroy clears the countdown handler's queue.
 */
package com.renvivex.ticket.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.renvivex.ticket.R;
import com.renvivex.ticket.ui.LoadingView;

import unnamed.CountdownHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import unnamed.BaseResponseHandler;
import unnamed.ImageSizeProcessor;
import unnamed.Request;
import unnamed.ServerConfig;
import unnamed.TravelDetailCallback;
import unnamed.TravelDetailContentsButtonListener;
import unnamed.TravelDetailContentsClickListener;
import unnamed.TravelDetailToPlanListener;
import unnamed.TravelPostClickListener;

/**
 * 远足团队信息详情主界面
 */
public class TravelDetailActivity extends BaseActivity implements ImageLoadingListener {

	/**
	 * 内部成员
	 */
	
	// 图片加载器
	private ImageLoader imageLoader = ImageLoader.getInstance();
	// 图片显示配置
	private DisplayImageOptions imageOptions;
	// 云端信息接收处理器
	private BaseResponseHandler requestListener = new TravelDetailCallback(this);
	/**
	 * Created only when the intent carries a non-empty id, so on the failure path it stays null
	 * and getLoadingView returns null.
	 */
	private LoadingView loadingView;
	
	// 自定义内部定时器
	private Handler handler = new CountdownHandler(this);
	
	/**
	 * 传值
	 */
	// 倒计时文字
	private String countdownText;
	
	/**
	 * 控件
	 */
	// 顶部封面图片
	private ImageView cover;
	// 顶部封面标题
	private TextView title;
	// 顶部封面订单信息
	private TextView startDate1;
	private TextView startDate2;
	private TextView endDate1;
	private TextView endDate2;
	// 顶部封面出发倒数
	private TextView countdown;
	
	// 团队特色内容
	private LinearLayout characteristicsLayout;
	
	// 行程计划
	private LinearLayout planLayout;
	// 详细行程
	private LinearLayout infoLayout;
	
	// 费用列表
	private LinearLayout feeListLayout;
	/**
	 * The fee list, booking notes and refund rules each come as a layout, an arrow image and a
	 * text view; onCreate looks them up but gives none of them a listener, so any behaviour comes
	 * from code using the accessors.
	 */
	private ImageView feeListArrow;
	private TextView feeListText;
	
	// 预定说明
	private LinearLayout readmeLayout;
	private ImageView readmeArrow;
	private TextView readmeText;
	
	// 退订规则
	private LinearLayout refundRulesLayout;
	private ImageView refundRulesArrow;
	private TextView refundRulesText;
	
	// 游记攻略
	private TextView postCount;
	private LinearLayout postLayout;
	
	// 地图
	private TextView locationName;
	private MapView mapView;
	/**
	 * Taken from mapView in onCreate with the my-location layer and zoom buttons turned off;
	 * getMap hands it to outside code.
	 */
	private AMap aMap;
	/**
	 * A frame from the layout that getMapTouchLayout hands out; nothing in this class attaches a
	 * listener to it.
	 */
	private FrameLayout mapTouchLayout;
	
	// 底部费用及QQ
	private TextView referencePrice;
	private TextView referenceUnit;
	private Button joinQqButton;

	// 报名截止时间
	private double orderEndDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 绑定用户界面
		setContentView(R.layout.traveldetail);
		// Called after setContentView, so the traveldetail layout is already in place while
		// BaseActivity's onCreate runs.
		super.onCreate(savedInstanceState);
		
		// 绑定数据
		// 图片显示配置
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.common_loading_failed) // 加载中显示的图片
				.showImageOnFail(R.drawable.common_loading_failed) // 加载失败显示的图片
				.cacheInMemory(true) // 图片是否缓存到内存
				.cacheOnDisk(true) // 图片是否缓存到本地
				.resetViewBeforeLoading(true) // 是否在加载前重新设定Image属性
				.preProcessor(new ImageSizeProcessor(300)) // 加载前对图片进行处理
				.build();
		// 获取团队ID
		String extraTravelInfoId = getIntent().getStringExtra("travelinfoid");
		// 检查参数
		if(extraTravelInfoId == null || extraTravelInfoId.equals("")){
			// Reached when the extra is missing or empty. finish() only asks for the activity to
			// close, so onCreate keeps going: the view lookups and listeners below still run, each
			// listener receiving the null or empty id.
			Toast.makeText(this, "加载失败", Toast.LENGTH_LONG).show();
			finish();
		} else {
			loadingView = new LoadingView(this).attachToLayout(R.drawable.common_loading_white, (FrameLayout)findViewById(R.id.traveldetail))
					.fadeIn();
			// Only the intent's id is sent; no field keeps it.
			Request request = new Request(ServerConfig.serverUrl + "travel/1/info/detail.php");
			request.params.put("travelinfoid", extraTravelInfoId);
			// Replies are handed to requestListener, the TravelDetailCallback created with this
			// activity during field initialisation.
			request.setCallback(requestListener);
			httpClient.execute(request);
		}
		cover = (ImageView) findViewById(R.id.traveldetail_cover);
		title = (TextView) findViewById(R.id.traveldetail_title);
		startDate1 = (TextView) findViewById(R.id.traveldetail_startdate_1);
		startDate2 = (TextView) findViewById(R.id.traveldetail_startdate_2);
		endDate1 = (TextView) findViewById(R.id.traveldetail_enddate_1);
		endDate2 = (TextView) findViewById(R.id.traveldetail_enddate_2);
		countdown = (TextView) findViewById(R.id.traveldetail_countdown);
		
		characteristicsLayout = (LinearLayout) findViewById(R.id.traveldetail_characteristics);
		
		planLayout = (LinearLayout) findViewById(R.id.traveldetail_plan);
		infoLayout = (LinearLayout) findViewById(R.id.traveldetail_infocontent);
		planLayout.setOnClickListener(new TravelDetailToPlanListener(TravelDetailActivity.this, extraTravelInfoId));
		// This listener does not survive onCreate: a TravelDetailContentsButtonListener is set on
		// the same layout further down, and a view keeps only its latest OnClickListener.
		infoLayout.setOnClickListener(new TravelDetailContentsClickListener(TravelDetailActivity.this, extraTravelInfoId));
		
		feeListLayout = (LinearLayout) findViewById(R.id.traveldetail_feelist);
		feeListArrow = (ImageView) findViewById(R.id.traveldetail_feelist_arrow);
		feeListText = (TextView) findViewById(R.id.traveldetail_feelist_text);
		
		readmeLayout = (LinearLayout) findViewById(R.id.traveldetail_readme);
		readmeArrow = (ImageView) findViewById(R.id.traveldetail_readme_arrow);
		readmeText = (TextView) findViewById(R.id.traveldetail_readme_text);
		
		refundRulesLayout = (LinearLayout) findViewById(R.id.traveldetail_refundrules);
		refundRulesArrow = (ImageView) findViewById(R.id.traveldetail_refundrules_arrow);
		refundRulesText = (TextView) findViewById(R.id.traveldetail_refundrules_text);
		
		postLayout = (LinearLayout) findViewById(R.id.traveldetail_post);
		postCount = (TextView) findViewById(R.id.traveldetail_postcount);
		
		locationName = (TextView) findViewById(R.id.traveldetail_locationname);
		mapView = (MapView) findViewById(R.id.traveldetail_map);
		// The MapView must receive the activity's onCreate bundle before getMap is used;
		// onSaveInstanceState fills that same bundle for the next creation.
		mapView.onCreate(savedInstanceState);
		// 获取地图
		if(aMap == null){
			// aMap is an uninitialised field on a fresh instance, so this block runs once per
			// onCreate.
			aMap = mapView.getMap();
			aMap.setMyLocationEnabled(false);
			aMap.getUiSettings().setZoomControlsEnabled(false);
		}
		mapTouchLayout = (FrameLayout) findViewById(R.id.traveldetail_map_touch);
		
		referencePrice = (TextView) findViewById(R.id.traveldetail_referenceprice);
		referenceUnit = (TextView) findViewById(R.id.traveldetail_referenceunit);
		joinQqButton = (Button) findViewById(R.id.traveldetail_joinQQgroup);
		
		// 绑定监听器
		infoLayout.setOnClickListener(new TravelDetailContentsButtonListener(TravelDetailActivity.this, extraTravelInfoId));
		// Like every listener here, it gets the raw intent id rather than anything from the server
		// reply.
		postLayout.setOnClickListener(new TravelPostClickListener(TravelDetailActivity.this, extraTravelInfoId));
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
		// A null token removes every pending callback and message of the countdown handler, so it
		// cannot post updates to the views of a destroyed activity.
		handler.removeCallbacksAndMessages(null);
		mapView.onDestroy();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		// Lets the map view store its own state in the bundle that a later onCreate passes back to
		// mapView.onCreate.
		mapView.onSaveInstanceState(outState);
	}
	
	@Override
	protected int getBackButtonId() {
		// Id of the back button inside the traveldetail layout, handed to BaseActivity.
		return R.id.traveldetail_header_back;
	}

	@Override
	protected boolean isGestureEnabled() {
		// Returns true here, while the list and map screens return false.
		return true;
	}
	@Override // 加载开始
	public void onLoadingStarted(String imageUri, View view) {
		ImageView imageView = (ImageView) view;
		// CENTER keeps the loading animation at its own size instead of scaling it to the cover's
		// bounds.
		imageView.setScaleType(ScaleType.CENTER);
		imageView.setImageResource(R.drawable.common_loading_black);
		// The cast requires common_loading_black to be an animation-list drawable; any other
		// drawable type makes it throw ClassCastException.
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
		animationDrawable.start();
	}

	/**
	 * Empty: the loader shows the showImageOnFail drawable, and the scale type stays at the CENTER
	 * set in onLoadingStarted.
	 */
	@Override // 加载异常
	public void onLoadingFailed(String imageUri, View view,	FailReason failReason) {
	}

	@Override // 加载完成
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		ImageView imageView = (ImageView) view;
		// Switching to CENTER_CROP lets the loaded bitmap fill the view, cropping its overflow, in
		// place of the centred spinner.
		imageView.setScaleType(ScaleType.CENTER_CROP);
	}

	@Override // 加载取消
	public void onLoadingCancelled(String imageUri, View view) {
	}
	
	/**
	 * get / set
	 */
	public static TextView getLocationName(TravelDetailActivity travelDetailActivity) {
		// Each static accessor takes the instance explicitly and returns the field itself, so code
		// outside the activity that holds an instance works on the same views and values.
		return travelDetailActivity.locationName;
	}

	public static AMap getMap(TravelDetailActivity travelDetailActivity) {
		return travelDetailActivity.aMap;
	}

	public static FrameLayout getMapTouchLayout(TravelDetailActivity travelDetailActivity) {
		return travelDetailActivity.mapTouchLayout;
	}

	public static Handler getHandler(TravelDetailActivity travelDetailActivity) {
		return travelDetailActivity.handler;
	}

	public static TextView getCountdown(TravelDetailActivity travelDetailActivity) {
		return travelDetailActivity.countdown;
	}

	public static double getOrderEndDate(TravelDetailActivity travelDetailActivity) {
		// This is 0 until setOrderEndDate is called.
		return travelDetailActivity.orderEndDate;
	}

	/**
	 * Null until setCountdownText is first called.
	 */
	public static String getCountdownText(TravelDetailActivity travelDetailActivity) {
		return travelDetailActivity.countdownText;
	}

	public static double setOrderEndDate(TravelDetailActivity travelDetailActivity,
			double orderEndDate) {
		travelDetailActivity.orderEndDate = orderEndDate;
		// Returns the stored value, like an assignment expression, so a caller can set and use it
		// in one step.
		return orderEndDate;
	}

	public static LoadingView getLoadingView(TravelDetailActivity travelDetailActivity) {
		return travelDetailActivity.loadingView;
	}

	public static String setCountdownText(TravelDetailActivity travelDetailActivity,
			String countdownText) {
		travelDetailActivity.countdownText = countdownText;
		return countdownText;
	}

	public static ImageView getCover(TravelDetailActivity travelDetailActivity) {
		return travelDetailActivity.cover;
	}

	/**
	 * Holds the ImageSizeProcessor step and the memory and disk caching configured in onCreate; it
	 * is null before onCreate runs.
	 */
	public static DisplayImageOptions getImageOptions(TravelDetailActivity travelDetailActivity) {
		return travelDetailActivity.imageOptions;
	}

	/**
	 * The shared ImageLoader singleton from field initialisation, not a loader owned by this
	 * screen.
	 */
	public static ImageLoader getImageLoader(TravelDetailActivity travelDetailActivity) {
		return travelDetailActivity.imageLoader;
	}

	public static TextView getTitle(TravelDetailActivity travelDetailActivity) {
		return travelDetailActivity.title;
	}

	public static TextView getStartDate1(TravelDetailActivity travelDetailActivity) {
		return travelDetailActivity.startDate1;
	}

	public static TextView getStartDate2(TravelDetailActivity travelDetailActivity) {
		return travelDetailActivity.startDate2;
	}

	public static TextView getEndDate1(TravelDetailActivity travelDetailActivity) {
		return travelDetailActivity.endDate1;
	}

	public static TextView getEndDate2(TravelDetailActivity travelDetailActivity) {
		return travelDetailActivity.endDate2;
	}

	public static LinearLayout getPlanLayout(TravelDetailActivity travelDetailActivity) {
		return travelDetailActivity.planLayout;
	}

	/**
	 * Carries the TravelDetailContentsButtonListener, the last click listener set in onCreate.
	 */
	public static LinearLayout getInfoLayout(TravelDetailActivity travelDetailActivity) {
		return travelDetailActivity.infoLayout;
	}

	public static LinearLayout getCharacteristicsLayout(TravelDetailActivity travelDetailActivity) {
		return travelDetailActivity.characteristicsLayout;
	}

	public static TextView getFeeListText(TravelDetailActivity travelDetailActivity) {
		return travelDetailActivity.feeListText;
	}

	public static ImageView getFeeListArrow(TravelDetailActivity travelDetailActivity) {
		return travelDetailActivity.feeListArrow;
	}

	public static LinearLayout getFeeListLayout(TravelDetailActivity travelDetailActivity) {
		return travelDetailActivity.feeListLayout;
	}

	public static TextView getReadmeText(TravelDetailActivity travelDetailActivity) {
		return travelDetailActivity.readmeText;
	}

	public static ImageView getReadmeArrow(TravelDetailActivity travelDetailActivity) {
		return travelDetailActivity.readmeArrow;
	}

	public static LinearLayout getReadmeLayout(TravelDetailActivity travelDetailActivity) {
		return travelDetailActivity.readmeLayout;
	}

	public static TextView getRefundRulesText(TravelDetailActivity travelDetailActivity) {
		return travelDetailActivity.refundRulesText;
	}

	public static ImageView getRefundRulesArrow(TravelDetailActivity travelDetailActivity) {
		return travelDetailActivity.refundRulesArrow;
	}

	public static LinearLayout getRefundRulesLayout(TravelDetailActivity travelDetailActivity) {
		return travelDetailActivity.refundRulesLayout;
	}
	
	public static TextView getPostCount(TravelDetailActivity travelDetailActivity) {
		return travelDetailActivity.postCount;
	}
	
	/**
	 * Looked up in onCreate but given no listener there.
	 */
	public static Button getJoinQqButton(TravelDetailActivity travelDetailActivity) {
		return travelDetailActivity.joinQqButton;
	}

	public static LinearLayout getPostLayout(TravelDetailActivity travelDetailActivity) {
		return travelDetailActivity.postLayout;
	}

	public static TextView getReferencePrice(TravelDetailActivity travelDetailActivity) {
		return travelDetailActivity.referencePrice;
	}

	public static TextView getReferenceUnit(TravelDetailActivity travelDetailActivity) {
		return travelDetailActivity.referenceUnit;
	}
}
