/*
 * Shows the credentials layout with no back button id and no gestures, and closes with short fades
 * as soon as a touch is released.
 */
package com.renvivex.ticket.activity;

import android.os.Bundle;
import android.view.MotionEvent;

import com.renvivex.ticket.R;

public class CredentialsActivity extends BaseActivity {

	@Override
	protected boolean isGestureEnabled() {
		return false;
	}

	@Override
	protected int getBackButtonId() {
		return 0;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.credentials);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_UP closes the screen; down and move events fall through to the default
		// handling.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			finish();
			overridePendingTransition(
					R.anim.cbs_fade_in_short,
					R.anim.cbs_fade_out_short
			);
			return true;
		} else {
			return super.onTouchEvent(event);
		}
	}
	
}
