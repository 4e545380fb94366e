/*
 * Stand-in for the social share SDK's SearchBox (the SDK is not shipped with this build): only
 * what the bundled SearchBoxTouchListener / SearchResultVisibilityListener use.
 */
package com.umeng.socialize.view.wigets;

import android.content.Context;
import android.widget.EditText;

/** The search field of the friend list. */
public class SearchBox extends EditText {

	/** Told whether search results are shown. */
	public interface SearchResultListener {
		void a(boolean isShow);
	}

	public SearchBox(Context context) {
		super(context);
	}
}
