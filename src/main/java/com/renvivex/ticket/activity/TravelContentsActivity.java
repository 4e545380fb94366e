/*
 * Shows the contents of one travel guide fetched from the server. onCreate reads the intent extra
 * "travelinfoid", fades in a loading overlay and queues a request whose response goes to
 * TravelContentsCallback. That class reaches this activity through the static accessors:
 * setContents stores the JSON list and renderContents draws it. Each list entry becomes an
 * inflated row with up to two text blocks and an image that is loaded after a short delay. The
 * activity also observes the cached image-size setting, and a change swaps the toggle icon, clears
 * the image loader's memory cache and rebuilds every row.
 */
package com.renvivex.ticket.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivex.ticket.R;
import com.renvivex.ticket.cache.entities.user.CacheImageSize;
import com.renvivex.ticket.ui.LoadingView;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.BaseResponseHandler;
import unnamed.ImageSizeProcessor;
import unnamed.Request;
import unnamed.ServerConfig;
import unnamed.TravelContentsCallback;
import unnamed.TravelImageLoadHandler;
import unnamed.TravelImagePreviewListener;
import unnamed.TravelImageSizeToggleListener;

/**
 * 旅游攻略详细内容界面
 */
public class TravelContentsActivity extends BaseActivity implements Observer {

    private LoadingView loadingView;
    /**
     * Shared ImageLoader singleton, so clearing its memory cache in update affects every user of
     * the loader.
     */
    private ImageLoader requestManager = ImageLoader.getInstance();
    private BaseResponseHandler callback = new TravelContentsCallback(this);
    private DisplayImageOptions displayOptions;
    /**
     * Null until setContents is called; renderContentItems draws nothing while it is null or
     * empty.
     */
    private JSONArray contents;
    private TextView descriptionView;
    private LinearLayout contentsLayout;
    private ImageView imageSizeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.travelcontents);
        super.onCreate(savedInstanceState);
        // 获取攻略 Id，如果为空则关闭这个界面
        String id = getIntent().getStringExtra("travelinfoid");
        // finish only schedules the close, so the setup after this if/else still runs; in that
        // case no request is sent and loadingView stays null.
        if (id == null || id.equals("")) {
            this.finish();
        } else {
            // 获取等待区域
            FrameLayout thisLayout = (FrameLayout) findViewById(R.id.travelcontents);
            // 添加等待提示
            loadingView = new LoadingView(this).attachToLayout(R.drawable.common_loading_white, thisLayout).fadeIn();
            // 请求攻略详情
            Request request = new Request(ServerConfig.serverUrl + "travel/1/info/content/list.php");
            // The guide id travels as the request parameter travelinfoid.
            request.params.put("travelinfoid", id);
            // 设置回调
            request.setCallback(callback);
            // 添加请求到请求队列
            httpClient.execute(request);
        }
        // 用到的图片加载选项
        displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.common_loading_failed).showImageOnFail(R.drawable.common_loading_failed).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).preProcessor(new ImageSizeProcessor(300)).build();
        // 获取控件
        descriptionView = (TextView) findViewById(R.id.travelcontents_description);
        contentsLayout = (LinearLayout) findViewById(R.id.travelcontents_contents);
        // 图片大小设置按钮
        imageSizeButton = (ImageView) findViewById(R.id.travelcontents_image_size);
        // 设置点击监听器
        imageSizeButton.setOnClickListener(new TravelImageSizeToggleListener(this));
        // 根据当前的图片尺寸设置，设置图片背景
        if (cache.getInt(CacheImageSize.class) == 1) {
            imageSizeButton.setImageResource(R.drawable.notificationdetail_imagesize_big);
        } else {
            imageSizeButton.setImageResource(R.drawable.notificationdetail_imagesize_small);
        }
        // 添加监听器，监听图片尺寸设置变化
        cache.addObserver(CacheImageSize.class, this);
    }

    /**
     * Builds one row per entry of contents and appends it to contentsLayout. It never clears the
     * layout, so a redraw must remove the old rows first, as update does.
     */
    private void renderContentItems() {
        try {
            // With a null or empty list, nothing is added.
            if (contents != null && contents.length() > 0) {
                // 内容项
                View contentsItemView;
                // 内容中包含的两项内容说明控件
                TextView content1View;
                TextView content2View;
                // 内容中包含的图片
                ImageView image;
                // 内容中包含的两项说明信息
                String content1;
                String content2;
                String imagePath;
                JSONObject contentsItem;
                double aspect;
                // 遍历每个内容项
                for (int i = 0; i < contents.length(); i++) {
                    // 取内容项
                    contentsItemView = inflater.inflate(R.layout.travelcontents_contents_item, null);
                    // 取内容项布局
                    content1View = (TextView) contentsItemView.findViewById(R.id.travelcontents_contents_item_content1);
                    content2View = (TextView) contentsItemView.findViewById(R.id.travelcontents_contents_item_content2);
                    image = (ImageView) contentsItemView.findViewById(R.id.travelcontents_contents_item_image);

                    // getString and getDouble throw JSONException for a missing key; the catch
                    // below then ends the loop and leaves the rows added so far on screen.
                    contentsItem = contents.getJSONObject(i);
                    // The text fields are trimmed, so whitespace-only content counts as empty;
                    // imagePath is not trimmed.
                    content1 = contentsItem.getString("content1").trim();
                    content2 = contentsItem.getString("content2").trim();
                    imagePath = contentsItem.getString("imagepath");
                    // 如果图片为空，则不显示图片
                    if (imagePath.equals("")) {
                        image.setVisibility(View.GONE);
                        content2View.setVisibility(View.GONE);
                    } else {
                        // 如果第二项内容为空，则也不显示
                        if (content2.equals("")) {
                            content2View.setVisibility(View.GONE);
                        } else {
                            content2View.setText(content2);
                        }
                        // 图片布局长宽比
                        aspect = contentsItem.getDouble("aspect");
                        // 延迟加载图片，20 毫秒
                        TravelImageLoadHandler imageLoadHandler = new TravelImageLoadHandler(this, image, aspect, imagePath);
                        // Because the load is posted 20 ms later, the message runs after this row
                        // has been added to contentsLayout further down the loop.
                        imageLoadHandler.sendEmptyMessageDelayed(0, 20);
                        // 设置图片预览事件
                        image.setOnClickListener(new TravelImagePreviewListener(this, imagePath));
                        // 设置第二项内容（该项内容在有图片时显示）
                        content2View.setText(content2);
                    }
                    // 如果第一项内容为空则不显示，否则显示
                    if (content1.equals("")) {
                        content1View.setVisibility(View.GONE);
                    } else {
                        content1View.setText(content1);
                    }
                    // 将该项内容添加到界面上
                    contentsLayout.addView(contentsItemView);
                }
            }
        } catch (JSONException jax) {
            // The error is only printed; the user sees no message.
            jax.printStackTrace();
        }
    }

    /**
     * 必须重写此方法以返回正确的按钮 Id
     */
    @Override
    protected int getBackButtonId() {
        return R.id.travelcontents_header_back;
    }

    /**
     * 必须重写此方法并返回 true 证明支持手势操作
     */
    @Override
    protected boolean isGestureEnabled() {
        return true;
    }

    /**
     * 缓存管理器的回调方法，当图片尺寸发生变化时执行
     * @param observable 被监听对象
     * @param data 扩展参数，这个方法中不用
     */
    @Override
    public void update(Observable observable, Object data) {
        // 首先更新图片尺寸按钮的样式
        if (cache.getInt(CacheImageSize.class) == 1) {
            imageSizeButton.setImageResource(R.drawable.notificationdetail_imagesize_big);
        } else {
            imageSizeButton.setImageResource(R.drawable.notificationdetail_imagesize_small);
        }
        // Clearing the memory cache first means the rebuilt rows do not reuse decoded bitmaps held
        // in memory.
        requestManager.clearMemoryCache();
        // The old rows are removed before renderContentItems appends new ones; without this, each
        // setting change would duplicate the list.
        contentsLayout.removeAllViews();
        // 重新加载攻略内容
        renderContentItems();
    }

    public static LinearLayout getContentsLayout(TravelContentsActivity activity) {
        return activity.contentsLayout;
    }

    /**
     * Returns the stored array, so the caller can assign it and use it in one expression.
     */
    public static JSONArray setContents(TravelContentsActivity activity, JSONArray contents) {
        activity.contents = contents;
        return contents;
    }

    public static DisplayImageOptions getDisplayOptions(TravelContentsActivity activity) {
        return activity.displayOptions;
    }

    public static ImageLoader getRequestManager(TravelContentsActivity activity) {
        return activity.requestManager;
    }

    public static TextView getDescriptionView(TravelContentsActivity activity) {
        return activity.descriptionView;
    }

    /**
     * Lets code outside the class run the private renderer.
     */
    public static void renderContents(TravelContentsActivity activity) {
        activity.renderContentItems();
    }

    public static LoadingView getLoadingView(TravelContentsActivity activity) {
        return activity.loadingView;
    }
}
