/*
 * Shows one image full-window over a loading view and closes with short fades. When the intent's
 * ismyavatar extra is 1, the URL is built from two resource strings and the cached avatar value,
 * the menu button appears, and the activity observes the avatar cache and finishes when it
 * reports. Otherwise the URL is the imagepath extra and the button is hidden. The image is fetched
 * with ImageLoader.loadImage and passed to PreviewImageLoadListener, while PreviewHelper manages
 * the preview root and its close listener.
 */
package com.renvivex.ticket.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.renvivex.ticket.R;
import com.renvivex.ticket.cache.entities.user.CacheAvatar;
import com.renvivex.ticket.ui.LoadingView;

import java.util.Observable;
import java.util.Observer;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.PreviewCloseListener;
import unnamed.PreviewHelper;
import unnamed.PreviewImageLoadListener;
import unnamed.PreviewMenuListener;

/**
 * 图片预览
 */

public class PreviewActivity extends BaseActivity implements Observer
{

    private LoadingView loadingView;

    private PreviewHelper previewHelper = null;

    private ImageLoader imageLoader;

    private DisplayImageOptions imageOptions;

    private Button previewButton;

    private String imagePath;

    private final int defaultMode = 1;
    /**
     * These are the labels for taking a photo or picking from the gallery, exposed by
     * getSourceOptions.
     */
    private final String[] sourceOptions = new String[] { "拍照", "图库" };


    public String[] getSourceOptions() {
        return this.sourceOptions;
    }

    public PreviewHelper getPreviewHelper() {
        return this.previewHelper;
    }

    public LoadingView getLoadingView() {
        return this.loadingView;
    }

    public PreviewActivity() {
        imageLoader = ImageLoader.getInstance();
    }


    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview);

        // The loading drawable is attached to the preview layout and faded in before the image
        // request starts.
        loadingView = new LoadingView(this)
                .attachToLayout(R.drawable.common_loading_white,
                        (FrameLayout) findViewById(R.id.preview)).fadeIn();

        // The window is stretched to the full display size. Display.getWidth and getHeight are
        // deprecated, hence the suppression on onCreate.
        WindowManager.LayoutParams params = getWindow()
                .getAttributes();
        params.width = getWindowManager().getDefaultDisplay().getWidth();
        params.height = getWindowManager().getDefaultDisplay().getHeight();
        getWindow().setAttributes(params);

        // Only caching is set, with no placeholder or fail drawable.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true).build();

            previewHelper = new PreviewHelper(this,
                    (FrameLayout) findViewById(R.id.preview_root));
            previewHelper.setOnCloseListener(new PreviewCloseListener(this));

            previewButton = (Button)findViewById(R.id.preview_button);

            // A missing extra defaults to 0, so only an explicit 1 selects avatar mode.
            if(getIntent().getIntExtra("ismyavatar", 0) == 1 ){  //预览我的头像

                previewButton.setVisibility(View.VISIBLE);
                imagePath = "http://" + getResources().getString(R.string.qiniu_avatar) + getResources().getString(R.string.qiniu_suffix) + cache.get(CacheAvatar.class);
                previewButton.setOnClickListener(new PreviewMenuListener(this));  //点击按钮弹出对话框
                // Observing the avatar cache links this screen to it: an update from that cache
                // finishes the preview.
                cache.addObserver(CacheAvatar.class, this);
            }else {
                imagePath = getIntent().getStringExtra("imagepath"); //预览图片时传递的资源地址
                previewButton.setVisibility(View.GONE);
            }

            imageLoader.loadImage(imagePath,
                    imageOptions, new PreviewImageLoadListener(this));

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
    protected int getFinishEnterAnim() {
        return R.anim.cbs_fade_in_short;
    }

    @Override
    protected int getFinishExitAnim() {
        return R.anim.cbs_fade_out_short;
    }

    @Override
    public void update(Observable observable, Object data) {
        // This matches the exact class only, so a subclass of CacheAvatar would not finish the
        // screen.
        if (observable.getClass().equals(CacheAvatar.class)) {
            finish();
        }
    }
}
