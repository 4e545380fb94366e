/*
 * Form for entering a new user name, with a loading overlay and a content-area cancel listener.
 * Listeners and the response callback get the input, the overlay, the callback and the stored new
 * name through the static accessors. setNewUsername and getNewUsername let one step save the
 * chosen name and a later step read it back.
 */
package com.renvivex.ticket.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renvivex.ticket.R;
import com.renvivex.ticket.ui.LoadingView;

import unnamed.ModifyUserNameResponseCallback;
import unnamed.ModifyUserNameCancelListener;
import unnamed.ModifyUserNameSubmitListener;
import unnamed.BaseResponseHandler;

public class ModifyUserNameActivity extends BaseActivity
{
	private EditText usernameInput;
	/**
	 * Null until setNewUsername is called.
	 */
	private String newUsername;
	
	private LoadingView loadingView;
	
	/**
	 * One callback instance per activity, handed out through getCallback.
	 */
	private BaseResponseHandler callback = new ModifyUserNameResponseCallback(ModifyUserNameActivity.this);
	
	// Accessors used by the listeners and callbacks of this screen
	public static EditText getUsernameInput(ModifyUserNameActivity activity)
	{
		return activity.usernameInput;
	}
	
	/**
	 * Returns its argument so the value can be stored and used in one expression.
	 */
	public static String setNewUsername(ModifyUserNameActivity activity, String newUsername)
	{
		activity.newUsername = newUsername;
		return newUsername;
	}
	
	public static String getNewUsername(ModifyUserNameActivity activity)
	{
		return activity.newUsername;
	}
	
	public static LoadingView getLoadingView(ModifyUserNameActivity activity)
	{
		return activity.loadingView;
	}
	
	public static BaseResponseHandler getCallback(ModifyUserNameActivity activity)
	{
		return activity.callback;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The layout is set before the base onCreate runs, so its views already exist while it
		// runs.
		setContentView(R.layout.modifyusername);
		
		super.onCreate(savedInstanceState);

		FrameLayout root = (FrameLayout) this.findViewById(R.id.modifyusername_root);
		// The overlay is added into the root frame so it can cover the form while a request runs.
		loadingView = new LoadingView(this).attachToLayout(R.drawable.common_loading_white, root);
		
		LinearLayout body = (LinearLayout) findViewById(R.id.modifyusername_content);
		body.setOnClickListener(new ModifyUserNameCancelListener(this));
		
		usernameInput = (EditText) findViewById(R.id.modifyusername_username);
		
		Button next = (Button) findViewById(R.id.modifyusername_next);
		next.setOnClickListener(new ModifyUserNameSubmitListener(this));
	}

	@Override
	protected int getBackButtonId()
	{
		return R.id.modifyusername_header_back;
	}

	@Override
	protected boolean isGestureEnabled()
	{
		return true;
	}
}
