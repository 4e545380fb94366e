/*
 * Stand-in for the social share SDK's share board view, view.abs.am (the SDK is not shipped with
 * this build): only what the bundled SharePopupWindow uses.
 */
package com.umeng.socialize.view.abs;

import android.content.Context;
import android.widget.LinearLayout;

import unnamed.BaseItemAdapter;

/**
 * The share board: one row of the adapter's item views.
 */
public class am extends LinearLayout {

	public am(Context context) {
		super(context);
	}

	/** Shows the adapter's items. */
	public void a(BaseItemAdapter adapter) {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, this));
		}
	}
}
