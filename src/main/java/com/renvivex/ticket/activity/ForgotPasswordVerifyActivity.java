/*
 * Second step of a password reset. It takes the username from the "username" intent extra and
 * collects a verification code and a new password, which validateInputs checks before anything is
 * submitted. Submit, resend and the content area are wired to listener classes built with this
 * activity; progress and response handlers are exposed through static getters. The resend button
 * stays dimmed and disabled until CountdownHandler finishes counting 30 seconds, and onDestroy
 * clears its pending ticks.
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

import unnamed.ForgotPasswordVerifyBackClickListener;
import unnamed.ForgotPasswordVerifySubmitClickListener;
import unnamed.ForgotPasswordResendClickListener;
import unnamed.ForgotPasswordVerifyResponseHandler;
import unnamed.ForgotPasswordVerifyProgressHandler;
import unnamed.BaseResponseHandler;

public class ForgotPasswordVerifyActivity extends BaseActivity {
	/**
	 * Created during activity construction, so it binds to that thread's looper and its ticks
	 * update views there.
	 */
	private CountdownHandler countdownHandler = new CountdownHandler();
	private BaseResponseHandler responseHandler = new ForgotPasswordVerifyResponseHandler(this);
	private BaseResponseHandler progressHandler = new ForgotPasswordVerifyProgressHandler(this);
    private EditText codeInput;
    private EditText passwordInput;
    private TextView timeLeftText;
    private Button resendButton;
    private String username;
	private LoadingView loadingView;
    
	public static LoadingView getLoadingView(ForgotPasswordVerifyActivity instance) {
		return instance.loadingView;
	}
	
	public static boolean validateInputs(ForgotPasswordVerifyActivity instance) {
		return instance.validateInputs();
	}
	
	public static EditText getCodeInput(ForgotPasswordVerifyActivity instance) {
		return instance.codeInput;
	}
	
	public static Button getResendButton(ForgotPasswordVerifyActivity instance) {
		return instance.resendButton;	
	}
	
	public static CountdownHandler getCountdownHandler(ForgotPasswordVerifyActivity instance) {
		return instance.countdownHandler;	
	}
	
	public static EditText getPasswordInput(ForgotPasswordVerifyActivity instance) {
		return instance.passwordInput;
	}
	
	public static BaseResponseHandler getResponseHandler(ForgotPasswordVerifyActivity instance) {
		return instance.responseHandler;
	}
	
	public static String getUsername(ForgotPasswordVerifyActivity instance) {
		return instance.username;
	}
	
	public static BaseResponseHandler getProgressHandler(ForgotPasswordVerifyActivity instance) {
		return instance.progressHandler;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.forgotpasswordverify);
		super.onCreate(savedInstanceState);
		FrameLayout layout = (FrameLayout)findViewById(R.id.forgotpasswordverify_root);
		loadingView = new LoadingView(this).attachToLayout(
				R.drawable.common_loading_white,
				layout
		);
		((LinearLayout)findViewById(R.id.forgotpasswordverify_content)).setOnClickListener(
				new ForgotPasswordVerifyBackClickListener(this)
		);
		// Read from the "username" intent extra and shown after a fixed prefix; getUsername passes
		// the same value on.
		username = getIntent().getStringExtra("username");
		((TextView)findViewById(R.id.forgotpasswordverify_username)).setText("您的手机号：" + username);
		codeInput = (EditText)findViewById(R.id.forgotpasswordverify_verificationcode);
		passwordInput = (EditText)findViewById(R.id.forgotpasswordverify_password);
		((Button)findViewById(R.id.forgotpasswordverify_submit)).setOnClickListener(
				new ForgotPasswordVerifySubmitClickListener(this)
		);
		timeLeftText = (TextView)findViewById(R.id.forgotpasswordverify_timeleft);
		resendButton = (Button)findViewById(R.id.forgotpasswordverify_resend);
		// Starts disabled and half transparent; the countdown restores full alpha and enables it
		// when it reaches zero.
		resendButton.setEnabled(false);
		resendButton.setAlpha(0.5f);
		resendButton.setOnClickListener(
				new ForgotPasswordResendClickListener(this)
		);
		countdownHandler.start();
	}

	@Override
	protected void onDestroy() {
		// Removes every pending tick so the handler stops updating views of a destroyed activity.
		countdownHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected boolean isGestureEnabled() {
		return true;
	}

	@Override
	protected int getBackButtonId() {
		return R.id.forgotpasswordverify_header_back;
	}
	
	private boolean validateInputs() {
		boolean valid = false;
		// The code must be exactly 6 characters and the password at least 6. The first failing
		// check shows its toast and the method returns false; for example, code "123456" with a
		// 5-character password fails the second check.
		if (codeInput.getText().toString().length() != 6) {
			Toast.makeText(this, "验证码长度不正确", Toast.LENGTH_LONG).show();
		} else if (passwordInput.getText().toString().length() < 6) {
			Toast.makeText(this, "密码长度不正确", Toast.LENGTH_LONG).show();
		} else {
			valid = true;
		}
		return valid;
	}
	
	public class CountdownHandler extends Handler {
		/**
		 * Seconds still to display, reset to 30 by start.
		 */
		private int secondsLeft = 30;

		private CountdownHandler() {}

		@Override
		public void handleMessage(Message msg) {
			// Trace: start shows "30s" at once, then one tick per second down to "0s" about 30
			// seconds later. The decrement there gives -1, which is clamped to 0 and ends the
			// chain by enabling resend instead of posting another tick.
			timeLeftText.setText(secondsLeft + "s"); 
			secondsLeft--;
			if (secondsLeft < 0) {
				secondsLeft = 0;
				getResendButton(ForgotPasswordVerifyActivity.this).setAlpha(1.0f);
				getResendButton(ForgotPasswordVerifyActivity.this).setEnabled(true);
			} else {
				this.sendEmptyMessageDelayed(0, 1000);
			}
		}
		
		public void start() {
			// Resets the count, so each call begins a full 30-second countdown with an immediate
			// first tick.
			secondsLeft = 30;
			this.sendEmptyMessage(0);
		}
		
	}
}
