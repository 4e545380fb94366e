/*
 * Stand-in for the social share SDK's SwitchImageView (the SDK is not shipped with this build):
 * only what the bundled Switch* glue uses.
 */
package com.umeng.socialize.view.wigets;

import android.content.Context;
import android.view.animation.Animation;
import android.widget.ImageView;

/** An on / off switch drawn as an image. */
public class SwitchImageView extends ImageView {

	/** Told when the switch is turned. */
	public interface OnCheckedChangeListener {
		void a(boolean isChecked);
	}

	/** True while a change is being sent; the switch then ignores input. */
	public boolean a_3;

	private Animation switchAnimation;

	public SwitchImageView(Context context) {
		super(context);
	}

	/** The animation played when the switch is turned. */
	public static Animation a(SwitchImageView view) {
		return view.switchAnimation;
	}
}
