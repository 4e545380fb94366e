/*
 * Store details screen filled entirely from a JSON string passed as the "response" intent extra.
 * onCreate builds two image option sets, fills the store header and adds one inflated row per
 * store activity, while image downloads are deferred through delayed handler messages. As an image
 * load listener the activity shows a spinning placeholder during a load and stretches the image
 * once it arrives. Callbacks, views and options reach helper objects through static accessors that
 * take the activity. A JSON error stops filling at that point and is only logged, so the parts
 * already set stay on screen.
 */
package com.renvivex.ticket.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivex.ticket.R;
import com.renvivex.ticket.ui.LoadingView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityDetailsClickListener;
import unnamed.ActivityResponseHandler;
import unnamed.CalculatorResponseHandler;
import unnamed.CarDataClickListener;
import unnamed.CarDataVersionHandler;
import unnamed.DateUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import unnamed.BaseResponseHandler;
import unnamed.Logger;
import unnamed.MaintainCarDataHandler;
import unnamed.StoreDetailResponseHandler;
import unnamed.StoreDetailsClickListener;
import unnamed.StoreDetailsClickListener2;
import unnamed.StoreImageHandler;
import unnamed.StoreImageHandler2;

/**
 * 门店详情
 */
public class MaintainActivity extends BaseActivity implements ImageLoadingListener {

	/**
	 * The library's shared loader instance, also handed out through getImageLoader.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	//----------------------------------------------------
	// Components
	//----------------------------------------------------	
	private LoadingView loadingView;
	/**
	 * Uses the failed drawable both while loading and on failure, caches in memory and on disk,
	 * and is used for the store icon and through getStoreOptions.
	 */
	private DisplayImageOptions storeOptions;
	/**
	 * Options with rounded corners (radius 10), memory cache only, reset before each load.
	 * getActivityOptions returns these.
	 */
	private DisplayImageOptions activityOptions;
	
	private FrameLayout storeContainer;
	private ImageView storeIcon;
	private ImageView storeImage;
	private TextView storeNameView;
	private TextView bookCountView;
	private LinearLayout storeDescriptionContainer;
	private TextView storeDescriptionView;
	private LinearLayout activityListContainer;
	private Button calculatorButton;
	
	//----------------------------------------------------
	// Data
	//----------------------------------------------------	
	private String storeId;
	
	//----------------------------------------------------
	// Fields
	//----------------------------------------------------
	//回调
	private BaseResponseHandler storeImageCallback = new StoreDetailResponseHandler(this);
	private BaseResponseHandler storeStatusCallback= new ActivityResponseHandler(this);
	private CarDataVersionHandler requestCallback=new CalculatorResponseHandler(this);
	private CarDataVersionHandler activityCallback= new MaintainCarDataHandler(this);

	protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class already finds the views
        // during its onCreate.
        setContentView(R.layout.maintain);
        super.onCreate(savedInstanceState);
        //控件
        loadingView=new LoadingView(this).attachToLayout(R.drawable.common_loading_white, (FrameLayout)findViewById(R.id.maintain));
        // Built before any view is filled, since the icon display call later in onCreate uses it.
        this.storeOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.common_loading_failed).showImageOnFail(R.drawable.common_loading_failed).cacheInMemory(true)
        .cacheOnDisk(true).considerExifParams(true).build();
        this.activityOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.common_loading_failed).showImageOnFail(R.drawable.common_loading_failed)
        .cacheInMemory(true).resetViewBeforeLoading(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(10)).build();
        storeContainer=(FrameLayout)this.findViewById(R.id.maintain_store);
        storeImage=(ImageView)this.findViewById(R.id.maintain_storeimage);
        storeIcon=(ImageView)this.findViewById(R.id.maintain_store_icon);
        storeNameView=(TextView)this.findViewById(R.id.maintain_store_name);
        bookCountView=(TextView)this.findViewById(R.id.maintain_store_bookcount);
        storeDescriptionContainer=(LinearLayout)this.findViewById(R.id.maintain_store_description);
        storeDescriptionView=(TextView)this.findViewById(R.id.maintain_store_description_text);
        activityListContainer=(LinearLayout)this.findViewById(R.id.maintain_storeactivity_list);
        calculatorButton=(Button)findViewById(R.id.maintain_calculator);
        this.calculatorButton.setOnClickListener(new CarDataClickListener(this));
        //获取数据
        String message=getIntent().getStringExtra("response");
        try {
			JSONObject json=new JSONObject(message);
			JSONObject result=json.getJSONObject("result");
			JSONObject data=result.getJSONObject("storeinfo");
			// The numeric id is kept as text, for example 42 becomes "42", and is read back
			// through getStoreId.
			storeId=String.valueOf(data.getInt("id"));
			// An empty imagepath skips the download. A missing key throws and ends the whole fill.
			if (!data.getString("imagepath").equals("")) {
				//如果imagepath字段不为空,则开始下载图片
				new StoreImageHandler(this,data).sendEmptyMessageDelayed(0,20);
			}
			//显示图标
			imageLoader.displayImage("http://" + getResources().getString(R.string.qiniu_carstore) +
		    		getResources().getString(R.string.qiniu_suffix) + data.getString("icon"), storeIcon, this.storeOptions);

			// Names of six or more characters are cut to their first six; for example, a
			// ten-character name shows only its first six, and a four-character name shows whole.
			if (data.getString("name").length()>=6) storeNameView.setText(data.getString("name").substring(0,6));
			else storeNameView.setText(data.getString("name"));
			ImageView status=(ImageView)findViewById(R.id.maintain_store_isapproved);
			// Only 0 hides the approved badge; any other value shows it.
			if(data.getInt("isapproved")==0) status.setVisibility(View.GONE);
			else status.setVisibility(View.VISIBLE);
			bookCountView.setText(String.valueOf(data.getInt("bookcount")));
			storeDescriptionView.setText(data.getString("description"));
			storeDescriptionContainer.setOnClickListener(new StoreDetailsClickListener(this));
			storeContainer.setOnClickListener(new StoreDetailsClickListener2(this));
			//其他活动
			JSONArray activitys = result.getJSONArray("storeactivity");
			// An empty array adds no rows.
			if (activitys.length()>0) {
				for(int i=0;i<activitys.length();i++){
					// Inflated with no parent, so the row's own root layout attributes are not
					// applied when it is added below.
					View view=this.inflater.inflate(R.layout.maintain_store_activitys, null);
					//背景
					ImageView activityImageView = (ImageView)view.findViewById(R.id.maintain_store_activity_image);
					//标题
					TextView titleView = (TextView)view.findViewById(R.id.maintain_store_activity_title);
					//副标题
					TextView subTitleView = (TextView)view.findViewById(R.id.maintain_store_activity_text);
					//日期
					TextView dateView = (TextView)view.findViewById(R.id.maintain_store_activity_date);
					JSONObject activity = activitys.getJSONObject(i);
					String coverUrl = activity.getString("imagepath");
					// getString turns a JSON null into the text "null", so that text is skipped
					// along with an empty path.
					if (coverUrl != null && !coverUrl.equals("") && !coverUrl.equals("null")) {
						// Each cover loads through its own handler 50 ms later, after the 20 ms
						// store image message.
						new StoreImageHandler2(this,coverUrl,activityImageView).sendEmptyMessageDelayed(0,50);
					}
					titleView.setText(activity.getString("title"));
					subTitleView.setText(activity.getString("subtitle"));
					// Each row shows its timestamp as a dotted year.month.day date.
					dateView.setText(DateUtil.format(activity.getDouble("timestamp"),
                            "yyyy.MM.dd"));
					String id=String.valueOf(activity.getInt("id"));
					// Each row's listener holds that activity's id as text, so a tap opens details
					// for that entry.
					view.setOnClickListener(new ActivityDetailsClickListener(this,id));
					this.activityListContainer.addView(view);
				}
			}
        } catch (JSONException e) {
        	// Rows added before the failing entry stay in the list.
        	Logger.error(e.toString());
        }
    }
	//----------------------------------------------------
	// Configuration
	//----------------------------------------------------	
	@Override
	protected int getBackButtonId() {
		return R.id.maintain_header_back;
	}
	
	@Override
	protected boolean isGestureEnabled() {
		return true;
	}
	
	//----------------------------------------------------
	// ImageLoadingListener
	//----------------------------------------------------
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// Assumes the view is an ImageView and that the loading drawable is an AnimationDrawable;
		// otherwise a cast fails. CENTER keeps the spinner at its own size.
		ImageView imageView=(ImageView)view;
		imageView.setImageResource(R.drawable.common_loading_black);
		imageView.setScaleType(android.widget.ImageView.ScaleType.CENTER);
		AnimationDrawable animation=(AnimationDrawable)imageView.getDrawable();
		animation.start();
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		ImageView imageView=(ImageView)view;
		// FIT_XY stretches the bitmap over the whole view, replacing the CENTER used for the
		// spinner.
		imageView.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
    
	//======================================================
    // Getter
    //======================================================
    public static LoadingView getLoadingView(MaintainActivity a){
		// These static accessors give helper objects the fields the activity keeps private.
		return a.loadingView;
	}
    
    public static CarDataVersionHandler getRequestCallback(MaintainActivity a){
		return a.requestCallback;
	}
    
    public static ImageView getStoreImage(MaintainActivity a){
		return a.storeImage;
	}
    
    public static DisplayImageOptions getStoreOptions(MaintainActivity a){
		return a.storeOptions;
	}
    
    public static ImageLoader getImageLoader(MaintainActivity a){
		return a.imageLoader;
	}
    
    public static String getStoreId(MaintainActivity a){
		return a.storeId;
	}
    
    public static BaseResponseHandler getStoreImageCallback(MaintainActivity a){
		return a.storeImageCallback;
	}
    
    public static DisplayImageOptions getActivityOptions(MaintainActivity a){
		return a.activityOptions;
	}
    
    public static BaseResponseHandler getStoreStatusCallback(MaintainActivity a){
		return a.storeStatusCallback;
	}
      	
}
