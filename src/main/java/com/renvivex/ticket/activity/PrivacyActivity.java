/*
 * Loads the privacy page, the app_web resource string plus privacy.html, into a WebView that uses
 * PrivacyWebViewClient. Five seconds after creation, an empty message is sent to
 * PrivacyTimeoutHandler. Both the WebView and that handler are exposed through getters.
 */
package com.renvivex.ticket.activity;

import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

import com.renvivex.ticket.R;

import unnamed.PrivacyTimeoutHandler;
import unnamed.PrivacyWebViewClient;

/**********************
 * 隐私条款
 **********************/
public class PrivacyActivity extends BaseActivity {

    /** webview */
    private WebView webView;
    /** handler */
    private Handler handler = new PrivacyTimeoutHandler(this);

    public WebView getWebView() {
        return this.webView;
    }

    public Handler getHandler() {
        return this.handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.privacy);

        super.onCreate(savedInstanceState);

        webView = (WebView)findViewById(R.id.privacy);
        webView.loadUrl(getResources().getString(R.string.app_web) + "privacy.html");
        webView.setWebViewClient(new PrivacyWebViewClient(this));

        // 5秒后向处理器发送消息
        handler.sendEmptyMessageDelayed(0, 5000);

    }

    @Override
    protected int getBackButtonId() {
        return R.id.privacy_header_back;
    }

    @Override
    protected boolean isGestureEnabled() {
        return false;
    }

}
