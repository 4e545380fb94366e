/*
 * Verification step of registration. It shows the phone number passed in the intent extra
 * "username" and takes a six-character code and a password. The resend button stays disabled while
 * a 30-second countdown runs. The countdown is a Handler tied to this activity that re-posts
 * itself each second and turns the button on when it reaches zero, and onDestroy drops its pending
 * messages. Click listeners and response handlers from another package read the activity's fields
 * through the static accessors, and isInputValid is the gate that shows a toast on bad input.
 */
package com.renvivex.ticket.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvivex.ticket.R;
import com.renvivex.ticket.ui.LoadingView;

import unnamed.BaseResponseHandler;
import unnamed.RegisterVerifyClickListener;
import unnamed.RegisterVerifyLoadingCallback;
import unnamed.RegisterVerifyResendListener;
import unnamed.RegisterVerifySubmitListener;
import unnamed.RegisterVerifySuccessCallback;

/**
 * 注册验证页面
 */
public class RegisterVerifyActivity extends BaseActivity {

    private LoadingView loadingView;
    private EditText codeInput;
    private EditText passwordInput;
    private TextView timeLeftView;
    private Button resendButton;
    /**
     * Created with the activity so that onCreate can call start on it; getCountdown exposes it to
     * outside code, for example to call start again.
     */
    private CountdownHandler countdown = new CountdownHandler();
    /**
     * The verify and resend handlers are built from this activity and exposed through
     * getVerifyCallback and getResendCallback.
     */
    private BaseResponseHandler verifyCallback = new RegisterVerifySuccessCallback(this);
    private BaseResponseHandler resendCallback = new RegisterVerifyLoadingCallback(this);
    private String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.registerverify);
        super.onCreate(savedInstanceState);
        // 获取整体根布局
        FrameLayout rootLayout = (FrameLayout) findViewById(R.id.registerverify_root);
        // 添加等待提示
        loadingView = new LoadingView(this).attachToLayout(R.drawable.common_loading_white, rootLayout);
        // 使整个内容区域允许点击
        LinearLayout contentView = (LinearLayout) findViewById(R.id.registerverify_content);
        contentView.setOnClickListener(new RegisterVerifyClickListener(this));
        // 初始化用户名
        username = this.getIntent().getStringExtra("username");
        TextView usernameView = (TextView) this.findViewById(R.id.registerverify_username);
        // If the extra is missing, username is null and string concatenation shows the word null
        // after the label.
        usernameView.setText("您的手机号：" + username);
        // 验证码输入框
        codeInput = (EditText) this.findViewById(R.id.registerverify_verificationcode);
        passwordInput = (EditText) this.findViewById(R.id.registerverify_password);
        // 提交按钮
        Button submitButton = (Button) this.findViewById(R.id.registerverify_submit);
        submitButton.setOnClickListener(new RegisterVerifySubmitListener(this));
        // 获取计时器要显示的控件
        timeLeftView = (TextView) findViewById(R.id.registerverify_timeleft);
        // 重新获取验证码按钮
        resendButton = (Button) findViewById(R.id.registerverify_resend);
        // The button starts disabled and half transparent; handleMessage restores full opacity and
        // enables it once the countdown ends.
        resendButton.setEnabled(false);
        resendButton.setAlpha(0.5f);
        resendButton.setOnClickListener(new RegisterVerifyResendListener(this));
        // 启动计时器
        countdown.start();
    }

    @Override
    protected void onDestroy() {
        // Removes every pending tick, so the handler does not touch this activity's views after it
        // is destroyed.
        countdown.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 计数器处理器
     */
    public class CountdownHandler extends Handler {

        // 总共有30秒倒计时
        private int secondsLeft = 30;

        private CountdownHandler() {}

        @Override
        public void handleMessage(Message msg) {
            // The value is shown before it is decremented, so after start the label reads 30s, 29s
            // and so on down to 0s, one per second: 31 ticks spanning about 30 seconds.
            RegisterVerifyActivity.this.timeLeftView.setText(secondsLeft + "s");
            secondsLeft--;
            // 如果计时已结束
            if (secondsLeft < 0) {
                // After 0s is shown, secondsLeft becomes -1; it is clamped back to 0 and no
                // further message is posted, which stops the loop.
                secondsLeft = 0;
                getResendButton(RegisterVerifyActivity.this).setAlpha(1.0f);
                getResendButton(RegisterVerifyActivity.this).setEnabled(true);
            } else {
                // 每秒更新一次
                sendEmptyMessageDelayed(0, 1000);
            }
        }

        /**
         * 启动计数器
         */
        public void start() {
            // Resets to 30 so that each start begins a full countdown; the first tick is posted
            // with no delay, so the label updates at once.
            secondsLeft = 30;
            sendEmptyMessage(0);
        }
    }

    /**
     * 验证用户输入的信息是否有效，如果输入无效，弹出消息框提示
     * @return boolean 如果信息有效则返回 true
     */
    private boolean validateInput() {

        boolean isInputValid = true;
        // 验证码必须为 6 位
        if (codeInput.getText().toString().length() != 6) {
            // Exactly six characters are required. Because of the else-if, at most one toast
            // appears and the code check wins when both fields are wrong. Example: code "12345"
            // fails here, while code "123456" with password "abc" fails the next check.
            isInputValid = false;
            Toast.makeText(this, "验证码长度不正确", Toast.LENGTH_LONG).show();
        } else if (passwordInput.getText().toString().length() < 6) {
            isInputValid = false;
            Toast.makeText(this, "密码长度不正确", Toast.LENGTH_LONG).show();
        }

        return isInputValid;
    }

    //-------------------------------------------------------------------
    // 以下为静态访问器方法
    //-------------------------------------------------------------------
    public static boolean isInputValid(RegisterVerifyActivity activity) {
        // Public gate for outside listeners; it runs validateInput, toast side effect included.
        return activity.validateInput();
    }

    public static LoadingView getLoadingView(RegisterVerifyActivity activity) {
        return activity.loadingView;
    }

    public static EditText getCodeInput(RegisterVerifyActivity activity) {
        return activity.codeInput;
    }

    public static EditText getPasswordInput(RegisterVerifyActivity activity) {
        return activity.passwordInput;
    }

    public static BaseResponseHandler getVerifyCallback(RegisterVerifyActivity activity) {
        return activity.verifyCallback;
    }

    public static String getUsername(RegisterVerifyActivity activity) {
        return activity.username;
    }

    public static BaseResponseHandler getResendCallback(RegisterVerifyActivity activity) {
        return activity.resendCallback;
    }

    public static Button getResendButton(RegisterVerifyActivity activity) {
        return activity.resendButton;
    }

    public static CountdownHandler getCountdown(RegisterVerifyActivity activity) {
        return activity.countdown;
    }

    @Override
    protected int getBackButtonId() {
        return R.id.registerverify_header_back;
    }

    @Override
    protected boolean isGestureEnabled() {
        return true;
    }
}
