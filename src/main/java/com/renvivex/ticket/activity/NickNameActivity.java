/*
 * Edits the display nickname. onCreate fills the input from the cached nickname, then wires the
 * submit and cancel buttons to listeners. Those listeners and the single response callback reach
 * the input and the callback through the static accessors.
 */
package com.renvivex.ticket.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.renvivex.ticket.R;
import com.renvivex.ticket.cache.entities.user.CacheNickname;

import unnamed.NickNameResponseCallback;
import unnamed.NickNameCancelListener;
import unnamed.NickNameSubmitListener;
import unnamed.BaseResponseHandler;

public class NickNameActivity extends BaseActivity
{
	private EditText nicknameInput;
	
	/**
	 * One callback instance per activity, handed out through getCallback.
	 */
	private BaseResponseHandler callback = new NickNameResponseCallback(NickNameActivity.this);
	
	// Accessors used by the listeners and callbacks of this screen
	public static EditText getNicknameInput(NickNameActivity activity)
	{
		return activity.nicknameInput;
	}
	
	public static BaseResponseHandler getCallback(NickNameActivity activity)
	{
		return activity.callback;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The layout is set before the base onCreate runs, so its views already exist while it
		// runs.
		setContentView(R.layout.nickname);
		
		super.onCreate(savedInstanceState);

		nicknameInput = (EditText) findViewById(R.id.nickname_nickname);
		
		// Prefilled with the cached value so the user edits the current nickname rather than
		// typing it from scratch.
		nicknameInput.setText(cache.getString(CacheNickname.class));

		Button submit = (Button) findViewById(R.id.nickname_submit);
		submit.setOnClickListener(new NickNameSubmitListener(this));

		Button cancel = (Button) findViewById(R.id.nickname_cancel);
		cancel.setOnClickListener(new NickNameCancelListener(this));
	}

	@Override
	protected int getBackButtonId()
	{
		return R.id.nickname_header_back;
	}

	@Override
	protected boolean isGestureEnabled()
	{
		return true;
	}
}
