/*
 * Stand-in for the social share SDK's list footer view.ci (the SDK is not shipped with this build):
 * only what the bundled ToggleLoadOrTopClickListener uses.
 */
package com.umeng.socialize.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The footer of a list: "click to load more" or "back to top".
 */
public class ci extends FrameLayout {

	public enum a {
		CLICKTOLOAD, TOTOP
	}

	private a state = a.CLICKTOLOAD;

	public ci(Context context) {
		super(context);
	}

	public static a a(ci view) {
		return view.state;
	}

	/** Loads more items: the list is not part of this build. */
	public void a() {
	}

	/** Goes back to the top of the list: the list is not part of this build. */
	public void b() {
	}
}
