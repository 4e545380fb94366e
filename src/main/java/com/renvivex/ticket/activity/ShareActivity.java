/*
 * Recommend-the-app screen. After the layout is set, its rate button and its share button each get
 * a listener built from this activity that does the actual work. The back button id and gesture
 * support go to the base class.
 */
package com.renvivex.ticket.activity;

import android.os.Bundle;
import android.widget.Button;

import com.renvivex.ticket.R;

import unnamed.ShareImageClickListener;
import unnamed.ShareRateClickListener;

/**
 * 推荐应用页面
 */
public class ShareActivity extends BaseActivity {

    private Button gradeButton;
    private Button shareButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate so the base class already sees this layout.
        setContentView(R.layout.share);
        super.onCreate(savedInstanceState);

        gradeButton = (Button) findViewById(R.id.share_gradebutton);
        shareButton = (Button) findViewById(R.id.share_sharebutton);

        gradeButton.setOnClickListener(new ShareRateClickListener(this));
        shareButton.setOnClickListener(new ShareImageClickListener(this));
    }

    /**
     * 必须重写此方法以返回正确的按钮 Id
     */
    @Override
    protected int getBackButtonId() {
        return R.id.share_header_back;
    }

    /**
     * 必须重写此方法并返回 true 证明支持手势操作
     */
    @Override
    protected boolean isGestureEnabled() {
        return true;
    }
}
