/*
 * Checks a new phone number with a verification code. onCreate reads the number from the
 * "newusername" extra, shows it and starts a 30-second countdown while the resend button stays
 * disabled and dimmed. The nested CountdownHandler updates the time text each second and turns the
 * button back on at the end. Listeners reach the button and the countdown through accessors, so a
 * resend can restart the wait. Submit and resend each have their own response callback, and
 * onDestroy clears pending ticks.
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

import com.renvivex.ticket.R;
import com.renvivex.ticket.ui.LoadingView;

import unnamed.ModifyUserNameVerifyCancelListener;
import unnamed.ModifyUserNameVerifyStartCallback;
import unnamed.ModifyUserNameVerifyResendListener;
import unnamed.ModifyUserNameVerifyResponseCallback;
import unnamed.ModifyUserNameVerifySubmitListener;
import unnamed.BaseResponseHandler;

public class ModifyUserNameVerifyActivity extends BaseActivity
{
	private EditText verificationCodeInput;
	private Button resendButton;
	private TextView timeLeftText;
	
	private LoadingView loadingView;
	
	/**
	 * Starts empty and is overwritten in onCreate with the intent extra.
	 */
	private String newUsername = "";
	
	/**
	 * Created on the thread that constructs the activity, so its ticks run on that thread's
	 * looper, the one that owns the views it changes.
	 */
	private CountdownHandler countdown = new CountdownHandler();

	/**
	 * Separate callbacks for code submission and resending, each handed out by its own accessor.
	 */
	private BaseResponseHandler submitCallback = new ModifyUserNameVerifyResponseCallback(ModifyUserNameVerifyActivity.this);
	private BaseResponseHandler resendCallback = new ModifyUserNameVerifyStartCallback(ModifyUserNameVerifyActivity.this);
	
	// Accessors used by the listeners and callbacks of this screen
	public static EditText getVerificationCodeInput(ModifyUserNameVerifyActivity activity)
	{
		return activity.verificationCodeInput;
	}
	
	public static BaseResponseHandler getSubmitCallback(ModifyUserNameVerifyActivity activity)
	{
		return activity.submitCallback;
	}
	
	public static LoadingView getLoadingView(ModifyUserNameVerifyActivity activity)
	{
		return activity.loadingView;
	}
	
	public static String getNewUsername(ModifyUserNameVerifyActivity activity)
	{
		return activity.newUsername;
	}
	
	public static BaseResponseHandler getResendCallback(ModifyUserNameVerifyActivity activity)
	{
		return activity.resendCallback;
	}
	
	public static Button getResendButton(ModifyUserNameVerifyActivity activity)
	{
		return activity.resendButton;
	}
	
	public static CountdownHandler getCountdown(ModifyUserNameVerifyActivity activity)
	{
		return activity.countdown;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.modifyusernameverify);

		super.onCreate(savedInstanceState);

		FrameLayout root = (FrameLayout) this.findViewById(R.id.modifyusernameverify_root);
		loadingView = new LoadingView(this).attachToLayout(R.drawable.common_loading_white, root);
		
		LinearLayout body = (LinearLayout) findViewById(R.id.modifyusernameverify_content);
		body.setOnClickListener(new ModifyUserNameVerifyCancelListener(this));
		
		// Replaces the empty default; listeners and callbacks read the value through
		// getNewUsername.
		newUsername = getIntent().getStringExtra("newusername");
		
		TextView username = (TextView) findViewById(R.id.modifyusernameverify_username);
		username.setText("您的手机号：" + newUsername);
		
		verificationCodeInput = (EditText) findViewById(R.id.modifyusernameverify_verificationcode);
		
		Button submit = (Button) findViewById(R.id.modifyusernameverify_submit);
		submit.setOnClickListener(new ModifyUserNameVerifySubmitListener(this));

		timeLeftText = (TextView) findViewById(R.id.modifyusernameverify_timeleft);
		
		resendButton = (Button) findViewById(R.id.modifyusernameverify_resend);
		// Disabled and half-transparent until the countdown reaches zero.
		resendButton.setEnabled(false);
		resendButton.setAlpha(0.5f);
		resendButton.setOnClickListener(new ModifyUserNameVerifyResendListener(this));
		
		// The first tick is sent at once, so "30s" shows immediately.
		countdown.restart();
	}

	@Override
	protected int getBackButtonId()
	{
		return R.id.modifyusernameverify_header_back;
	}

	@Override
	protected boolean isGestureEnabled()
	{
		return true;
	}

	@Override
	protected void onDestroy()
	{
		// Removes queued ticks so none touches the views after the activity is gone.
		countdown.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	// Counts down once a second and re-enables the resend button at zero
	public class CountdownHandler extends Handler
	{
		/**
		 * Seconds still to display, set back to 30 by restart.
		 */
		private int secondsLeft = 30;
		
		/**
		 * Private, so only the enclosing activity creates one; other code gets it through
		 * getCountdown.
		 */
		private CountdownHandler()
		{
		}
		
		@Override
		public void handleMessage(Message msg)
		{
			timeLeftText.setText(secondsLeft + "s");
			
			secondsLeft --;
			// Trace from 30: the ticks show 30s down to 0s, 31 texts over 30 seconds; after 0s the
			// count drops to -1, is clamped back to 0 and no further tick is scheduled.
			if (secondsLeft < 0)
			{
				secondsLeft = 0;
				
				resendButton.setAlpha(1.0f);
				resendButton.setEnabled(true);
			}
			else
			{
				sendEmptyMessageDelayed(0, 1000);
			}
		}
		
		/**
		 * Resets the count and ticks at once, so any holder of getCountdown can start another
		 * 30-second wait.
		 */
		public void restart()
		{
			secondsLeft = 30;
			sendEmptyMessage(0);
		}
	}
}
