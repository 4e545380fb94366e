/*
 * First step of a password change, where the user enters the current password. The next button's
 * listener reads it through getPasswordInput, and a tap on the content area goes to a cancel
 * listener.
 */
package com.renvivex.ticket.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renvivex.ticket.R;

import unnamed.ModifyPasswordVerifyCancelListener;
import unnamed.ModifyPasswordVerifyListener;

public class ModifyPasswordVerifyActivity extends BaseActivity
{
	private EditText passwordInput;
	
	// Accessor used by the listeners of this screen
	public static EditText getPasswordInput(ModifyPasswordVerifyActivity activity)
	{
		return activity.passwordInput;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The layout is set before the base onCreate runs, so its views already exist while it
		// runs.
		setContentView(R.layout.modifypasswordverify);
		
		super.onCreate(savedInstanceState);
		
		LinearLayout body = (LinearLayout) findViewById(R.id.modifypasswordverify_content);
		// The whole content area is clickable and is handled by its own cancel listener, separate
		// from the next button.
		body.setOnClickListener(new ModifyPasswordVerifyCancelListener(this));
		
		passwordInput = (EditText) findViewById(R.id.modifypasswordverify_password);
		
		Button next = (Button) findViewById(R.id.modifypasswordverify_next);
		next.setOnClickListener(new ModifyPasswordVerifyListener(this));
	}

	@Override
	protected int getBackButtonId()
	{
		return R.id.modifypasswordverify_header_back;
	}

	@Override
	protected boolean isGestureEnabled()
	{
		return true;
	}
}
