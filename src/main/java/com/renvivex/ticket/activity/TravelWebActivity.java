/*
 * Shows a web page in a WebView with a header title, back, close and refresh controls, and an
 * optional share button. onCreate reads the intent extras, starts the refresh animation and
 * installs a TravelWebViewClient and click listeners built on this activity. It then posts a
 * message to a UrlLoadHandler 500 ms later. When "haswebview" is true, the share title, content
 * and image are prepared, and the image load reports to a TravelImageListener. The back key walks
 * the page history before leaving the screen.
 */
package com.renvivex.ticket.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivex.ticket.R;

import unnamed.BackClickListener;
import unnamed.CloseClickListener2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.ReloadClickListener;
import unnamed.TravelImageListener;
import unnamed.TravelWebViewClient;
import unnamed.UrlLoadHandler;

public class TravelWebActivity extends BaseActivity {
    private WebView webView;

    private LinearLayout backButton;
    private ImageView finishButton;
    private ImageView refreshButton;
    private TextView titleView;
    private LinearLayout shareButton;

    /**
     * Share image; it stays null until something sets it through setImage.
     */
    private Bitmap image;
    private String shareTitle;
    private String shareContent;
    private String url;
    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;
    /**
     * Loaded in onCreate and null before then.
     */
    private Animation refreshAnimation = null;

    public static Bitmap getImage(TravelWebActivity activity) {
        return activity.image;
    }

    public static Bitmap setImage(TravelWebActivity activity, Bitmap image) {
        return activity.image = image;
    }

    public static String getShareTitle(TravelWebActivity activity) {
        return activity.shareTitle;
    }

    public static String getShareContent(TravelWebActivity activity) {
        return activity.shareContent;
    }

    public static String getUrl(TravelWebActivity activity) {
        return activity.url;
    }

    public static LinearLayout getShareButton(TravelWebActivity activity) {
        return activity.shareButton;
    }

    public static Animation getRefreshAnimation(TravelWebActivity activity) {
        return activity.refreshAnimation;
    }

    public static ImageView getRefreshButton(TravelWebActivity activity) {
        return activity.refreshButton;
    }

    public static WebView getWebView(TravelWebActivity activity) {
        return activity.webView;
    }

    public static ImageView getFinishButton(TravelWebActivity activity) {
        return activity.finishButton;
    }

    /* init */
    @Override
    protected void onCreate(Bundle bundle) {
        setContentView(R.layout.travelweb);
        super.onCreate(bundle);

        // Images loaded for sharing are cached in memory and on disk.
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

        url = getIntent().getStringExtra("url");

        refreshAnimation = AnimationUtils.loadAnimation(this, R.anim.travelweb_refresh);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator runs the animation at a constant rate, with no easing at either
        // end.
        refreshAnimation.setInterpolator(lin);

        titleView = (TextView) findViewById(R.id.travelweb_header_title);
        webView = (WebView) findViewById(R.id.webView);
        backButton = (LinearLayout) findViewById(R.id.travelweb_header_back);
        finishButton = (ImageView) findViewById(R.id.travelweb_finish);
        refreshButton = (ImageView) findViewById(R.id.travelweb_refresh);
        shareButton = (LinearLayout) findViewById(R.id.travelweb_header_share);
        imageLoader = ImageLoader.getInstance();

        // show share
        if (getIntent().getBooleanExtra("haswebview", false)) {
            shareButton.setVisibility(View.VISIBLE);
            shareTitle = getIntent().getStringExtra("title");
            shareContent = getIntent().getStringExtra("content");
            imageLoader.loadImage("http://" + getResources().getString(R.string.qiniu_other) + getResources().getString(R.string.qiniu_suffix)
                    + getIntent().getStringExtra("image"), imageOptions, new TravelImageListener(this));
        }

        // JavaScript is turned on for every page this WebView loads.
        webView.getSettings().setJavaScriptEnabled(true);

        titleView.setText(getIntent().getStringExtra("title"));
        // The refresh icon starts animating before any page request is made.
        refreshButton.startAnimation(refreshAnimation);

        webView.setWebViewClient(new TravelWebViewClient(this));
        backButton.setOnClickListener(new BackClickListener(this));
        finishButton.setOnClickListener(new CloseClickListener2(this));
        refreshButton.setOnClickListener(new ReloadClickListener(this));

        Handler handler = new UrlLoadHandler(this);
        // The message is delivered 500 ms after onCreate posts it, so the handler's work runs
        // after all the setup above has finished.
        handler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through the WebView's history. Only when there is no page
        // to return to, or for any other key, does the base activity handle the event.
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                handled = true;
            }
        }

        if (handled) {
            return handled;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected int getBackButtonId() {
        // Returns 0, not a view id; the header back view gets its own BackClickListener in
        // onCreate instead.
        return 0;
    }

    @Override
    protected boolean isGestureEnabled() {
        // Gestures are off here, unlike the plan and post screens, which return true.
        return false;
    }

}
