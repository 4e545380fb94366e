/*
 * Drives the app's home screen: a pull-to-refresh page with weather, air quality and washing score
 * read from cached JSON, a summary board and floating header for the current car's unprocessed
 * tickets, rows for each ticket, and a sliding side menu of cars and functions. onCreate binds
 * views, registers cache observers and HTTP listeners, then draws the cached state. Handler,
 * listener and observer classes built with this activity reach its private state through the
 * static accessor and trigger methods. reloadTickets splits the current car's tickets and asks
 * ScrollHelper to reset; onScrollReset rebuilds the rows from TicketViewPool, and TicketAddHandler
 * adds processed rows gradually.
 */
package com.renvivex.ticket.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.model.LatLng;
import com.renvivex.ticket.R;
import com.renvivex.ticket.cache.entities.other.CacheAqi;
import com.renvivex.ticket.cache.entities.other.CacheCarMaintain;
import com.renvivex.ticket.cache.entities.other.CacheIsMIUI;
import com.renvivex.ticket.cache.entities.other.CacheIsMIUIChecked;
import com.renvivex.ticket.cache.entities.other.CacheIsSummaryHelp;
import com.renvivex.ticket.cache.entities.other.CacheLogoVersion;
import com.renvivex.ticket.cache.entities.other.CacheMenuIsEditing;
import com.renvivex.ticket.cache.entities.other.CacheWashing;
import com.renvivex.ticket.cache.entities.other.CacheWeather;
import com.renvivex.ticket.cache.entities.user.CacheAvatar;
import com.renvivex.ticket.cache.entities.user.CacheCurCarId;
import com.renvivex.ticket.cache.entities.user.CacheHasActivity;
import com.renvivex.ticket.cache.entities.user.CacheHasCarMaintain;
import com.renvivex.ticket.cache.entities.user.CacheHasContent;
import com.renvivex.ticket.cache.entities.user.CacheHasNotification;
import com.renvivex.ticket.cache.entities.user.CacheIsLogin;
import com.renvivex.ticket.cache.entities.user.CacheIsNotify;
import com.renvivex.ticket.cache.entities.user.CacheIsRegistered;
import com.renvivex.ticket.cache.entities.user.CacheIsSMS;
import com.renvivex.ticket.cache.entities.user.CacheIsScoreStatistics;
import com.renvivex.ticket.cache.entities.user.CacheNewBirthday;
import com.renvivex.ticket.cache.entities.user.CacheNewNickname;
import com.renvivex.ticket.cache.entities.user.CacheNewSex;
import com.renvivex.ticket.cache.entities.user.CacheNickname;
import com.renvivex.ticket.cache.entities.user.CacheSex;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Clock;
import unnamed.DateUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import unnamed.Logger;
import unnamed.MainDataRefreshDialogHandler;
import unnamed.MainDataRefreshHandler;
import unnamed.MainPageLoadHandler;
import unnamed.MainScrollHandler;
import unnamed.AroundTicketHandler;
import unnamed.CarMaintainHandler;
import unnamed.UpdateManager;
import unnamed.Request;
import unnamed.Response;
import unnamed.ServerConfig;
import unnamed.BaseResponseHandler;
import unnamed.FeedbackChecker;
import unnamed.UpdateChecker;
import unnamed.ScrollHelper;
import unnamed.ScrollResetListener;
import unnamed.CarOptsSlideInListener;
import unnamed.HideAnimationListener;
import unnamed.TicketInfoHandler;
import unnamed.MenuToggleListener;
import unnamed.SummaryHelperClickListener;
import unnamed.ActivityClickListener;
import unnamed.LoginClickListener;
import unnamed.AvatarHandler;
import unnamed.AddCarClickListener;
import unnamed.MenuEditToggleListener;
import unnamed.RankClickListener;
import unnamed.AroundClickListener;
import unnamed.NotificationClickListener;
import unnamed.LogoutCallback;
import unnamed.CarMaintainClickListener;
import unnamed.ConfigClickListener;
import unnamed.ShareClickListener;
import unnamed.MainRefreshObserver;
import unnamed.MainUpdateObserver;
import unnamed.EditingResetObserver;
import unnamed.EditingVisibilityObserver;
import unnamed.ReloadObserver;
import unnamed.ContentHeaderObserver;
import unnamed.SummaryHelpObserver;
import unnamed.NotificationVisibilityObserver;
import unnamed.CarMaintainObserver;
import unnamed.CarMaintainVisibilityObserver;
import unnamed.AvatarObserver;
import unnamed.RegisteredStateObserver;
import unnamed.NicknameObserver;
import unnamed.SexImageObserver;
import unnamed.ActivityVisibilityObserver;
import unnamed.MiuiVisibilityObserver;
import unnamed.MainRefreshObserver2;
import unnamed.RefreshHandler;
import unnamed.HideHandler;
import unnamed.LocationHandler;
import unnamed.ScrollAnimationListener;
import unnamed.FadeOutScrollListener;
import unnamed.CarSelectClickListener2;
import unnamed.CarDeleteClickListener;
import unnamed.CarEditClickListener;
import unnamed.WeatherAnimationListener;
import unnamed.CarAddOrChangeClickListener;
import unnamed.TravelWebClickListener;
import unnamed.AddCarClickListener2;
import unnamed.ContentClickListener;
import unnamed.WashingClickListener;
import unnamed.AroundClickListener2;
import unnamed.SummaryHelperClickListener2;
import unnamed.ShowAnimationListener;
import unnamed.HideAnimationListener2;

public class MainActivity extends BaseActivity implements AMapLocationListener, ScrollResetListener {
	
	/**
	 * Holds the most recently created instance; it is assigned at the very start of onCreate and
	 * returned by getInstance.
	 */
	private static MainActivity instance;
	/**
	 * Set by the first back press while the content is showing; while it is true, the next back
	 * press exits. setExitPending lets other classes clear it.
	 */
	private boolean exitPending = false;
	/**
	 * True while the processed-ticket list is open; setTicketsExpanded changes it and
	 * onScrollReset forces it back to false.
	 */
	private boolean ticketsExpanded = false;
	private UnreadTicketClickListener unprocessedTicketClick = new UnreadTicketClickListener();
	private TicketClickListener processedTicketClick = new TicketClickListener();
	private PressAlphaListener touchListener = new PressAlphaListener();
	/**
	 * Pools row views so that each reset rebinds rows that already exist instead of inflating new
	 * ones.
	 */
	private TicketViewPool viewPool = new TicketViewPool();
	/**
	 * Index behind the weather background now drawn; -1 means none has been drawn yet, so the
	 * first updateWeather sets the image directly instead of fading.
	 */
	private int weatherIndex = -1;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private FlipHandler flipHandler = null; //轮播动画handler
	/**
	 * The row clicked to open ticket details with request code 3; onActivityResult clears its
	 * photo badge on RESULT_OK and then drops the reference.
	 */
	private View pendingTicketView = null;
	/**
	 * Starts as an empty map and is replaced by carManager.getCar in reloadTickets; the null
	 * checks in updateSummary, onScrollReset and onActivityResult cover that result being null.
	 */
	private Map<String, Object> currentCar = new HashMap<String, Object>();
	/**
	 * Filled by reloadTickets according to each ticket's isprocessed value. Unprocessed tickets
	 * feed the summary totals and are bound at once; processed ones are added later by
	 * TicketAddHandler.
	 */
	private List<Map<String, Object>> unprocessedTickets = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> processedTickets = new ArrayList<Map<String, Object>>();
	private Handler uiHandler = new MainScrollHandler(this);
	/**
	 * This flag and ticketImagePath are set from outside through the static setters; onScrollReset
	 * reads both to decide whether to put a banner image above the rows.
	 */
	private boolean hasTicketImage = false;
	private TicketAddHandler ticketAddHandler = new TicketAddHandler();
	private RefreshListener refreshListener = new RefreshListener();
	private LocationManagerProxy locationManager;
	private LatLng currentLatLng;
	private String cityName;
	private String districtName;
	private String streetName;
	private String addressText;
	private String ticketImagePath;
	private DisplayImageOptions webviewImageOptions;
	//快捷菜单
	private ImageButton menuAddButton;
	private ImageButton menuEditButton;
	private ImageView menuOkLine;
	private LinearLayout menuCarsLayout;
	//车辆图片参数
	private DisplayImageOptions carImageOptions;
	//侧边栏
	private SlidingMenu slidingMenu;
	//请求回调
	private BaseResponseHandler loginCallback = new MainPageLoadHandler(this);
	/**
	 * Only loginCallback, addCarCallback and ticketListCallback are registered by URL in onCreate;
	 * regionCallback is attached to each request in onLocationChanged, and the other two are
	 * handed out through their static getters.
	 */
	private BaseResponseHandler ticketInfoCallback = new TicketInfoHandler(this);
	private BaseResponseHandler ticketListCallback = new MainDataRefreshHandler(this);
	private BaseResponseHandler addCarCallback = new MainDataRefreshDialogHandler(this);
	private BaseResponseHandler refreshCallback = new CarMaintainHandler(this);
	private BaseResponseHandler regionCallback = new AroundTicketHandler(this);
	//标题栏
	private RelativeLayout headerLayout;
	private ImageButton headerMenuButton;
	private TextView headerCarNumber;
	private ImageButton headerContentButton;
	private LinearLayout headerSummaryLayout;
	private TextView headerSummaryUnprocessed;
	private TextView headerSummaryMoney;
	private TextView headerSummaryScore;
	private TextView headerSummaryUpdateTime;
	private ImageView headerSummaryHelp;
	//ScrollView
	private PullToRefreshScrollView contentScroll;
	//天气区
	private RelativeLayout weatherLayout;
	private ImageView weatherBackground;
	private TextView weatherAqi;
	private TextView weatherRank;
	private TextView weatherCurTemp;
	private TextView weatherMaxTemp;
	private TextView weatherMinTemp;
	private TextView weatherText;
	private Button washingButton;
	//附近淘票
	private FrameLayout aroundTicketLayout;
	private LinearLayout aroundTicketBackground;
	//告示牌区
	private LinearLayout summaryLayout;
	private TextView summaryUnprocessed;
	private TextView summaryMoney;
	private TextView summaryScore;
	private TextView summaryUpdateTime;
	private ImageView summaryHelpIcon;
	//未处理记录区
	private LinearLayout ticketsLayout;
	//未处理记录区：未处理记录layout及title
	private LinearLayout ticketsUnprocessedLayout;
	//已处理记录区：已处理记录展开layout及title
	private LinearLayout ticketsExpandLayout;
	private TextView ticketsExpandTitle;
	private ImageView ticketsExpandArrow;
	//已处理记录区：已处理记录layout
	private LinearLayout ticketsProcessedLayout;
	//滚动控制器
	private ScrollHelper scrollHelper;
	//更新检测器
	private UpdateChecker updateChecker;
	//记录条目图片参数
	private DisplayImageOptions ticketImageOptions;
	private DisplayImageOptions plainImageOptions;
	//侧边栏标题
	private ImageView menuAvatar;
	private RelativeLayout menuRegisteredLayout;
	private RelativeLayout menuUnregisteredLayout;
	private TextView menuNickname;
	private ImageView menuSexView;
	private ImageView menuHasActivityView;
	//侧边栏附加功能
	private ImageView menuTravelView;
	private ImageView menuNotificationNew;
	private ImageView menuCarMaintainNew;
	private TextView menuConfigHint;
	private FrameLayout menuCarMaintainLayout;
	private FrameLayout menuEmptyLayout;
	
	/**
	 * Static accessors give the classes built with this activity access to its private views and
	 * state. Each setter stores its value and returns it, and each trigger method runs the
	 * matching private update.
	 */
	public static ImageView getMenuSexView(MainActivity mainActivity) {
		return mainActivity.menuSexView;
	}
	
	public static ImageView getMenuHasActivityView(MainActivity mainActivity) {
		return mainActivity.menuHasActivityView;
	}
	
	public static TextView getMenuConfigHint(MainActivity mainActivity) {
		return mainActivity.menuConfigHint;
	}
	
	public static LinearLayout getTicketsProcessedLayout(MainActivity mainActivity) {
		return mainActivity.ticketsProcessedLayout;
	}
	
	public static LinearLayout getSummaryLayout(MainActivity mainActivity) {
		return mainActivity.summaryLayout;
	}
	
	public static LinearLayout getTicketsUnprocessedLayout(MainActivity mainActivity) {
		return mainActivity.ticketsUnprocessedLayout;
	}
	
	public static LinearLayout getTicketsExpandLayout(MainActivity mainActivity) {
		return mainActivity.ticketsExpandLayout;
	}
	
	public static LinearLayout getMenuCarsLayout(MainActivity mainActivity) {
		return mainActivity.menuCarsLayout;
	}
	
	public static ImageView getWeatherBackground(MainActivity mainActivity) {
		return mainActivity.weatherBackground;
	}
	
	public static String getCityName(MainActivity mainActivity) {
		return mainActivity.cityName;
	}
	
	public static String getDistrictName(MainActivity mainActivity) {
		return mainActivity.districtName;
	}
	
	public static String getStreetName(MainActivity mainActivity) {
		return mainActivity.streetName;
	}
	
	public static String getAddressText(MainActivity mainActivity) {
		return mainActivity.addressText;
	}
	
	public static LocationManagerProxy getLocationManager(MainActivity mainActivity) {
		return mainActivity.locationManager;
	}
	
	/**
	 * Does not reload now; scheduleTicketRefresh posts a RefreshHandler message 20 ms later.
	 */
	public static void triggerTicketRefresh(MainActivity mainActivity) {
		mainActivity.scheduleTicketRefresh();
	}
	
	public static void triggerRenderCarList(MainActivity mainActivity) {
		mainActivity.renderCarList();
	}
	
	public static ImageView getMenuTravelView(MainActivity mainActivity) {
		return mainActivity.menuTravelView;
	}
	
	public static DisplayImageOptions getCarImageOptions(MainActivity mainActivity) {
		return mainActivity.carImageOptions;
	}
	
	public static BaseResponseHandler getTicketInfoCallback(MainActivity mainActivity) {
		return mainActivity.ticketInfoCallback;
	}
	
	public static DisplayImageOptions getPlainImageOptions(MainActivity mainActivity) {
		return mainActivity.plainImageOptions;
	}
	
	public static LinearLayout getAroundTicketBackground(MainActivity mainActivity) {
		return mainActivity.aroundTicketBackground;
	}
	
	public static LocationManagerProxy setLocationManager(MainActivity mainActivity, LocationManagerProxy value) {
		mainActivity.locationManager = value;
		return value;
	}
	
	public static FlipHandler setFlipHandler(MainActivity mainActivity, FlipHandler value) {
		mainActivity.flipHandler = value;
		return value;
	}
	
	public static PullToRefreshScrollView getScrollView(MainActivity mainActivity) {
		return mainActivity.contentScroll;
	}
	
	public static PullToRefreshBase.OnRefreshListener<ScrollView> getRefreshListener(MainActivity mainActivity) {
		return mainActivity.refreshListener;
	}
	
	public static String setTicketImagePath(MainActivity mainActivity, String value) {
		mainActivity.ticketImagePath = value;
		return value;
	}
	
	public static void setCarEditing(MainActivity mainActivity, boolean value) {
		mainActivity.applyCarEditMode(value);
	}
	
	public static FlipHandler getFlipHandler(MainActivity mainActivity) {
		return mainActivity.flipHandler;
	}
	
	public static LatLng getCurrentLatLng(MainActivity mainActivity) {
		return mainActivity.currentLatLng;
	}
	
	public static FrameLayout getAroundTicketLayout(MainActivity mainActivity) {
		return mainActivity.aroundTicketLayout;
	}
	
	public static RelativeLayout getWeatherLayout(MainActivity mainActivity) {
		return mainActivity.weatherLayout;
	}
	
	public static String setCityName(MainActivity mainActivity, String value) {
		mainActivity.cityName = value;
		return value;
	}
	
	public static boolean setExitPending(MainActivity mainActivity, boolean value) {
		mainActivity.exitPending = value;
		return value;
	}
	
	public static LinearLayout getHeaderSummaryLayout(MainActivity mainActivity) {
		return mainActivity.headerSummaryLayout;
	}
	
	public static String setDistrictName(MainActivity mainActivity, String value) {
		mainActivity.districtName = value;
		return value;
	}
	
	public static boolean setHasTicketImage(MainActivity mainActivity, boolean value) {
		mainActivity.hasTicketImage = value;
		return value;
	}
	
	public static Handler getUiHandler(MainActivity mainActivity) {
		return mainActivity.uiHandler;
	}
	
	public static String setStreetName(MainActivity mainActivity, String value) {
		mainActivity.streetName = value;
		return value;
	}
	
	public static ScrollHelper getScrollHelper(MainActivity mainActivity) {
		return mainActivity.scrollHelper;
	}
	
	public static String setAddressText(MainActivity mainActivity, String value) {
		mainActivity.addressText = value;
		return value;
	}
	
	public static SlidingMenu getSlidingMenu(MainActivity mainActivity) {
		return mainActivity.slidingMenu;
	}
	
	/**
	 * Returns the live currentCar field itself, which may be null, as a raw Map.
	 */
	public static Map getCurCar(MainActivity mainActivity) {
		return mainActivity.currentCar;
	}
	
	public static ImageView getMenuAvatarView(MainActivity mainActivity) {
		return mainActivity.menuAvatar;
	}
	
	public static DisplayImageOptions getTicketImageOptions(MainActivity mainActivity) {
		return mainActivity.ticketImageOptions;
	}
	
	public static ImageLoader getImageLoader(MainActivity mainActivity) {
		return mainActivity.imageLoader;
	}
	
	public static BaseResponseHandler getRefreshCallback(MainActivity mainActivity) {
		return mainActivity.refreshCallback;
	}
	
	public static void triggerWeatherUpdate(MainActivity mainActivity) {
		mainActivity.updateWeather();
	}
	
	public static void triggerAqiUpdate(MainActivity mainActivity) {
		mainActivity.updateAqi();
	}
	
	public static void triggerTicketReload(MainActivity mainActivity) {
		mainActivity.reloadTickets();
	}
	
	public static ImageView getMenuOkLine(MainActivity mainActivity) {
		return mainActivity.menuOkLine;
	}
	
	public static void triggerWashingUpdate(MainActivity mainActivity) {
		mainActivity.updateWashing();
	}
	
	public static ImageButton getHeaderContentButton(MainActivity mainActivity) {
		return mainActivity.headerContentButton;
	}
	
	public static ImageView getSummaryHelpIcon(MainActivity mainActivity) {
		return mainActivity.summaryHelpIcon;
	}
	
	public static ImageView getHeaderSummaryHelp(MainActivity mainActivity) {
		return mainActivity.headerSummaryHelp;
	}
	
	public static ImageView getMenuNotificationNew(MainActivity mainActivity) {
		return mainActivity.menuNotificationNew;
	}
	
	public static FrameLayout getMenuCarMaintainLayout(MainActivity mainActivity) {
		return mainActivity.menuCarMaintainLayout;
	}
	
	public static FrameLayout getMenuEmptyLayout(MainActivity mainActivity) {
		return mainActivity.menuEmptyLayout;
	}
	
	public static ImageView getMenuCarMaintainNew(MainActivity mainActivity) {
		return mainActivity.menuCarMaintainNew;
	}
	
	public static RelativeLayout getMenuRegisteredLayout(MainActivity mainActivity) {
		return mainActivity.menuRegisteredLayout;
	}
	
	public static RelativeLayout getMenuUnregisteredLayout(MainActivity mainActivity) {
		return mainActivity.menuUnregisteredLayout;
	}
	
	public static TextView getMenuNickname(MainActivity mainActivity) {
		return mainActivity.menuNickname;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before anything else, so getInstance returns this activity to any code that
		// runs during the rest of onCreate.
		instance = this;
		setContentView(R.layout.main);
		super.onCreate(savedInstanceState);
		//初始化成员变量
		ticketImageOptions = 	new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.common_loading_failed)
				.showImageOnFail(R.drawable.common_loading_failed)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer())
				.imageScaleType(ImageScaleType.EXACTLY).build();
		// ticketImageOptions scales images to an exact size and shows the same drawable while
		// loading and on failure. plainImageOptions only adds memory and disk caching and EXIF
		// orientation, with no placeholder.
		plainImageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true).build();
		// The banner's rounded corner radius is the same dimension that onScrollReset subtracts
		// twice from the banner width.
		webviewImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.common_loading_failed)
				.showImageOnFail(R.drawable.common_loading_failed)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer((int)(getResources().getDimension(R.dimen.space_main_content_tickets_webview_image))))
				.build();
		//初始化检测器并执行检测
		updateChecker = new UpdateChecker(this);
		updateChecker.setListener(new LogoutCallback(this));
		updateChecker.check();
		//绑定頭部UI动作
		headerLayout = (RelativeLayout)findViewById(R.id.main_header);
		headerLayout.setOnClickListener(new LoginClickListener(this));
		headerMenuButton = (ImageButton)findViewById(R.id.main_header_menu);
		headerMenuButton.setOnClickListener(new MenuToggleListener(this));
		headerCarNumber = (TextView)findViewById(R.id.main_header_carnumber);
		headerCarNumber.setOnClickListener(new CarAddOrChangeClickListener(this));
		headerContentButton = (ImageButton)findViewById(R.id.main_header_content);
		headerContentButton.setOnClickListener(new ContentClickListener(this));
		//绑定content pull to refresh（下拉刷新）
		contentScroll = (PullToRefreshScrollView)findViewById(R.id.main_content);
		// The activity's RefreshListener answers pulls. ScrollHelper wraps the inner ScrollView,
		// which setTicketsExpanded and resetScroll scroll.
		contentScroll.setOnRefreshListener(refreshListener);
		((ScrollView)contentScroll.getRefreshableView()).setVerticalScrollBarEnabled(false);
		scrollHelper = new ScrollHelper(contentScroll.getRefreshableView());
		//绑定其他UI动作
		weatherLayout = (RelativeLayout)findViewById(R.id.main_content_weather);
		weatherBackground = (ImageView)findViewById(R.id.main_content_weather_background);
		weatherAqi = (TextView)findViewById(R.id.main_content_weather_aqi);
		weatherRank = (TextView)findViewById(R.id.main_content_weather_rank);
		weatherCurTemp = (TextView)findViewById(R.id.main_content_weather_curtemp);
		weatherMaxTemp = (TextView)findViewById(R.id.main_content_weather_maxtemp);
		weatherMinTemp = (TextView)findViewById(R.id.main_content_weather_mintemp);
		weatherText = (TextView)findViewById(R.id.main_content_weather_weather);
		washingButton = (Button)findViewById(R.id.main_content_weather_washing);
		washingButton.setOnClickListener(new WashingClickListener(this));
		aroundTicketLayout = (FrameLayout)findViewById(R.id.main_around_ticket);
		aroundTicketBackground = (LinearLayout)findViewById(R.id.main_around_ticket_background);
		aroundTicketBackground.setOnClickListener(new AroundClickListener2(this));
		summaryLayout = (LinearLayout)findViewById(R.id.main_content_summary);
		summaryLayout.setOnClickListener(new SummaryHelperClickListener2(this));
		summaryUnprocessed = (TextView)findViewById(R.id.main_content_summary_unprocessed);
		summaryMoney = (TextView)findViewById(R.id.main_content_summary_money);
		summaryScore = (TextView)findViewById(R.id.main_content_summary_score);
		summaryUpdateTime = (TextView)findViewById(R.id.main_content_summary_updatetime);
		summaryHelpIcon = (ImageView)findViewById(R.id.main_content_summary_help);
		ticketsLayout = (LinearLayout)findViewById(R.id.main_content_tickets);
		//处理记录
		ticketsUnprocessedLayout = (LinearLayout)findViewById(R.id.main_content_tickets_unprocessed);
		ticketsExpandLayout = (LinearLayout)findViewById(R.id.main_content_tickets_expand);
		ticketsExpandTitle = (TextView)findViewById(R.id.main_content_tickets_expand_title);
		ticketsExpandArrow = (ImageView)findViewById(R.id.main_content_tickets_expand_arrow);
		ticketsExpandLayout.setOnClickListener(new MenuToggleListener(this));
		ticketsProcessedLayout = (LinearLayout)findViewById(R.id.main_content_tickets_processed);
		//初始化头部
		headerSummaryLayout = (LinearLayout)findViewById(R.id.main_summary);
		headerSummaryLayout.setOnClickListener(new SummaryHelperClickListener(this));
		headerSummaryUnprocessed = (TextView)findViewById(R.id.main_summary_unprocessed);
		headerSummaryMoney = (TextView)findViewById(R.id.main_summary_money);
		headerSummaryScore = (TextView)findViewById(R.id.main_summary_score);
		headerSummaryUpdateTime = (TextView)findViewById(R.id.main_summary_updatetime);
		headerSummaryHelp = (ImageView)findViewById(R.id.main_summary_help);
		//初始化头部help
		if (cache.getBoolean(CacheIsSummaryHelp.class) == false) {
			summaryHelpIcon.startAnimation(AnimationUtils.loadAnimation(this, R.anim.main_content_summary_help));
			headerSummaryHelp.startAnimation(AnimationUtils.loadAnimation(this, R.anim.main_content_summary_help));
		}
		//初始化左侧边栏
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMenu(R.layout.menu);
		slidingMenu.setBehindOffsetRes(R.dimen.menu_offset);
		slidingMenu.attachToActivity(this, 0);
		slidingMenu.setTouchModeAbove(1);
		//用户信息区
		menuRegisteredLayout = (RelativeLayout)findViewById(R.id.main_menu_registered);
		menuRegisteredLayout.setOnClickListener(new ActivityClickListener(this));
		menuUnregisteredLayout = (RelativeLayout)findViewById(R.id.main_menu_unregistered);
		menuUnregisteredLayout.setOnClickListener(new AddCarClickListener(this));
		// CacheIsRegistered decides which of the two user blocks is visible; the other is GONE.
		// RegisteredStateObserver, registered below, covers later changes.
		if (cache.getBoolean(CacheIsRegistered.class)) {
			menuRegisteredLayout.setVisibility(View.VISIBLE);
			menuUnregisteredLayout.setVisibility(View.GONE);
		} else {
			menuRegisteredLayout.setVisibility(View.GONE);
			menuUnregisteredLayout.setVisibility(View.VISIBLE);
		}
		//用户信息：头像
		menuAvatar = (ImageView)findViewById(R.id.main_menu_avatar);
		// Unregistered users keep the layout's avatar. A registered user with an empty avatar
		// string gets the dark default image; otherwise AvatarHandler is messaged 20 ms later.
		if (cache.getBoolean(CacheIsRegistered.class)) {
			if (cache.getString(CacheAvatar.class).equals("")) {
				menuAvatar.setImageResource(R.drawable.menu_avatar_default_dark);
			} else {
				//获取头像
				AvatarHandler avatarHandler = new AvatarHandler(this);
				avatarHandler.sendEmptyMessageDelayed(0, 20);
			}
		}
		//用户信息：昵称
		menuNickname = (TextView)findViewById(R.id.main_menu_nickname);
		// An empty cached nickname leaves the layout's default text in place.
		if (!cache.getString(CacheNickname.class).equals("")) {
			menuNickname.setText(cache.getString(CacheNickname.class));
		}
		//用户信息：性别
		menuSexView = (ImageView)findViewById(R.id.main_menu_sex);
		// A cached sex of 0 selects the female icon; every other value selects the male icon.
		if (cache.getInt(CacheSex.class) == 0) {
			menuSexView.setImageDrawable(getResources().getDrawable(R.drawable.menu_registered_sex_female));
		} else {
			menuSexView.setImageDrawable(getResources().getDrawable(R.drawable.menu_registered_sex_male));
		}
		//用户信息：星星状态
		menuHasActivityView = (ImageView)findViewById(R.id.main_menu_hasactivity);
		// The star shows when any of these four flags is set. The same four keys share one
		// ActivityVisibilityObserver, registered below.
		if (cache.getBoolean(CacheHasActivity.class) || cache.getBoolean(CacheNewNickname.class) || cache.getBoolean(CacheNewSex.class) || cache.getBoolean(CacheNewBirthday.class)) {
			menuHasActivityView.setVisibility(View.VISIBLE);
		} else {
			menuHasActivityView.setVisibility(View.INVISIBLE);
		}
		//侧边栏标题按钮
		menuAddButton = (ImageButton)slidingMenu.findViewById(R.id.menu_header_add);
		menuAddButton.setOnClickListener(new AddCarClickListener(this));
		menuEditButton = (ImageButton)slidingMenu.findViewById(R.id.menu_header_edit);
		menuEditButton.setOnClickListener(new MenuEditToggleListener(this));
		menuOkLine = (ImageView)slidingMenu.findViewById(R.id.menu_header_ok_line);
		//构建车辆列表
		menuCarsLayout = (LinearLayout)slidingMenu.findViewById(R.id.menu_cars);
		// Car thumbnails get rounded corners of radius 10 and the same placeholders as ticket
		// images. renderCarList loads no images; these options are reached through
		// getCarImageOptions.
		carImageOptions = 	new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.common_loading_failed)
				.showImageOnFail(R.drawable.common_loading_failed)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(10))
				.imageScaleType(ImageScaleType.EXACTLY).build();
		//左侧边栏附加功能
		menuTravelView = (ImageView)findViewById(R.id.menu_travel);
		((FrameLayout)findViewById(R.id.menu_functions_rank)).setOnClickListener(new RankClickListener(this));
		((FrameLayout)findViewById(R.id.menu_functions_around)).setOnClickListener(new AroundClickListener(this));
		((FrameLayout)findViewById(R.id.menu_functions_notification)).setOnClickListener(new NotificationClickListener(this));
		menuNotificationNew = (ImageView)findViewById(R.id.menu_functions_notification_new);
		// The new-notification and new-maintenance dots follow their cache flags here, and their
		// observers below cover later changes.
		if (cache.getBoolean(CacheHasNotification.class)) {
			menuNotificationNew.setVisibility(View.VISIBLE);
		} else {
			menuNotificationNew.setVisibility(View.INVISIBLE);
		}
		menuCarMaintainLayout = (FrameLayout)findViewById(R.id.menu_functions_carmaintain);
		menuEmptyLayout = (FrameLayout)findViewById(R.id.menu_functions_empty);
		menuCarMaintainLayout.setOnClickListener(new CarMaintainClickListener(this));
		menuCarMaintainNew = (ImageView)findViewById(R.id.menu_functions_carmaintain_new);
		if (cache.getBoolean(CacheHasCarMaintain.class)) {
			menuCarMaintainNew.setVisibility(View.VISIBLE);
		} else {
			menuCarMaintainNew.setVisibility(View.INVISIBLE);
		}
		((FrameLayout)findViewById(R.id.menu_functions_config)).setOnClickListener(new ConfigClickListener(this));
		menuConfigHint = (TextView)findViewById(R.id.menu_functions_config_hint);
		// On MIUI the hint is always shown until CacheIsMIUIChecked is set. In every other case it
		// is hidden once SMS or notify is on and shown when both are off. For example, MIUI,
		// checked, SMS off and notify on gives INVISIBLE.
		if (cache.getBoolean(CacheIsMIUI.class)) {
			if (cache.getBoolean(CacheIsMIUIChecked.class)) {
				if (cache.getBoolean(CacheIsSMS.class) || cache.getBoolean(CacheIsNotify.class)) {
					menuConfigHint.setVisibility(View.INVISIBLE);
				} else {
					menuConfigHint.setVisibility(View.VISIBLE);
				}
			} else {
				menuConfigHint.setVisibility(View.VISIBLE);
			}
		} else {
			if (cache.getBoolean(CacheIsSMS.class) || cache.getBoolean(CacheIsNotify.class)) {
				menuConfigHint.setVisibility(View.INVISIBLE);
			} else {
				menuConfigHint.setVisibility(View.VISIBLE);
			}
		}
		((FrameLayout)findViewById(R.id.menu_functions_share)).setOnClickListener(new ShareClickListener(this));
		//注册Observer
		cache.addObserver(CacheWeather.class, new MainRefreshObserver(this));
		cache.addObserver(CacheAqi.class, new MainUpdateObserver(this));
		cache.addObserver(CacheCurCarId.class, new EditingResetObserver(this));
		cache.addObserver(CacheMenuIsEditing.class, new EditingVisibilityObserver(this));
		cache.addObserver(CacheWashing.class, new ReloadObserver(this));
		cache.addObserver(CacheHasContent.class, new ContentHeaderObserver(this));
		cache.addObserver(CacheIsSummaryHelp.class, new SummaryHelpObserver(this));
		cache.addObserver(CacheHasNotification.class, new NotificationVisibilityObserver(this));
		cache.addObserver(CacheCarMaintain.class, new CarMaintainObserver(this));
		cache.addObserver(CacheHasCarMaintain.class, new CarMaintainVisibilityObserver(this));
		cache.addObserver(CacheAvatar.class, new AvatarObserver(this));
		cache.addObserver(CacheIsRegistered.class, new RegisteredStateObserver(this));
		cache.addObserver(CacheNickname.class, new NicknameObserver(this));
		cache.addObserver(CacheSex.class, new SexImageObserver(this));
		ActivityVisibilityObserver observer = new ActivityVisibilityObserver(this);
		cache.addObserver(CacheHasActivity.class, observer);
		cache.addObserver(CacheNewNickname.class, observer);
		cache.addObserver(CacheNewSex.class, observer);
		cache.addObserver(CacheNewBirthday.class, observer);
		MiuiVisibilityObserver visibleObserver = new MiuiVisibilityObserver(this);
		cache.addObserver(CacheIsSMS.class, visibleObserver);
		cache.addObserver(CacheIsNotify.class, visibleObserver);
		cache.addObserver(CacheIsMIUIChecked.class, visibleObserver);
		cache.addObserver(CacheIsScoreStatistics.class, new MainRefreshObserver2(this));
		//注册请求回调
		if (getResources().getBoolean(R.bool.debug_connection)) {
			httpClient.addListener(loginCallback, ServerConfig.serverUrl + "2/login.php");
			httpClient.addListener(loginCallback, ServerConfig.serverUrl + "changeuser.php");
		} else {
			httpClient.addListener(loginCallback, ServerConfig.serverUrl + "2/login_zip.php");
			httpClient.addListener(loginCallback, ServerConfig.serverUrl + "changeuser_zip.php");
		}
		httpClient.addListener(loginCallback, ServerConfig.serverUrl + "forgotpasswordverify.php");
		httpClient.addListener(addCarCallback, ServerConfig.serverUrl + "ticket/1/car/add.php");
		// RefreshListener also posts this ticket list URL, passing itself as the callback for that
		// request.
		httpClient.addListener(ticketListCallback, ServerConfig.serverUrl + "ticket/1/info/list.php");
		//排版车辆列表
		renderCarList();
		//更新空气质量、天气及洗车指数
		updateAqi();
		updateWeather();
		updateWashing();
		// The local name shadows the field: a new RefreshHandler gets a message after 200 ms,
		// while this.uiHandler, the MainScrollHandler field, gets one at once.
		RefreshHandler uiHandler = new RefreshHandler(this);
		uiHandler.sendMessageDelayed(Message.obtain(), 200);
		this.uiHandler.sendMessage(Message.obtain());
		UpdateManager.check(this);
		new FeedbackChecker(this).check();
		//logo版本检查
		if (!cache.get(CacheLogoVersion.class).equals(getResources().getString(R.string.logo_version))) {
			Intent intent = new Intent(this, WelcomeActivity.class);
			startActivityForResultWithAnim(intent, 2, android.R.anim.fade_in, android.R.anim.fade_out);
		}
	}
	
	@Override
	protected void onPause() {
		//停止接收地址信息
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destroy();
		}
		// Location updates stop while the activity is paused. The manager is destroyed and the
		// field is nulled even when it was already null; onResume starts again by messaging
		// LocationHandler.
		locationManager = null;
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		//请求活动列表
		super.onResume();
		// The activity list is requested only when both the login flag and the registered flag are
		// set.
		if (cache.getBoolean(CacheIsLogin.class) && cache.getBoolean(CacheIsRegistered.class)) {
			Request request = new Request(ServerConfig.serverUrl + "user/1/activity/list.php");
			httpClient.execute(request);
		}
		//开始接收地址信息
		new LocationHandler(this).sendEmptyMessage(0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		//通用Activity回调流程
		super.onActivityResult(requestCode, resultCode, intent);
		//当前无车辆，直接跳转「添加车辆」Activity
		if (requestCode == 2 && currentCar == null) {
			intent = new Intent(this, AddCarActivity.class);
			startActivity(intent);
		}
		//记录已被浏览，取消图片「未读」标识
		if (requestCode == 3 && resultCode == RESULT_OK && pendingTicketView != null) {
			TicketViewHolder holder = (TicketViewHolder)pendingTicketView.getTag();
			holder.photoNewBadge.setVisibility(View.INVISIBLE);
			pendingTicketView = null;
		}
	}
	
	@Override
	protected int getBackButtonId() {
		return 0;
	}
	
	@Override
	protected boolean isGestureEnabled() {
		return false;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is consumed here in every case; other keys go to the base class. Exiting takes two
		// presses: the first sets exitPending, shows a toast and posts a HideHandler message 1000
		// ms later.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (slidingMenu.f()) { //菜单状态下，返回键为关闭菜单
				slidingMenu.showContent();
			} else {
				if (exitPending) {
					exitApp();
				} else {
					exitPending = true;
					Toast.makeText(this, "再按一次返回键关闭程序", Toast.LENGTH_LONG).show();
					HideHandler hideHandler = new HideHandler(this);
					hideHandler.sendMessageDelayed(Message.obtain(), 1000);
				}
			}
		} else {
			result = super.onKeyUp(keyCode, event);
		}
		return result;
	}

	public static MainActivity getInstance() {
		return instance;
	}
	
	public boolean isTicketsExpanded() {
		return ticketsExpanded;
	}
	
	/**
	 * Expanding restyles the entry row and fades the processed list in. Collapsing restyles it and
	 * then scrolls, passing a FadeOutScrollListener to the scroll. The processed list's own
	 * visibility is not changed here.
	 */
	public void setTicketsExpanded(boolean value) {
		ticketsExpanded = value;
		if (ticketsExpanded) {
			ticketsExpandLayout.setBackgroundResource(R.drawable.main_content_tickets_expand_background_expanded);
			ticketsExpandTitle.setText("收起  已处理违章列表");
			ticketsExpandTitle.setTextColor(getResources().getColor(R.color.font_white));
			ticketsExpandArrow.setBackgroundResource(R.drawable.main_content_tickets_expand_arrow_expanded);
			//创建「展开」动画
			Animation fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.cbs_fade_in_short);
			fadeInAnimation.setAnimationListener(new ScrollAnimationListener(this));
			ticketsProcessedLayout.startAnimation(fadeInAnimation);
		} else {
			ticketsExpandLayout.setBackgroundResource(R.drawable.main_content_tickets_expand_background_unexpanded);
			ticketsExpandTitle.setText("展开  已处理违章列表");
			ticketsExpandTitle.setTextColor(getResources().getColor(R.color.font_grey));
			ticketsExpandArrow.setBackgroundResource(R.drawable.main_content_tickets_expand_arrow_unexpanded);
			//折叠已处理列表
			int processedHeight = ticketsProcessedLayout.getHeight();
			//计算滚动高度 = 内容高度 - 已处理列表高度 - ScrollView高度
			int scrollY = ((ScrollView)contentScroll.getRefreshableView()).getChildAt(0).getHeight() - processedHeight - contentScroll.getHeight();
			// The target is the bottom of the content as it will be without the processed list.
			// For example, content 3000, list 1200 and viewport 800 give 1000. When the remaining
			// content is shorter than the viewport, the result is negative and is clamped to 0.
			if (scrollY < 0) {
				scrollY = 0;
			}
			scrollHelper.smoothScrollTo(scrollY, new FadeOutScrollListener(this));
		}
	}

	/**
	 * Reuses the menu's existing car rows in place and inflates only for extra cars; surplus rows
	 * are removed from the front. For example, 5 rows and 3 cars: two removeViewAt(0) calls leave
	 * 3 rows, which are rebound to cars 0 to 2. With no cars, every row is removed.
	 */
	private void renderCarList() {
		List<Map<String, Object>> cars = carManager.getCars();
		LinearLayout carLayout;
		int menuCars = menuCarsLayout.getChildCount();
		if (menuCars > cars.size()) {
			for (int i = 0; i <= menuCars - cars.size() - 1; i++) {
				menuCarsLayout.removeViewAt(0);
			}
		}
		for (int i = 0; i <= cars.size() - 1; i++) {
			Map<String, Object> car = cars.get(i);
			if (i <= menuCars - 1) {
				carLayout = (LinearLayout)menuCarsLayout.getChildAt(i);
			} else {
				carLayout = (LinearLayout)inflater.inflate(R.layout.menu_cars_item, menuCarsLayout, false);
				menuCarsLayout.addView(carLayout);
			}
			TextView carNumberView = (TextView)carLayout.findViewById(R.id.menu_cars_item_carnumber);
			ImageButton carDeleteButton = (ImageButton)carLayout.findViewById(R.id.menu_cars_item_opts_delete);
			ImageButton carEditButton = (ImageButton)carLayout.findViewById(R.id.menu_cars_item_opts_edit);
			// The car map is stored as the row's tag; updateSummary reads its id to highlight the
			// selected car.
			carLayout.setTag(car);
			// Listeners are replaced on every render, so the delete and edit actions always
			// receive the current car map and row.
			carLayout.setOnClickListener(new CarSelectClickListener2(this));
			carNumberView.setText(car.get("carnumber").toString());
			carDeleteButton.setOnClickListener(new CarDeleteClickListener(this, car, carLayout));
			carEditButton.setOnClickListener(new CarEditClickListener(this, car));
			ImageView carNotification = (ImageView)carLayout.findViewById(R.id.menu_cars_item_new);
			// hasnew is parsed as an integer, and any positive count shows the dot.
			if (Integer.parseInt(car.get("hasnew").toString()) > 0) {
				carNotification.setVisibility(View.VISIBLE);
			} else {
				carNotification.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Reads the cached AQI JSON. An empty string or a JSON error both show dash placeholders. The
	 * stored rank is shown one higher: rank 0 with total 74 reads as 74个重点城市排名1.
	 */
	private void updateAqi() {
		try {
			String aqiJson = cache.getString(CacheAqi.class);
			if (!aqiJson.equals("")) {
				JSONObject aqiObject = new JSONObject(aqiJson);
				String aqi = aqiObject.getString("aqi");
				String quality = aqiObject.getString("quality");
				String rank = aqiObject.getString("rank");
				String total = aqiObject.getString("total");
				weatherAqi.setText("空气质量指数: " + aqi + "(" + quality + ")");
				weatherRank.setText(total + "个重点城市排名" + (Integer.parseInt(rank) + 1));
			} else {
				weatherAqi.setText("空气质量指数: --(--)");
				weatherRank.setText("--个重点城市排名--");
			}
		} catch (JSONException e) {
			Logger.error(e.toString());
			weatherAqi.setText("空气质量指数: --(--)");
			weatherRank.setText("--个重点城市排名--");
		}
	}
	
	/**
	 * Sets the texts from cached JSON; an empty string changes nothing. The background changes
	 * only when weatherindex differs from the last one drawn: 6 dust, 5 mist, 4 snow, 3 rain, 2
	 * overcast, anything else sun. The first time it is set directly; later changes run a fade-out
	 * whose listener receives the new resource.
	 */
	private void updateWeather() {
		try {
			String weatherJson = cache.getString(CacheWeather.class);
			if (!weatherJson.equals("")) {
				JSONObject weatherObject = new JSONObject(weatherJson);
				String tempMin = weatherObject.getString("tempmin") + "°";
				String tempMax = weatherObject.getString("tempmax") + "°";
				String tempCur = weatherObject.getString("tempcur");
				String weather = weatherObject.getString("weather");
				// This local shadows the field of the same name; this.weatherIndex holds the last
				// value drawn.
				int weatherIndex = weatherObject.getInt("weatherindex");
				weatherMinTemp.setText(tempMin);
				weatherMaxTemp.setText(tempMax);
				weatherCurTemp.setText(tempCur);
				weatherText.setText(weather);
				//weatherIndex变化，背景触发变化
				if (weatherIndex != this.weatherIndex) {
					int backgroundRes;
					if (weatherIndex == 6) {
						backgroundRes = R.drawable.main_content_weather_background_dust;
					} else if (weatherIndex == 5) {
						backgroundRes = R.drawable.main_content_weather_background_mist;
					} else if (weatherIndex == 4) {
						backgroundRes = R.drawable.main_content_weather_background_snow;
					} else if (weatherIndex == 3) {
						backgroundRes = R.drawable.main_content_weather_background_rain;
					} else if (weatherIndex == 2) {
						backgroundRes = R.drawable.main_content_weather_background_overcast;
					} else { //默认值
						backgroundRes = R.drawable.main_content_weather_background_sun;
					}
					//如果已有旧weatherIndex，则渐变，否则直接绘制背景
					if (this.weatherIndex >= 0) {
						Animation animation = AnimationUtils.loadAnimation(this, R.anim.main_content_weather_fade_out);
						animation.setAnimationListener(new WeatherAnimationListener(this, backgroundRes));
						weatherBackground.startAnimation(animation);
					} else {
						weatherBackground.setImageResource(backgroundRes);
					}
					// Recorded as soon as the fade starts, so a repeated call with the same index
					// does nothing to the background.
					this.weatherIndex = weatherIndex;
				}
			}
		} catch (JSONException e) {
			// A parse error resets all four texts to dashes and draws the sun background directly,
			// without touching the stored index.
			Logger.error(e.toString());
			weatherMinTemp.setText("--");
			weatherMaxTemp.setText("--");
			weatherCurTemp.setText("--");
			weatherText.setText("----");
			weatherBackground.setImageResource(R.drawable.main_content_weather_background_sun);
		}
	}
	
	/**
	 * Only the score field is used. An empty cache string or a JSON error leaves the button text
	 * as it was; the error is logged.
	 */
	private void updateWashing() {
		try {
			String washingJson = cache.getString(CacheWashing.class);
			if (!washingJson.equals("")) {
				JSONObject washingObject = new JSONObject(washingJson);
				int score = washingObject.getInt("score");
				String scoreText = "洗车指数：" + score + "分 ";
				washingButton.setText(scoreText);
			}
		} catch (JSONException e) {
			Logger.error(e.toString());
		}
	}
	
	/**
	 * The current car id is read from cache twice, once for the car and once for its tickets. Both
	 * lists are cleared first, so repeated calls don't duplicate entries. Tickets with isprocessed
	 * above 0 go to processedTickets and the rest to unprocessedTickets; then the summary is
	 * updated before the scroll reset is requested.
	 */
	private void reloadTickets() {
		currentCar = carManager.getCar(cache.getInt(CacheCurCarId.class));
		List<Map<String, Object>> tickets = carManager.getTicketsByCar(cache.getInt(CacheCurCarId.class));
		processedTickets.clear();
		unprocessedTickets.clear();
		for (int i = 0; i <= tickets.size() - 1; i++) {
			Map<String, Object> ticket = tickets.get(i);
			boolean processed = Integer.parseInt(ticket.get("isprocessed").toString()) > 0;
			if (processed) {
				processedTickets.add(ticket);
			} else {
				unprocessedTickets.add(ticket);
			}
		}
		updateSummary();
		resetScroll();
	}
	
	/**
	 * Runs the slide-in or slide-out animation on the options block of every car row in the menu,
	 * giving each listener its block. The header button switches between the ok and edit images.
	 */
	private void applyCarEditMode(boolean value) {
		if (value) {
			//设定菜单状态为编辑
			menuEditButton.setImageResource(R.drawable.menu_header_ok);
			//执行动画，滑入删除、编辑菜单
			for (int i = 0; i <= menuCarsLayout.getChildCount() - 1; i++) {
				View carOpts = menuCarsLayout.getChildAt(i).findViewById(R.id.menu_cars_item_opts);
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.menu_cars_item_opts_slide_in);
				animation.setAnimationListener(new CarOptsSlideInListener(this, carOpts));
				carOpts.startAnimation(animation);
			}
		} else {
			//设定菜单状态为非编辑
			menuEditButton.setImageResource(R.drawable.menu_header_edit);
			//执行动画，滑出删除、编辑菜单
			for (int i = 0; i <= menuCarsLayout.getChildCount() - 1; i++) {
				View carOpts = menuCarsLayout.getChildAt(i).findViewById(R.id.menu_cars_item_opts);
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.menu_cars_item_opts_slide_out);
				animation.setAnimationListener(new HideAnimationListener(this, carOpts));
				carOpts.startAnimation(animation);
			}
		}
	}
	
	/**
	* 更新Summary信息
	*/
	private void updateSummary() {
		// Totals cover unprocessed tickets only. For example, money 200 and 100 with score 3 and 0
		// give 300 and 3. When CacheIsScoreStatistics is false, the score total is forced to 0
		// while money stays.
		int scoreSum = 0;
		int moneySum = 0;
		for (int i = 0; i <= unprocessedTickets.size() - 1; i++) {
			Map<String, Object> ticket = unprocessedTickets.get(i);
			int money = Integer.parseInt(ticket.get("money").toString());
			int score = Integer.parseInt(ticket.get("score").toString());
			moneySum += money;
			scoreSum += score;
		}
		if (!cache.getBoolean(CacheIsScoreStatistics.class).booleanValue()) {
			scoreSum = 0;
		}
		//设定当前车牌
		String carNumber = currentCar == null ? "未知" : currentCar.get("carnumber").toString();
		// Without a current car, the plate and date read 未知 and the id is 0, so no menu row is
		// highlighted unless one has id 0.
		String date = currentCar == null ? "未知" : DateUtil.format(Integer.parseInt(currentCar.get("updatetime").toString()), "yyyy.MM.dd");
		String carId = currentCar == null ? "0" : currentCar.get("id").toString();
		int childCount = menuCarsLayout.getChildCount();
		for (int i = 0; i <= childCount - 1; i++) {
			View menuCar = menuCarsLayout.getChildAt(i);
			String id = ((Map)menuCar.getTag()).get("id").toString();
			// The selected car's row gets the selected background and stops taking clicks, so it
			// can't be chosen again. Every other row is reset to normal and clickable.
			if (id.equals(carId)) {
				menuCar.setBackgroundResource(R.drawable.menu_cars_item_selected);
				menuCar.setClickable(false);
			} else {
				menuCar.setBackgroundResource(R.drawable.menu_cars_item_normal);
				menuCar.setClickable(true);
			}
		}
		//设定标题栏车牌「苏D 车牌号」
		headerCarNumber.setText("苏D " + carNumber);
		//更新浮空状态栏
		headerSummaryUnprocessed.setText(String.valueOf(unprocessedTickets.size()));
		headerSummaryMoney.setText(String.valueOf(moneySum));
		headerSummaryScore.setText(String.valueOf(scoreSum));
		headerSummaryUpdateTime.setText(date);
		//更新我的告示牌
		summaryUnprocessed.setText(String.valueOf(unprocessedTickets.size()));
		summaryMoney.setText(String.valueOf(moneySum));
		summaryScore.setText(String.valueOf(scoreSum));
		summaryUpdateTime.setText(date);
	}
	
	/**
	 * Passes this activity as the ScrollResetListener whose onScrollReset rebuilds the rows.
	 */
	private void resetScroll() {
		scrollHelper.reset(this);
	}

	/**
	 * Rebuilds the whole ticket area from the two lists. Views return to the pools before their
	 * parents are cleared, and they must be detached before obtain hands them out again, because
	 * Android refuses to add a view that still has a parent. Then comes an optional banner,
	 * followed by one of: the add-car prompt when there is no car, the empty notice when the car
	 * has no unprocessed tickets, or one pooled row per ticket.
	 */
	@Override
	public void onScrollReset(ScrollView scrollView) {
		//回收记录块
		viewPool.recycleProcessedViews();
		viewPool.recycleUnprocessedViews();
		ticketsUnprocessedLayout.removeAllViews();
		ticketsProcessedLayout.removeAllViews();
		ticketsExpandLayout.setBackgroundResource(R.drawable.main_content_tickets_expand_background_unexpanded);
		ticketsExpandTitle.setText("展开  已处理违章列表");
		ticketsExpandTitle.setTextColor(getResources().getColor(R.color.font_grey));
		ticketsExpandArrow.setBackgroundResource(R.drawable.main_content_tickets_expand_arrow_unexpanded);
		ticketsProcessedLayout.setVisibility(View.GONE);
		ticketsExpanded = false;
		//是否有顶部图片
		if (hasTicketImage) {
			View ticketImage = inflater.inflate(R.layout.main_content_tickets_webview, ticketsUnprocessedLayout, false);
			ImageView webviewImage = (ImageView)ticketImage.findViewById(R.id.main_content_tickets_webview_image);
			// The banner spans the list width less the margin on both sides, at a 6:1 ratio: width
			// 720 with a 20 px margin gives 680 by 113. Its URL is built from two string resources
			// plus ticketImagePath.
			webviewImage.setLayoutParams(new LinearLayout.LayoutParams((int)(ticketsUnprocessedLayout.getWidth() - getResources().getDimension(R.dimen.space_main_content_tickets_webview_image) * 2),
				(int)(ticketsUnprocessedLayout.getWidth() - getResources().getDimension(R.dimen.space_main_content_tickets_webview_image) * 2) / 6));
			imageLoader.displayImage("http://" + getResources().getString(R.string.qiniu_other) + getResources().getString(R.string.qiniu_suffix) + ticketImagePath, webviewImage, webviewImageOptions);
			webviewImage.setOnClickListener(new TravelWebClickListener(this));
			ticketsUnprocessedLayout.addView(ticketImage);
		}
		//如果当前车辆为空，则显示「请添加车辆」图片
		if (currentCar == null) {
			// The add-car prompt dims while pressed through the shared PressAlphaListener.
			View box = inflater.inflate(R.layout.main_content_tickets_nocar, ticketsUnprocessedLayout, false);
			box.setOnClickListener(new AddCarClickListener2(this));
			box.setOnTouchListener(touchListener);
			ticketsUnprocessedLayout.addView(box);
		} else {
			//如果当前车辆下未处理违章为空，则显示未处理违章为空
			if (unprocessedTickets.size() <= 0) {
				View box = inflater.inflate(R.layout.main_content_tickets_empty, ticketsUnprocessedLayout, false);
				ticketsUnprocessedLayout.addView(box);
			} else {
				for (int i = 0; i <= unprocessedTickets.size() - 1; i++) {
					Map<String, Object> ticket = unprocessedTickets.get(i);
					String timestamp = ticket.get("timestamp").toString();
					String location = ticket.get("locationstr").toString();
					String ticketType = ticket.get("tickettypeshortstr").toString();
					String money = ticket.get("money").toString();
					String score = ticket.get("score").toString();
					String locationType = ticket.get("locationtypestr").toString();
					String isRead = ticket.get("isread").toString();
					String locationCount = ticket.get("locationcount").toString();
					String hasImage = ticket.get("hasimage").toString();
					String imageIsRead = ticket.get("imageisread").toString();
					// With score statistics off, each row shows 0 分, matching the zeroed total in
					// updateSummary.
					if (!cache.getBoolean(CacheIsScoreStatistics.class).booleanValue()) {
						score = "0";
					}
					//添加记录块
					View ticketView = viewPool.obtainUnprocessedView();
					// createTicketView attached the holder as the root view's tag. Tagging
					// itemBackground as well lets the click listeners, which are set on
					// itemBackground, read the holder.
					TicketViewHolder holder = (TicketViewHolder)ticketView.getTag();
					holder.ticketData = ticket; //保存当前数据用于回调
					holder.itemBackground.setTag(holder);
					holder.timeView.setText(DateUtil.format(Integer.parseInt(timestamp), "HH:mm"));
					holder.dateView.setText(DateUtil.format(Integer.parseInt(timestamp), "yyyy.MM.dd"));
					holder.locationView.setText("                 " + location);
					holder.ticketTypeView.setText("                 " + ticketType);
					holder.moneyView.setText(money + " 元");
					holder.scoreView.setText(score + " 分");
					holder.locationTypeView.setText(locationType);
					// An isread of 0 shows the new badge; any other number hides it. Each
					// visibility is set explicitly in both cases, so a pooled row keeps no badge
					// from an earlier ticket.
					if (Integer.parseInt(isRead) == 0) {
						holder.newBadge.setVisibility(View.VISIBLE);
					} else {
						holder.newBadge.setVisibility(View.GONE);
					}
					if (Integer.parseInt(hasImage) == 1) {
						holder.photoLayout.setVisibility(View.VISIBLE);
					} else {
						holder.photoLayout.setVisibility(View.GONE);
					}
					if (Integer.parseInt(imageIsRead) == 0) {
						holder.photoNewBadge.setVisibility(View.VISIBLE);
					} else {
						holder.photoNewBadge.setVisibility(View.GONE);
					}
					holder.locationCountView.setText(locationCount);
					ticketsUnprocessedLayout.addView(ticketView);
				}
			}
		}
		//如果有已处理记录
		if (processedTickets.size() > 0) {
			//启用「已处理记录」入口并显示
			ticketsExpandLayout.setEnabled(true);
			ticketsExpandLayout.setAlpha(1.0f);
			//添加记录块（重新开始，丢弃上一轮未加完的）
			ticketAddHandler.removeMessages(0);
			// Dropping queued add messages and resetting the index means a reset during an
			// unfinished pass starts again from the first processed ticket.
			ticketAddHandler.i = 0;
			ticketAddHandler.sendEmptyMessage(0);
		} else {
			//禁用「已处理记录」入口并隐藏
			ticketsExpandLayout.setEnabled(false);
			// Disabled and fully transparent, the entry row still keeps its space in the layout.
			ticketsExpandLayout.setAlpha(0.0f);
		}
	}
	
	/**
	 * Creates a new RefreshHandler on each call and messages it after 20 ms.
	 */
	private void scheduleTicketRefresh() {
		RefreshHandler srHandler = new RefreshHandler(this);
		srHandler.sendEmptyMessageDelayed(0, 20);
	}

	/**
	 * Stores the fix and asks for nearby tickets in a box 0.015 degrees each way. Latitude 32.000
	 * sends 31.985 to 32.015, and longitude is handled the same way. The answer goes to
	 * regionCallback.
	 */
	@Override
	public void onLocationChanged(AMapLocation location) {
		currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
		//发送附近淘票请求
		Request request = new Request(ServerConfig.serverUrl + "custom/regiondidchanged.php");
		request.params.put("startlatitude", String.valueOf(location.getLatitude() - 0.015));
		request.params.put("endlatitude", String.valueOf(location.getLatitude() + 0.015));
		request.params.put("endlongitude", String.valueOf(location.getLongitude() + 0.015));
		request.params.put("startlongitude", String.valueOf(location.getLongitude() - 0.015));
		request.setCallback(regionCallback);
		httpClient.execute(request);
	}

	/**
	 * These Android LocationListener methods must be overridden for the interface but are empty;
	 * fixes are handled only through the AMapLocation overload.
	 */
	@Override
	public void onLocationChanged(Location location) { }

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) { }

	@Override
	public void onProviderEnabled(String provider) { }

	@Override
	public void onProviderDisabled(String provider) { }
	
	/**
	 * 维护记录ItemView实例池，复用已创建的ItemView
	 */
	class TicketViewPool {
		/**
		 * Each row kind has its own queues because the label, background and click listener are
		 * set once, at creation. A view stays in its in-use queue from obtain until the next
		 * recycle.
		 */
		private Queue<View> unprocessedIdleViews = new ConcurrentLinkedQueue<View>();
		private Queue<View> unprocessedInUseViews = new ConcurrentLinkedQueue<View>();
		private Queue<View> processedIdleViews = new ConcurrentLinkedQueue<View>();
		private Queue<View> processedInUseViews = new ConcurrentLinkedQueue<View>();
		
		/**
		 * 从View池中获取一个ItemView，若View池中不存在，则创建一个
		 * @return ItemView
		 */
		public View obtainUnprocessedView() {
			View view;
			if (unprocessedIdleViews.size() > 0) {
				view = unprocessedIdleViews.poll();
			} else {
				view = createTicketView(false);
			}
			// Every view handed out is tracked until recycle moves it back. The pool never drops
			// views, so it grows to the largest number of rows shown at once.
			unprocessedInUseViews.add(view);
			return view;
		}
		
		public View obtainProcessedView() {
			View view;
			if (processedIdleViews.size() > 0) {
				view = processedIdleViews.poll();
			} else {
				view = createTicketView(true);
			}
			processedInUseViews.add(view);
			return view;
		}
		
		/**
		 * 回收所有未处理ItemView
		 */
		public void recycleUnprocessedViews() {
			// Moves every in-use view back to idle without detaching it; onScrollReset detaches
			// them right after.
			while (unprocessedInUseViews.size() > 0) {
				unprocessedIdleViews.add(unprocessedInUseViews.poll());
			}
		}
		
		public void recycleProcessedViews() {
			while (processedInUseViews.size() > 0) {
				processedIdleViews.add(processedInUseViews.poll());
			}
		}
		
		/**
		 * 创建一个ItemView
		 * @param isProcessed 待创建的ItemView是否是已处理状态
		 * @return 创建完成的ItemView
		 */
		private View createTicketView(boolean isProcessed) {
			// Inflating against the target layout with attach set to false gives the row that
			// parent's layout params without adding it. newBadge starts hidden, and only
			// unprocessed binding ever shows it.
			View returnView;
			if (isProcessed) {
				returnView = inflater.inflate(R.layout.main_content_tickets_item, getTicketsProcessedLayout(MainActivity.this), false);
			} else {
				returnView = inflater.inflate(R.layout.main_content_tickets_item, getTicketsUnprocessedLayout(MainActivity.this), false);
			}
			//初始化View中各组件
			TicketViewHolder holder = new TicketViewHolder();
			holder.timeView = (TextView)returnView.findViewById(R.id.main_content_tickets_item_time);
			holder.dateView = (TextView)returnView.findViewById(R.id.main_content_tickets_item_date);
			holder.processedView = (TextView)returnView.findViewById(R.id.main_content_tickets_item_processed);
			holder.itemBackground = (RelativeLayout)returnView.findViewById(R.id.main_content_tickets_item_background);
			holder.locationView = (TextView)returnView.findViewById(R.id.main_content_tickets_item_location);
			holder.ticketTypeView = (TextView)returnView.findViewById(R.id.main_content_tickets_item_tickettype);
			holder.moneyView = (TextView)returnView.findViewById(R.id.main_content_tickets_item_money);
			holder.scoreView = (TextView)returnView.findViewById(R.id.main_content_tickets_item_score);
			holder.locationTypeView = (TextView)returnView.findViewById(R.id.main_content_tickets_item_locationtype);
			holder.newBadge = (ImageView)returnView.findViewById(R.id.main_content_tickets_item_new);
			holder.locationCountView = (TextView)returnView.findViewById(R.id.main_content_tickets_item_locationcount);
			holder.photoLayout = (LinearLayout)returnView.findViewById(R.id.main_content_tickets_item_photo);
			holder.photoNewBadge = (ImageView)returnView.findViewById(R.id.main_content_tickets_item_photo_new);
			holder.newBadge.setVisibility(View.GONE);
			if (isProcessed) {
				holder.processedView.setText("已处理");
				holder.processedView.setBackgroundResource(R.drawable.main_content_tickets_item_processed_processed);
				holder.itemBackground.setOnClickListener(processedTicketClick);
			} else {
				holder.processedView.setText("未处理");
				holder.processedView.setBackgroundResource(R.drawable.main_content_tickets_item_processed_unprocessed);
				holder.itemBackground.setOnClickListener(unprocessedTicketClick);
			}
			holder.itemBackground.setOnTouchListener(touchListener);
			returnView.setTag(holder);
			
			return returnView;
		}
	}
	
	/**
	 * Dims the touched view to half opacity on down and restores it on up or cancel. Returning
	 * false leaves the event to the view's own click handling.
	 */
	class PressAlphaListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			if (action == MotionEvent.ACTION_DOWN) {
				v.setAlpha((float) 0.5);
			} else if (action == MotionEvent.ACTION_UP) {
				v.setAlpha((float) 1);
			} else if (action == MotionEvent.ACTION_CANCEL) {
				v.setAlpha((float) 1);
			}
			return false;
		}
	}
	
	/**
	 * Holds the child views of one ticket row plus the ticket map it currently shows, which the
	 * click listeners read.
	 */
	class TicketViewHolder {
		public TextView timeView;
		public TextView dateView;
		public TextView processedView;
		public RelativeLayout itemBackground;
		public TextView locationView;
		public TextView ticketTypeView;
		public TextView moneyView;
		public TextView scoreView;
		public TextView locationTypeView;
		public ImageView newBadge;
		public TextView locationCountView;
		public LinearLayout photoLayout;
		public ImageView photoNewBadge;
		public Map<String, Object> ticketData;
	}
	
	/**
	 * A read request is sent only while the local "isread" value is the string "0". After that the
	 * flag is set locally in any case, stored through carManager, the car's hasnew is recounted, and the car list is re-rendered
	 * so its "new" dots follow. pendingTicketView is then kept so onActivityResult can clear the
	 * photo badge.
	 */
	class UnreadTicketClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// v is the row's itemBackground, which was tagged with its holder during binding.
			TicketViewHolder holder = (TicketViewHolder)v.getTag();
			//标记该记录为已读
			if (holder.ticketData.get("isread").equals("0")) {
				Request request = new Request(ServerConfig.serverUrl + "2/readticket.php");
				request.params.put("id", holder.ticketData.get("id").toString());
				httpClient.execute(request);
			}
			holder.ticketData.put("isread", "1");
			// The ticket id is parsed from the map; the car's new count is recomputed for the
			// current car id read from cache.
			carManager.setTicketRead(Integer.parseInt(holder.ticketData.get("id").toString()), true);
			carManager.updateCarHasNew(cache.getInt(CacheCurCarId.class));
			triggerRenderCarList(MainActivity.this);
			holder.newBadge.setVisibility(View.GONE);
			//进入记录详情界面
			Intent intent = new Intent(MainActivity.this, TicketDetailActivity.class);
			intent.putExtra("ticketid", Integer.parseInt(holder.ticketData.get("id").toString()));
			pendingTicketView = v;
			startActivityForResult(intent, 3);
		}
	}
	
	/**
	 * Processed rows open details directly, with no read marking. They use the same request code
	 * 3, so a return with RESULT_OK also clears their photo badge.
	 */
	class TicketClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			TicketViewHolder holder = (TicketViewHolder)v.getTag();
			//进入记录详情界面
			Intent intent = new Intent(MainActivity.this, TicketDetailActivity.class);
			intent.putExtra("ticketid", Integer.parseInt(holder.ticketData.get("id").toString()));
			pendingTicketView = v;
			startActivityForResult(intent, 3);
		}
	}
	
	/**
	 * Adds processed rows one per message, 20 ms apart, so a long list is built without one long
	 * pass on the UI thread. The index i is shared by the single instance; it returns to 0 after
	 * the last row is added, and onScrollReset restarts it (dropping a pass still running).
	 */
	class TicketAddHandler extends Handler {
		private int i = 0;
		
		@Override
		public void handleMessage(Message msg) {
			// With three processed tickets, the messages add rows 0, 1 and 2 about 20 ms apart;
			// the fourth message finds i past the end and sets it back to 0. An empty list ends on
			// the first message.
			if (i <= processedTickets.size() - 1) {
				Map<String, Object> ticket = processedTickets.get(i);
				String timestamp = ticket.get("timestamp").toString();
				String location = ticket.get("locationstr").toString();
				String ticketType = ticket.get("tickettypeshortstr").toString();
				String money = ticket.get("money").toString();
				String score = ticket.get("score").toString();
				String locationType = ticket.get("locationtypestr").toString();
				String locationCount = ticket.get("locationcount").toString();
				String hasImage = ticket.get("hasimage").toString();
				String imageIsRead = ticket.get("imageisread").toString();
				if (!cache.getBoolean(CacheIsScoreStatistics.class).booleanValue()) {
					score = "0";
				}
				//添加记录块
				View ticketView = viewPool.obtainProcessedView();
				TicketViewHolder holder = (TicketViewHolder)ticketView.getTag();
				holder.ticketData = ticket; //保存当前数据用于回调
				// Processed rows never touch newBadge, which createTicketView left hidden.
				holder.itemBackground.setTag(holder);
				holder.timeView.setText(DateUtil.format(Integer.parseInt(timestamp), "HH:mm"));
				holder.dateView.setText(DateUtil.format(Integer.parseInt(timestamp), "yyyy.MM.dd"));
				holder.locationView.setText("                 " + location);
				holder.ticketTypeView.setText("                 " + ticketType);
				holder.moneyView.setText(money + " 元");
				holder.scoreView.setText(score + " 分");
				holder.locationTypeView.setText(locationType);
				holder.locationCountView.setText(locationCount);
				if (Integer.parseInt(hasImage) == 1) {
					holder.photoLayout.setVisibility(View.VISIBLE);
				} else {
					holder.photoLayout.setVisibility(View.GONE);
				}
				if (Integer.parseInt(imageIsRead) == 0) {
					holder.photoNewBadge.setVisibility(View.VISIBLE);
				} else {
					holder.photoNewBadge.setVisibility(View.GONE);
				}
				getTicketsProcessedLayout(MainActivity.this).addView(ticketView);
				i = i + 1;
				// The next row is queued only after this one is added, so rows appear in list
				// order.
				sendEmptyMessageDelayed(0, 20);
			} else {
				i = 0; //重置流程
			}
		}
	}
	
	class RefreshListener extends BaseResponseHandler implements PullToRefreshBase.OnRefreshListener<ScrollView> {
		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
			// Reads the car id through cacheManager. With a car, it posts the list request with
			// itself as callback and schedules a RefreshHandler. Without one, it ends the pull at
			// once and opens AddCarActivity.
			if (cacheManager.getInt(CacheCurCarId.class) > 0) {
				Request request = new Request(ServerConfig.serverUrl + "ticket/1/info/list.php");
				request.params.put("carid", String.valueOf(cacheManager.getInt(CacheCurCarId.class)));
				request.setCallback(this);
				httpClient.execute(request);
				triggerTicketRefresh(MainActivity.this);
			} else {
				getScrollView(MainActivity.this).onRefreshComplete();
				Intent intent = new Intent(MainActivity.this, AddCarActivity.class);
				MainActivity.this.startActivity(intent);
			}
		}
		
		/**
		 * Success, server error and failure each end the pull animation; only success updates the
		 * last-updated label and shows a toast.
		 */
		@Override
		protected void handleResult(JSONObject object) throws JSONException {
			getScrollView(MainActivity.this).getLoadingLayoutProxy().setLastUpdatedLabel(String.valueOf(DateUtil.format(Clock.now(), "yyyy-MM-dd HH:mm:ss")));
			getScrollView(MainActivity.this).onRefreshComplete();
			Toast.makeText(MainActivity.this, "刷新成功", Toast.LENGTH_LONG).show();
		}
		
		@Override
		protected void onServerError(int errorCode, String errorMessage, JSONObject errorObject) throws JSONException {
			getScrollView(MainActivity.this).onRefreshComplete();
		}
		
		@Override
		protected void onFailure(Response response) {
			super.onFailure(response);
			getScrollView(MainActivity.this).onRefreshComplete();
		}
	}
	
	/**
	 * Alternates two views every 3000 ms: each message slides one in from the bottom and the other
	 * out to the top, then schedules the next. setFlipViews must supply both views; if either is
	 * null when a message arrives, the cycle ends without rescheduling.
	 */
	public class FlipHandler extends Handler {
		private View viewA;
		private View viewB;
		private boolean showingFirst = true;
		private View firstView;
		private View secondView;
		private Animation fadeInAnimation;
		private Animation fadeOutAnimation;
		
		public FlipHandler() {
			viewB = null;
			fadeInAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.slide_in_from_bottom);
			fadeInAnimation.setAnimationListener(new ShowAnimationListener(this, MainActivity.this));
			fadeOutAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.slide_out_to_top);
			fadeOutAnimation.setAnimationListener(new HideAnimationListener2(this, MainActivity.this));
		}
		
		public void setFlipViews(View viewA, View viewB) {
			this.viewA = viewA;
			this.viewB = viewB;
		}
		
		/**
		 * Clearing the views first makes any later message a no-op. Both last-animated views are
		 * hidden and queued messages removed, so the next cycle starts by sliding viewB in.
		 */
		public void stopFlip() {
			viewA = null;
			viewB = null;
			if (firstView != null) {
				firstView.setVisibility(View.INVISIBLE);
			}
			if (secondView != null) {
				secondView.setVisibility(View.INVISIBLE);
			}
			showingFirst = true; //将显示设置为viewA
			//停止轮播消息
			removeMessages(0);
		}
		
		public void startFlip() {
			sendEmptyMessageDelayed(0, 3000);
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (viewA != null && viewB != null) {
				//切换显示状态
				if (showingFirst) {
					firstView = viewB;
					secondView = viewA;
					showingFirst = false;
				} else {
					firstView = viewA;
					secondView = viewB;
					showingFirst = true;
				}
				//启动动画
				firstView.startAnimation(fadeInAnimation);
				secondView.startAnimation(fadeOutAnimation);
				//继续执行后续的翻页循环
				sendEmptyMessageDelayed(0, 3000);
			}
		}
		
		/**
		 * Return the views used in the latest flip; stopFlip hides them but does not clear them.
		 */
		public View getFirstView() {
			return firstView;
		}
		
		public View getSecondView() {
			return secondView;
		}
	}
	
	//需要自己统计重复值并叠加，Map类型实现
	public class TallyMap {
		private Map<String, Integer> counts = new HashMap<String, Integer>();
		
		/**
		 * Sums values per key: add("a", 2) twice and then add("b", 3) leaves a=4 and b=3.
		 */
		public void add(String key, Integer value) {
			if (counts.containsKey(key)) {
				Integer addedValue = counts.get(key);
				Integer sumValue = addedValue + value;
				counts.put(key, sumValue);
			} else {
				// 如果不含有这个key则将其put进集合
				counts.put(key, value);
			}
		}

		/**
		 * Returns the key with the largest total; on ties the first key seen in HashMap iteration
		 * order wins, and that order is unspecified. Only totals above 0 can win, so an empty map,
		 * or one whose totals are all 0 or less, gives null. With a=4 and b=3 it returns "a".
		 */
		public String getMaxKey() {
			int max = 0;
			String tempKey = null;
			for (Map.Entry<String, Integer> entry : counts.entrySet()) {
				tempKey = Integer.parseInt(entry.getValue().toString()) > max ? entry.getKey().toString() : tempKey;
				max = Math.max(max, entry.getValue());
			}
			return tempKey;
		}
	}
}
