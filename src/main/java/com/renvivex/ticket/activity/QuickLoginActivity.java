/*
 * A screen that returns 0 as its back button id and turns gestures off.
 */
package com.renvivex.ticket.activity;

public class QuickLoginActivity extends BaseActivity {
	@Override
	protected int getBackButtonId() {
	    return 0;
	}

    @Override
    protected boolean isGestureEnabled() {
        return false;
    }
}
