/*
 * Stand-in for the social share SDK's user-center view, view.abs.aa (the SDK is not shipped with
 * this build): only what the bundled UserCenter* / Switch* / Item* / Login* / Logout* / Refresh*
 * glue uses, written from those callers.
 */
package com.umeng.socialize.view.abs;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.umeng.socialize.view.controller.UserCenterController;
import com.umeng.socialize.view.wigets.SwitchImageView;

import java.util.HashMap;
import java.util.Map;

import unnamed.ShareSettings;
import unnamed.ShareTarget;

/**
 * The user center: the signed-in user and one row per account with its switch.
 */
public class aa extends FrameLayout {

	/** One account row: its switch (a) and icon (c). */
	public static class a {
		public SwitchImageView a;

		public ImageView c;
	}

	/** The progress view. */
	public View a_3;

	private final Map<ShareTarget, aa.a> rows = new HashMap<ShareTarget, aa.a>();

	private UserCenterController controller;

	private UserCenterItems.b items;

	private ShareSettings settings;

	private ViewFlipper flipper;

	private TextView titleView;

	private TextView descriptionView;

	private String description;

	private View accountsView;

	private View errorView;

	private int accountsVisibility;

	public aa(Context context) {
		super(context);
	}

	/** Shows the controller's current settings. */
	public void a() {
		ShareSettings current = controller.b();
		if (current != null) {
			a(current);
		}
		b();
	}

	public void a(ShareSettings settings) {
		this.settings = settings;
	}

	/** Sets every account switch to its account's state. */
	public void b() {
		for (Map.Entry<ShareTarget, aa.a> row : rows.entrySet()) {
			a(this, row.getValue().a, row.getKey().checked);
		}
	}

	public static UserCenterController a(aa view) {
		return view.controller;
	}

	/** Sets a switch on or off. */
	public static void a(aa view, SwitchImageView switchView, boolean checked) {
		switchView.setSelected(checked);
	}

	public static ViewFlipper b(aa view) {
		return view.flipper;
	}

	public static TextView c(aa view) {
		return view.titleView;
	}

	public static TextView d(aa view) {
		return view.descriptionView;
	}

	public static String e(aa view) {
		return view.description;
	}

	public static View f(aa view) {
		return view.accountsView;
	}

	public static View g(aa view) {
		return view.errorView;
	}

	public static int h(aa view) {
		return view.accountsVisibility;
	}

	public static Map<ShareTarget, aa.a> i(aa view) {
		return view.rows;
	}

	public static UserCenterItems.b j(aa view) {
		return view.items;
	}

	public static Context k(aa view) {
		return view.getContext();
	}
}
