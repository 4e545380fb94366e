/*
 * Store activity details screen: the "response" intent extra carries JSON whose storeactivity
 * object fills the header and whose storeactivitydetails array becomes one row per entry, each
 * with optional text and image. The screen observes the cached image-size setting. Each change
 * updates the toggle icon, cancels tracked image loads, clears the rows and rebuilds them from the
 * kept array. Image downloads are deferred through handler messages, and loadedImages holds the
 * image views whose display tasks are cancelled on finish or on a rebuild. As an image load
 * listener it shows a spinner during a load and center-crops the result.
 */
package com.renvivex.ticket.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivex.ticket.R;
import com.renvivex.ticket.cache.entities.user.CacheImageSize;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DateUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import unnamed.ImagePreviewClickListener;
import unnamed.ImageSizeToggleListener;
import unnamed.ActivityImageHandler;
import unnamed.Logger;

/**
 * 门店活动详情
 * 
 */
public class MaintainActivityActivity extends BaseActivity implements ImageLoadingListener, Observer  {
	
	private TextView titleView;
	private TextView dateView;
	private TextView storeView;
	private LinearLayout itemsContainer;
	private ImageView imageSizeView;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Cleared only in update; other code adds to it through getLoadedImages.
	 */
	private List<ImageView> loadedImages=new ArrayList<ImageView>();
	/**
	 * Kept after parsing so update can rebuild the rows without reading the intent again.
	 */
	private JSONArray detailsArray;
	//设置

	private DisplayImageOptions calendarOptions;
	
	protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.maintainactivity);
        super.onCreate(savedInstanceState);
        // Caches in memory only and resets the view before each load, so a reused view does not
        // show an old image.
        this.calendarOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.common_loading_failed).showImageOnFail(R.drawable.common_loading_failed).cacheInMemory(true)
        .resetViewBeforeLoading(true).considerExifParams(true).build();
        //控件
        titleView=(TextView)this.findViewById(R.id.maintainactivity_title);
        dateView=(TextView)this.findViewById(R.id.maintainactivity_date);
        storeView=(TextView)this.findViewById(R.id.maintainactivity_store);
        itemsContainer=(LinearLayout)this.findViewById(R.id.maintainactivity_items);
        imageSizeView=(ImageView)this.findViewById(R.id.maintainactivity_image_size);
        imageSizeView.setOnClickListener(new ImageSizeToggleListener(this));
        //加载图片尺寸设置（从cache中）
        if(this.cache.getInt(CacheImageSize.class)==1){
        	imageSizeView.setImageResource(R.drawable.notificationdetail_imagesize_big);
        }
        else imageSizeView.setImageResource(R.drawable.notificationdetail_imagesize_small);
        // Registered after the icon is set, so later changes to the image size reach update.
        this.cache.addObserver(CacheImageSize.class, this);
        //活动数据
        loadActivityInfo();
    }
	
	@Override
	public void finish() {
		// Pending display tasks are cancelled before the screen closes, so loads do not finish
		// into views of a closing screen.
		for(int i=0; i<loadedImages.size(); i++){
    		imageLoader.cancelDisplayTask(loadedImages.get(i));
    	}
		super.finish();
	}

	//----------------------------------------------------
	// Configuration
	//----------------------------------------------------	
	@Override
	protected int getBackButtonId() {
		return R.id.maintainactivity_header_back;
	}
	
	@Override
	protected boolean isGestureEnabled() {
		return true;
	}
	
	/**************************************************
     * 加载活动数据
     **************************************************/
	private void loadActivityInfo(){
		try {
			String message=getIntent().getStringExtra("response");
			JSONObject json=new JSONObject(message);
			JSONObject result=json.getJSONObject("result");
			JSONObject activity=result.getJSONObject("storeactivity");
			//标题
			titleView.setText(activity.getString("title"));
			//修改日期
			dateView.setText(DateUtil.format(activity.getDouble("timestamp"),"yyyy-MM-dd"));
			//来源
			storeView.setText(activity.getString("ori"));
			//获取详情
			detailsArray=result.getJSONArray("storeactivitydetails");
			// Runs only after detailsArray is assigned; if any earlier header read throws, no rows
			// are built.
			loadActivityDetails();
		} catch (JSONException e) {
			Logger.error(e.toString());
		}
	}
	
	/**
	 * Builds rows from detailsArray, set by loadActivityInfo; none while it is unset. It only appends
	 * rows, so a rebuild must empty itemsContainer first.
	 */
	private void loadActivityDetails(){
		try {
			// A null or empty array leaves the container untouched.
			if(detailsArray!=null && detailsArray.length()>0){
				for(int i=0;i<detailsArray.length();i++){
					JSONObject details=detailsArray.getJSONObject(i);
					View view=inflater.inflate(R.layout.maintainactivity_item, null);
					TextView textView=(TextView)view.findViewById(R.id.item_text);
					ImageView imageView=(ImageView)view.findViewById(R.id.item_image);
					//文字
					String text=details.getString("content");
					// Both branches set the visibility explicitly, so each row's state depends
					// only on its own content.
					if(text.equals("")) textView.setVisibility(View.GONE);
					else{
						textView.setVisibility(View.VISIBLE);
						textView.setText(text);
					}
					//图片
					String image=details.getString("imagepath");
					if(image.equals("")) imageView.setVisibility(View.GONE);
					else{
						imageView.setVisibility(View.VISIBLE);
						// Each image loads through its own handler 20 ms later, with the row and
						// its JSON entry passed along.
						new ActivityImageHandler(this, imageView, view, details, image).sendEmptyMessageDelayed(0,20);
						// The preview listener gets the raw image path from the entry.
						imageView.setOnClickListener(new ImagePreviewClickListener(this, image));
					}
					//添加布局
					itemsContainer.addView(view);
				}
			}
		} catch (JSONException e) {
			// Rows added before the failing entry stay in place.
			Logger.error(e.toString());
		}
	}
	
	//----------------------------------------------------
	// ImageLoadingListener
	//----------------------------------------------------
	@Override
	public void onLoadingStarted(String imageUri, View view) {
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
		// CENTER_CROP fills the view with the loaded image, replacing the CENTER used for the
		// spinner.
		imageView.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	/**
	 * The order matters: pending loads are cancelled before the list is cleared and the views
	 * removed, so old loads do not land in discarded rows and the rebuild starts from an empty
	 * list.
	 */
	@Override
	public void update(Observable observable, Object data) {
		//修改图标
		if(cache.getInt(CacheImageSize.class)==1){
			imageSizeView.setImageResource(R.drawable.notificationdetail_imagesize_big);
        }
        else imageSizeView.setImageResource(R.drawable.notificationdetail_imagesize_small);
		//取消请求
		for(int i=0; i<loadedImages.size(); i++){
			imageLoader.cancelDisplayTask(loadedImages.get(i));
		}
		loadedImages.clear();
		//删除所有布局
		itemsContainer.removeAllViews();
		//重新加载
		loadActivityDetails();
	}
	
	//======================================================
    // Getter
    //======================================================
    public static List getLoadedImages(MaintainActivityActivity a){
		// Returns the live list itself, untyped, so callers add image views straight into it.
		return a.loadedImages;
	}

    public static DisplayImageOptions getCalendarOptions(MaintainActivityActivity a){
		return a.calendarOptions;
	}

    public static ImageLoader getImageLoader(MaintainActivityActivity a){
		return a.imageLoader;
	}
	      	
}
