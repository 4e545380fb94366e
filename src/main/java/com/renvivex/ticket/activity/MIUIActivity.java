/*
 * Screen with no back button and no gestures whose only work is showing a MiuiDialog built with
 * this activity, right after super.onCreate.
 */
package com.renvivex.ticket.activity;

import android.os.Bundle;

import unnamed.MiuiDialog;
import unnamed.PageController;

public class MIUIActivity extends BaseActivity {
	
	public PageController presenter=new MiuiDialog(this, this);

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.show();
	}
	
	@Override
	protected int getBackButtonId() {
		return 0;
	}
	
	@Override
	protected boolean isGestureEnabled() {
		return false;
	}
	
}
