/*
 * First step of a password reset. It collects a username, overlays a LoadingView on the root
 * layout, and attaches listener classes built with this activity to the content area and the next
 * button. Code outside the class uses static getters to reach the input, the loading view, the
 * response handler and the stored username. It finds the live activity through getInstance.
 */
package com.renvivex.ticket.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renvivex.ticket.R;
import com.renvivex.ticket.ui.LoadingView;

import unnamed.ForgotPasswordBackClickListener;
import unnamed.ForgotPasswordSubmitClickListener;
import unnamed.ForgotPasswordResponseHandler;
import unnamed.BaseResponseHandler;

public class ForgotPasswordActivity extends BaseActivity {
	/**
	 * Assigned in onCreate and cleared in onDestroy, so getInstance returns the most recently
	 * created activity while it lives.
	 */
	private static ForgotPasswordActivity instance;
	private EditText usernameInput;
	private LoadingView loadingView;
	/**
	 * Holds an empty string until setUsername stores a value, so getUsername returns null only if
	 * null was passed in.
	 */
	private String username = "";
	private BaseResponseHandler responseHandler = new ForgotPasswordResponseHandler(this);

	public static EditText getUsernameInput(ForgotPasswordActivity instance) {
		return instance.usernameInput;
	}
		
	public static String setUsername(ForgotPasswordActivity instance, String username) {
		instance.username = username;
		return instance.username;
	}
	
	public static String getUsername(ForgotPasswordActivity instance) {
		return instance.username;
	}

	public static LoadingView getLoadingView(ForgotPasswordActivity instance) {
		return instance.loadingView;
	}
	
	public static BaseResponseHandler getResponseHandler(ForgotPasswordActivity instance) {
		return instance.responseHandler;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before anything else, so getInstance already returns this activity while the
		// layout and listeners are being set up.
		instance = this;
		setContentView(R.layout.forgotpassword);
		super.onCreate(savedInstanceState);
		FrameLayout layout = (FrameLayout)findViewById(R.id.forgotpassword_root);
		loadingView = new LoadingView(this).attachToLayout(
				R.drawable.common_loading_white,
				layout
		);
		((LinearLayout)findViewById(R.id.forgotpassword_content)).setOnClickListener(
				new ForgotPasswordBackClickListener(this)
		);
		usernameInput = (EditText)findViewById(R.id.forgotpassword_username);
		((Button)findViewById(R.id.forgotpassword_next)).setOnClickListener(
				new ForgotPasswordSubmitClickListener(this)
		);
	}
	
	/**
	 * May return null before any ForgotPasswordActivity has been created or after it is destroyed.
	 */
	public static ForgotPasswordActivity getInstance() {
		return instance;
	}

	@Override
	protected void onDestroy() {
		// Cleared only if this activity is still the stored one. If an older activity is destroyed
		// after a newer one was created, the newer reference stays in place.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	protected boolean isGestureEnabled() {
		return true;
	}

	@Override
	protected int getBackButtonId() {
		return R.id.forgotpassword_header_back;
	}
}
