/*
 * Screen for choosing a new password for the logged-in phone number. onCreate wires the views, a
 * loading overlay and two click listeners. The submit listener and the response callback reach the
 * inputs, the overlay and the callback through the static accessors. validateInput checks length
 * first and then whether the two entries match. On the first failure it shows a toast and returns
 * false, so a caller can stop before any request is made.
 */
package com.renvivex.ticket.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvivex.ticket.R;
import com.renvivex.ticket.cache.entities.user.CacheUserName;
import com.renvivex.ticket.ui.LoadingView;

import unnamed.ModifyPasswordResponseCallback;
import unnamed.ModifyPasswordCancelListener;
import unnamed.ModifyPasswordSubmitListener;
import unnamed.BaseResponseHandler;

public class ModifyPasswordActivity extends BaseActivity
{
	private EditText newPasswordInput;
	private EditText confirmPasswordInput;
	
	private LoadingView loadingView;
	
	/**
	 * One callback instance per activity, handed out by getCallback so each submission reports
	 * back to this screen.
	 */
	private BaseResponseHandler callback = new ModifyPasswordResponseCallback(ModifyPasswordActivity.this);
	
	// Accessors used by the listeners and callbacks of this screen
	public static boolean isInputValid(ModifyPasswordActivity activity)
	{
		// Exposes the private check to the listeners; a call can show a toast as a side effect.
		return activity.validateInput();
	}
	
	public static LoadingView getLoadingView(ModifyPasswordActivity activity)
	{
		return activity.loadingView;
	}
	
	public static EditText getNewPasswordInput(ModifyPasswordActivity activity)
	{
		return activity.newPasswordInput;
	}
	
	public static BaseResponseHandler getCallback(ModifyPasswordActivity activity)
	{
		return activity.callback;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The layout is set before the base onCreate runs, so its views already exist while it
		// runs.
		setContentView(R.layout.modifypassword);
		
		super.onCreate(savedInstanceState);

		FrameLayout root = (FrameLayout) this.findViewById(R.id.modifypassword_root);
		// The overlay is added into the root frame so it can cover the form while a request runs.
		loadingView = new LoadingView(this).attachToLayout(R.drawable.common_loading_white, root);
		
		LinearLayout body = (LinearLayout) findViewById(R.id.modifypassword_content);
		body.setOnClickListener(new ModifyPasswordCancelListener(this));
		
		TextView username = (TextView) findViewById(R.id.modifypassword_username);
		// The cached user name is shown behind a fixed +86 prefix.
		username.setText("您的手机号：+86 " + cache.getString(CacheUserName.class));
		
		newPasswordInput = (EditText) findViewById(R.id.modifypassword_password1);
		confirmPasswordInput = (EditText) findViewById(R.id.modifypassword_password2);
		
		Button submit = (Button) findViewById(R.id.modifypassword_submit);
		submit.setOnClickListener(new ModifyPasswordSubmitListener(this));
	}

	@Override
	protected int getBackButtonId()
	{
		return R.id.modifypassword_header_back;
	}

	@Override
	protected boolean isGestureEnabled()
	{
		return true;
	}
	
	private boolean validateInput()
	{
		boolean result = false;
    	// Length counts every character, spaces included, so a five-character entry such as
    	// "abc12" fails here.
    	if (newPasswordInput.getText().toString().length() < 6)
    	{
			Toast.makeText(this, "密码太短", Toast.LENGTH_LONG).show();
    	}
    	else if (!newPasswordInput.getText().toString().equals(confirmPasswordInput.getText().toString()))
    	{
			Toast.makeText(this, "两次输入密码不匹配", Toast.LENGTH_LONG).show();
    	}
    	else
    	{
    		result = true;
    	}
		return result;
	}
}
