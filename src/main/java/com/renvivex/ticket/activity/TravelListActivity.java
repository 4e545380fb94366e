/*
 * Shows the travel team list, with a horizontally paged carousel at the top and a recommended
 * layout below, after one list request whose reply goes to a TravelListCallback built on this
 * activity. Carousel pages sit side by side in flipperLayout, each screenWidth wide, and page i is
 * shown when the layout's scrollX equals screenWidth × i. ScrollGestureListener drags the pages
 * with the finger, then either slides to the adjacent page or snaps back, and a tap opens
 * TravelDetailActivity for the selected id. currentIndex, previousIndex, lastIndex, animating and
 * the handler are shared with outside classes through static accessors. Message 0 on the handler
 * is scheduled 5 s after a later resume, and it is removed on touch-down and on pause.
 */
package com.renvivex.ticket.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivex.ticket.R;
import com.renvivex.ticket.ui.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AutoScrollHandler;
import unnamed.AutoScrollHandler2;
import unnamed.BackwardSlideHandler;
import unnamed.CarouselTouchListener;
import unnamed.DateUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import unnamed.BaseResponseHandler;
import unnamed.ForwardSlideHandler;
import unnamed.ItemTouchListener;
import unnamed.ListImageHandler;
import unnamed.Logger;
import unnamed.Request;
import unnamed.ServerConfig;
import unnamed.TravelListCallback;

/**
 * 远足团队信息列表主界面
 */
public class TravelListActivity extends BaseActivity implements ImageLoadingListener {
	/**
	 * Turns carousel gestures into page moves. Every callback except onSingleTapUp does nothing
	 * while animating is true, so a slide in progress is not disturbed. On a fling faster than 800
	 * px/s horizontally the move to the adjacent page completes; a slower fling snaps through
	 * snapToPage. Both receive the offset screenWidth × currentIndex − scrollX.
	 */
	private class ScrollGestureListener implements GestureDetector.OnGestureListener
	{
		/** 按下 */
		@Override
		public boolean onDown(MotionEvent e)
		{
			// 动画时无效
			if(!animating)
			{
				// 暂停计时器
				handler.removeMessages(0);
				// 消费事件
				return true;
			}
			else
			{
				// During a slide the down event is refused and the pending message 0 is kept;
				// otherwise that message is removed, so the carousel is not moved by the handler
				// under the finger.
				return false;
			}
		}

		/** 长按 */
		@Override
		public void onLongPress(MotionEvent e) {}

		/** 拖动 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
		{
			// 动画时无效
			if(!animating)
			{
				// offset is the total finger travel since the down event, not a per-event delta;
				// positive means dragged right, toward the previous page. Example: screenWidth
				// 1080, currentIndex 2, finger 300 px to the right gives scrollTo(2160 − 300) =
				// 1860. A right drag on page 0 or a left drag on lastIndex is consumed without
				// moving.
				int offset = (int)(e2.getX() - e1.getX());
				// 向右滑或向左滑时触及界面边界，不滚动
				if((offset > 0 && currentIndex == 0) || (offset < 0 && currentIndex == lastIndex))
					return true;
				// 跟手滑动
				flipperLayout.scrollTo((int)(screenWidth * currentIndex - (e2.getX() - e1.getX())), 0);
				// 消费事件
				return true;
			}
			return false;
		}

		/** 按压 */
		@Override
		public void onShowPress(MotionEvent e) {}

		/** 抬起 */
		@Override
		public boolean onSingleTapUp(MotionEvent e)
		{
			// 启动详细信息界面
			Intent intent = new Intent(TravelListActivity.this, TravelDetailActivity.class);
			// selectedTravelId is the empty string until updateIndicator runs with a non-empty
			// list, and then TravelDetailActivity shows its failure toast and finishes. The tap is
			// acted on even while a slide animates.
			intent.putExtra("travelinfoid", selectedTravelId);
			startActivity(intent);
			// 消费事件
			return true;
		}

		/** 滑动 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
		{
			// 动画时无效
			if(!animating)
			{
				// 原有速度大于一定值，一次性完成滑动，否则根据最接近的页面进行矫正
				if(Math.abs(velocityX) > 800)
					slideToAdjacentPage(screenWidth * currentIndex - flipperLayout.getScrollX());
				else
					snapToPage(screenWidth * currentIndex - flipperLayout.getScrollX());
			}
			// 消费事件
			return true;
		}
	}
	
	// 加载提示
	private LoadingView loadingView;
	
	// 轮播相关
	private FrameLayout currentLayout;
	/**
	 * Holds the carousel pages in a row; its scrollX, a multiple of screenWidth at rest, decides
	 * which page is visible.
	 */
	private LinearLayout flipperLayout;
	/**
	 * Holds the indicator dots. updateIndicator indexes points with the same currentIndex it uses
	 * for travelIds, so both lists must be in page order.
	 */
	private LinearLayout pointLayout;
	private ScrollGestureListener gestureListener;
	/**
	 * Long press is turned off in onCreate, so a finger held still before dragging still produces
	 * onScroll and onFling instead of ending the gesture as a long press.
	 */
	private GestureDetector carouselGestureDetector;
	
	// 推荐列表相关
	private LinearLayout recommendedLayout;
	
	// 图片加载器
	private ImageLoader imageLoader = ImageLoader.getInstance();
	// 图片显示配置
	private DisplayImageOptions imageOptions;
	
	// 云端信息接收处理器
	private BaseResponseHandler requestListener = new TravelListCallback(this);
	// 屏幕宽度
	private int screenWidth;
	// 轮播点
	private List<ImageView> points = new ArrayList<ImageView>();
	// 当前索引
	private int currentIndex = -1;
	// 上个索引
	private int previousIndex = -1;
	// 最大索引
	private int lastIndex = -1;
	// 手动翻页
	private boolean animating;
	// 自动轮播方向（true 为向后翻页）
	private boolean autoScrollForward = true;
	// 首次进入
	private boolean skipFirstResume = true;
	// 界面显示
	private boolean resumed;
	// 选中ID
	private String selectedTravelId = "";
	
	// 队伍ID
	private List<String> travelIds = new ArrayList<String>();
	
	// 自定义内部定时器
	private Handler handler = new AutoScrollHandler(this);
	
	// 初始化
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// 绑定用户界面
		setContentView(R.layout.travellist);
		// Called after setContentView, so the travellist layout already exists while
		// BaseActivity's onCreate runs.
		super.onCreate(savedInstanceState);
		// 图片显示配置
		imageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.common_loading_failed) // 加载中显示的图片
			.showImageOnFail(R.drawable.common_loading_failed) // 加载失败显示的图片
			.cacheInMemory(true) // 图片是否缓存到内存
			.cacheOnDisk(true) // 图片是否缓存到本地
			.resetViewBeforeLoading(true) // 是否在加载前重新设定Image属性
			.build();
		// Shown over the root frame as soon as the screen is created; nothing in this class hides
		// it, and getLoadingView hands it out.
		loadingView = new LoadingView(this)
				.attachToLayout(R.drawable.common_loading_white, (FrameLayout)findViewById(R.id.travellist))
				.fadeIn();
		// Display width in pixels. It is the page step in every scroll and distance formula and
		// the width given to each item view.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		pointLayout = (LinearLayout)findViewById(R.id.travellist_current_point);
		currentLayout = (FrameLayout)findViewById(R.id.travellist_current);
		flipperLayout = (LinearLayout)findViewById(R.id.travellist_current_flipper);
		gestureListener = new ScrollGestureListener();
		// Only stored here; getGestureDetector exposes it, and the carousel frame's touches go to
		// a CarouselTouchListener built on this activity.
		carouselGestureDetector = new GestureDetector(gestureListener);
		carouselGestureDetector.setIsLongpressEnabled(false);
		currentLayout.setOnTouchListener(new CarouselTouchListener(TravelListActivity.this));
		recommendedLayout = (LinearLayout)findViewById(R.id.travellist_recommended);
		// 获取显示ID
		Request request = new Request(ServerConfig.serverUrl + "travel/1/info/list.php");
		// 提交ID
		request.params.put("status0", "1-2-3-5");
		request.params.put("status1", "1-5");
		// 绑定回调函数
		request.setCallback(requestListener);
		// The reply goes to requestListener; nothing else in this class reacts to it.
		httpClient.execute(request);
		
	}
	
	@Override
	protected void onResume()
	{
		// The first resume after onCreate schedules nothing. Each later resume schedules message 0
		// in 5000 ms unless a slide is animating or one is already queued, so returning to the
		// screen never stacks two pending messages.
		super.onResume();
		// 显示
		resumed = true;
		// 首次显示跳过
		if(skipFirstResume)
			skipFirstResume = false;
		else if(!animating && !handler.hasMessages(0))
			handler.sendEmptyMessageDelayed(0, 5000);
	}
	
	@Override
	protected void onPause()
	{
		// 隐藏
		resumed = false;
		// Removing message 0 stops the scheduled message while the screen is hidden; resumed, read
		// through isResumed, stays false until the next onResume.
		handler.removeMessages(0);
		super.onPause();
	}
	
	@Override
	protected int getBackButtonId(){
		return R.id.travellist_header_back;
	}

	/** 是否允许滑屏返回 */
	@Override
	protected boolean isGestureEnabled(){
		return false;
	}
	
	/** 更新轮播点 */
	private void updateIndicator()
	{
		if(travelIds.size() > 0)
		{
			// Runs only for a non-empty list, where currentIndex must be a valid index into both
			// travelIds and points; the id of the shown page becomes the one a tap opens.
			selectedTravelId = travelIds.get(currentIndex);
			if(currentIndex != -1)
				points.get(currentIndex).setImageResource(R.drawable.welcome_point_selected);
			// previousIndex is −1 until the first slide, and in that case no dot is cleared.
			if(previousIndex != -1)
				points.get(previousIndex).setImageResource(R.drawable.welcome_point_unselected);
		}
	}
	
	/**
	 * 创建图集项目
	 */
	private View createItemView(JSONObject response, int index)
	{
		// 局部变量
		View convertView;
		// 首页单独显示
		if(index == 0)
			convertView = inflater.inflate(R.layout.travellist_item_top, null);
		else
			convertView = inflater.inflate(R.layout.travellist_item_list, null);
		// Index 0 is inflated from travellist_item_top and every other index from
		// travellist_item_list; each view is exactly screenWidth wide, matching the page step used
		// by the scroll arithmetic.
		convertView.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, FrameLayout.LayoutParams.WRAP_CONTENT));
		// 绑定UI
		ImageView image = (ImageView)convertView.findViewById(R.id.travellist_item_image);
		TextView title = (TextView)convertView.findViewById(R.id.travellist_item_title);
		TextView referencePrice = (TextView)convertView.findViewById(R.id.travellist_item_referenceprice);
		TextView referenceUnit = (TextView)convertView.findViewById(R.id.travellist_item_referenceunit);
		TextView orderStartDate_1 = (TextView)convertView.findViewById(R.id.travellist_item_orderstartdate_1);
		TextView orderStartDate_2 = (TextView)convertView.findViewById(R.id.travellist_item_orderstartdate_2);
		TextView orderEndDate_1 = (TextView)convertView.findViewById(R.id.travellist_item_orderenddate_1);
		TextView orderEndDate_2 = (TextView)convertView.findViewById(R.id.travellist_item_orderenddate_2);
		// 填充数据
		try
		{
			JSONObject travelInfo = response.getJSONObject("travelinfo");
			// 获取文本信息
			String travelInfoId = travelInfo.getString("id");
			// Each item gets its own ListImageHandler with the item's JSON and image view,
			// triggered 20 ms later; the image itself is not loaded in this method.
			ListImageHandler handler = new ListImageHandler(TravelListActivity.this, travelInfo, image);
			handler.sendEmptyMessageDelayed(0, 20);
			// getString throws JSONException when title or subtitle is missing, which skips all
			// fields set after this point.
			title.setText(travelInfo.getString("title") + " " + travelInfo.getString("subtitle"));
			referencePrice.setText(travelInfo.getString("referenceprice"));
			referenceUnit.setText(travelInfo.getString("referenceunit"));
			// 报名类型
			if(travelInfo.getInt("ordertype") == 0)
			{
				// ordertype 0 shows the order end date and the start date, 1 the order start and
				// end dates, and 2 the start and end dates; any other value leaves the four text
				// views as the layout defines them. Dates are read with getInt and formatted as
				// yyyy-MM-dd HH:mm.
				orderStartDate_1.setText("报名截止：");
				orderStartDate_2.setText(DateUtil.format(travelInfo.getInt("orderenddate"), "yyyy-MM-dd HH:mm") + "");
				orderEndDate_1.setText("出发时间：");
				orderEndDate_2.setText(DateUtil.format(travelInfo.getInt("startdate"), "yyyy-MM-dd HH:mm") + "");
			}
			//抢购类型
			else if(travelInfo.getInt("ordertype") == 1)
			{
				orderStartDate_1.setText("开始抢购：");
				orderStartDate_2.setText(DateUtil.format(travelInfo.getInt("orderstartdate"), "yyyy-MM-dd HH:mm") + "");
				orderEndDate_1.setText("抢购截止：");
				orderEndDate_2.setText(DateUtil.format(travelInfo.getInt("orderenddate"), "yyyy-MM-dd HH:mm") + "");
			}
			// 活动类型
			else if(travelInfo.getInt("ordertype") == 2)
			{
				orderStartDate_1.setText("活动开始：");
				orderStartDate_2.setText(DateUtil.format(travelInfo.getInt("startdate"), "yyyy-MM-dd HH:mm") + "");
				orderEndDate_1.setText("活动截止：");
				orderEndDate_2.setText(DateUtil.format(travelInfo.getInt("enddate"), "yyyy-MM-dd HH:mm") + "");
			}
			// 添加触屏监听器
			if(index != 0)
				convertView.setOnTouchListener(new ItemTouchListener(TravelListActivity.this, travelInfoId));
		}
		catch(JSONException exception)
		{
			// A missing key or wrong type is only logged. The view is still returned with the
			// fields set before the failure, and without its ItemTouchListener, which is attached
			// last and only for indexes other than 0.
			Logger.error(exception.toString());
		}
		return convertView;
	}
	
	/** 滑到相邻界面，自动完成 */
	private void slideToAdjacentPage(float movement)
	{
		// 翻页越界
		if((movement > 0 && currentIndex == 0) || (movement < 0 && currentIndex == lastIndex))
			return;
		// 未移动时不翻页（触屏监听器已按跟手滑动对齐）
		if(movement == 0)
			return;
		// 开始动画
		animating = true;
		// movement is screenWidth × currentIndex − scrollX, and animating has already been set
		// true; only setAnimating can clear it. Positive movement goes to the previous page over
		// the rest of a page width: with screenWidth 1080 and movement 300, currentIndex drops by
		// one and 780 px remain. Negative movement goes to the next page, so −300 also leaves 780
		// px.
		if(movement > 0)
		{
			// 计算剩余距离
			float distance = screenWidth - movement;
			// 修改索引
			previousIndex = currentIndex;
			// The index and dots change before the animation starts, so the indicator moves at
			// once and previousIndex names the page being left.
			currentIndex--;
			// 更新Indicator
			updateIndicator();
			// ForwardSlideHandler carries the move toward a lower index and BackwardSlideHandler
			// the move toward a higher one; each gets the remaining distance.
			new ForwardSlideHandler(TravelListActivity.this, new int[]{25}, distance).sendEmptyMessage(0);
		}
		else if(movement < 0)
		{
			// 计算剩余距离
			float distance = screenWidth + movement;
			// 修改索引
			previousIndex = currentIndex;
			currentIndex++;
			// 更新Indicator
			updateIndicator();
			new BackwardSlideHandler(TravelListActivity.this, new int[]{25}, distance).sendEmptyMessage(0);
		}
	}
	
	/** 跟手滑动，使自适应对齐 */
	private void snapToPage(float movement)
	{
		// 翻页越界
		if((movement > 0 && currentIndex == 0) || (movement < 0 && currentIndex == lastIndex))
			return;
		// 计算剩余距离
		float distance = screenWidth * currentIndex - movement;
		// 执行动画
		new AutoScrollHandler2(TravelListActivity.this, new int[]{1}, distance, movement).sendEmptyMessageDelayed(0, 20);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		ImageView imageView = (ImageView) view;
		imageView.setScaleType(ScaleType.CENTER);
		imageView.setImageResource(R.drawable.common_loading_black);
		// Same spinner handling as the detail screen; the cast requires common_loading_black to be
		// an animation-list drawable.
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
		animationDrawable.start();
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		ImageView imageView = (ImageView) view;
		// CENTER_CROP lets the arrived bitmap fill the item image, replacing the CENTER used for
		// the spinner.
		imageView.setScaleType(ScaleType.CENTER_CROP);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	/**
	 * The static accessors hand private carousel state to outside classes that hold an instance,
	 * and each setter returns the value it stored.
	 */
	public static int getScreenWidth(TravelListActivity travelListActivity) {
		return travelListActivity.screenWidth;
	}

	/**
	 * Has no range check, so callers must keep currentIndex between 0 and lastIndex for the scroll
	 * and indicator arithmetic.
	 */
	public static int setCurrentIndex(TravelListActivity travelListActivity,
			int currentIndex) {
		travelListActivity.currentIndex = currentIndex;
		return currentIndex;
	}

	public static View createItemView(TravelListActivity travelListActivity,
			JSONObject response, int index) {
		return travelListActivity.createItemView(response, index);
	}

	/**
	 * Expects the same movement convention as the fling path: screenWidth × currentIndex −
	 * scrollX.
	 */
	public static void slideByOffset(TravelListActivity travelListActivity, float movement) {
		travelListActivity.slideToAdjacentPage(movement);
	}

	/**
	 * The only way animating becomes false again once slideToAdjacentPage has set it.
	 */
	public static boolean setAnimating(TravelListActivity travelListActivity,
			boolean animating) {
		travelListActivity.animating = animating;
		return animating;
	}

	public static int getCurrentIndex(TravelListActivity travelListActivity) {
		return travelListActivity.currentIndex;
	}

	public static boolean setAutoScrollForward(TravelListActivity travelListActivity,
			boolean autoScrollForward) {
		travelListActivity.autoScrollForward = autoScrollForward;
		return autoScrollForward;
	}

	/**
	 * snapToPage changes neither currentIndex nor animating and uses the same edge check as
	 * slideToAdjacentPage. Since movement is screenWidth × currentIndex − scrollX, the distance it
	 * passes to AutoScrollHandler2 equals the current scrollX: for example 2160 − 300 = 1860.
	 */
	public static void snapByOffset(TravelListActivity travelListActivity, float movement) {
		travelListActivity.snapToPage(movement);
	}

	/**
	 * lastIndex is −1 until set here; it bounds leftward drags and slides.
	 */
	public static int setLastIndex(TravelListActivity travelListActivity, int lastIndex) {
		travelListActivity.lastIndex = lastIndex;
		return lastIndex;
	}

	public static int getLastIndex(TravelListActivity travelListActivity) {
		return travelListActivity.lastIndex;
	}

	public static void refreshIndicator(TravelListActivity travelListActivity) {
		travelListActivity.updateIndicator();
	}
	
	public static GestureDetector getGestureDetector(TravelListActivity travelListActivity) {
		return travelListActivity.carouselGestureDetector;
	}
	
	/**
	 * Returns the live list itself as a raw List, so changes made through it are what
	 * updateIndicator reads.
	 */
	public static List getTravelIds(TravelListActivity travelListActivity) {
		return travelListActivity.travelIds;
	}

	public static LinearLayout getFlipperLayout(TravelListActivity travelListActivity) {
		return travelListActivity.flipperLayout;
	}

	public static LinearLayout getPointLayout(TravelListActivity travelListActivity) {
		return travelListActivity.pointLayout;
	}

	public static List getPoints(TravelListActivity travelListActivity) {
		return travelListActivity.points;
	}

	public static LinearLayout getRecommendedLayout(
			TravelListActivity travelListActivity) {
		return travelListActivity.recommendedLayout;
	}

	public static LoadingView getLoadingView(TravelListActivity travelListActivity) {
		return travelListActivity.loadingView;
	}
	
	public static Handler getHandler(TravelListActivity travelListActivity) {
		return travelListActivity.handler;
	}

	public static DisplayImageOptions getImageOptions(TravelListActivity travelListActivity) {
		return travelListActivity.imageOptions;
	}

	public static ImageLoader getImageLoader(TravelListActivity travelListActivity) {
		return travelListActivity.imageLoader;
	}

	/**
	 * True only between onResume and onPause.
	 */
	public static boolean isResumed(TravelListActivity travelListActivity) {
		return travelListActivity.resumed;
	}

	public static boolean isAutoScrollForward(TravelListActivity travelListActivity) {
		return travelListActivity.autoScrollForward;
	}

	public static boolean isAnimating(TravelListActivity travelListActivity) {
		return travelListActivity.animating;
	}

}
