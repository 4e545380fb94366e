/*
 * Stand-in for a popup of the social share SDK, view.ab (the SDK is not shipped with this build):
 * only what the bundled ShareHidingPopup uses.
 */
package com.umeng.socialize.view;

import android.content.Context;
import android.widget.PopupWindow;

public class ab extends PopupWindow {

	public ab(Context context) {
		super(context);
	}

	/** Closes the popup. */
	public void a() {
		dismiss();
	}
}
