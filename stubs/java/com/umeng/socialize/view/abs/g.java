/*
 * Stand-in for the social share SDK's user view, view.abs.g (the SDK is not shipped with this
 * build): only what the bundled ClientListenerDispatcher and click / touch listeners use.
 */
package com.umeng.socialize.view.abs;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.umeng.socialize.controller.UMSocialService;

/**
 * Shows the signed-in user with its sign-in and post buttons.
 */
public class g extends LinearLayout {

	/** The service the buttons act on. */
	public UMSocialService c;

	private View progressView;

	private View contentView;

	private View loginButton;

	private View postButton;

	private View userView;

	private View actionButton;

	private View refreshButton;

	private View iconView;

	public g(Context context) {
		super(context);
	}

	/** Shows the fetched user: the user's details are not part of this build. */
	public void b() {
	}

	public static View a(g view) {
		return view.progressView;
	}

	public static View b(g view) {
		return view.contentView;
	}

	public static View c(g view) {
		return view.loginButton;
	}

	public static View d(g view) {
		return view.postButton;
	}

	public static Context e(g view) {
		return view.getContext();
	}

	public static View f(g view) {
		return view.userView;
	}

	public static View g(g view) {
		return view.actionButton;
	}

	public static View h(g view) {
		return view.refreshButton;
	}

	public static View i(g view) {
		return view.iconView;
	}
}
