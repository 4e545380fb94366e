/*
 * Registration entry screen that collects a user name and hands the work to listener and
 * response-handler classes from another package, which reach this activity's private fields
 * through the static accessors below. onCreate builds the view tree, puts a loading overlay on the
 * root layout, and wires the content area and the next button to their listeners. A static
 * reference to the live instance lets outside code find the screen. finish hides the soft keyboard
 * before closing.
 */
package com.renvivex.ticket.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renvivex.ticket.R;
import com.renvivex.ticket.ui.LoadingView;

import unnamed.BaseResponseHandler;
import unnamed.RegisterNextClickListener;
import unnamed.RegisterResponseHandler;
import unnamed.RegisterSubmitClickListener;

public class RegisterActivity extends BaseActivity {

    /**
     * Holds the most recently created instance; it is set in onCreate and cleared in onDestroy.
     */
    private static RegisterActivity instance;
    // 加载层控件
    private LoadingView loadingView;
    // 用户名输入控件
    private EditText usernameView;
    /**
     * Built once per activity from this instance, so it exists before onCreate runs, and it is
     * handed out through getCallback.
     */
    private BaseResponseHandler callback = new RegisterResponseHandler(this);
    private String username;

    public static EditText getUsernameView(RegisterActivity activity) {
        return activity.usernameView;
    }

    /**
     * Stores the name and returns the same value, so a caller can assign it and use it in one
     * expression.
     */
    public static String setUsername(RegisterActivity activity, String username) {
        activity.username = username;
        return username;
    }

    public static String getUsername(RegisterActivity activity) {
        return activity.username;
    }

    public static LoadingView getLoadingView(RegisterActivity activity) {
        return activity.loadingView;
    }

    public static BaseResponseHandler getCallback(RegisterActivity activity) {
        return activity.callback;
    }

    public static RegisterActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before anything else, so getInstance already returns this activity while the rest of
        // onCreate runs.
        instance = this;
        // The layout is set before super.onCreate, so its views already exist when the base
        // class's onCreate runs.
        setContentView(R.layout.register);
        super.onCreate(savedInstanceState);
        // 获取整体根布局
        FrameLayout rootLayout = (FrameLayout) findViewById(R.id.register_root);
        // 添加等待提示
        loadingView = new LoadingView(this).attachToLayout(R.drawable.common_loading_white, rootLayout);
        // 使整个内容区域允许点击
        LinearLayout contentView = (LinearLayout) findViewById(R.id.register_content);
        contentView.setOnClickListener(new RegisterNextClickListener(this));
        // 用户名输入框
        usernameView = (EditText) findViewById(R.id.register_username);
        Button nextView = (Button) findViewById(R.id.register_next);
        nextView.setOnClickListener(new RegisterSubmitClickListener(this));
    }

    @Override
    protected void onDestroy() {
        // Cleared only if the static still points at this object, so a newer instance created
        // before this one is destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * 必须重写此方法以返回正确的按钮 Id
     */
    @Override
    protected int getBackButtonId() {
        return R.id.register_header_back;
    }

    /**
     * 必须重写此方法并返回 true 证明支持手势操作
     */
    @Override
    protected boolean isGestureEnabled() {
        return true;
    }

    /**
     * 隐藏输入法后再执行 finish
     */
    @Override
    public void finish() {
        // The keyboard is hidden while the window is still present, before the base finish closes
        // it.
        hideKeyboard();
        super.finish();
    }
}
