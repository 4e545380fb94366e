/*
 * Stand-in for the social share SDK's image picker screen, view.abs.s (the SDK is not shipped with
 * this build): only what the bundled ImageSelect / PickSource / Confirm / Dismiss dialog listeners
 * use.
 */
package com.umeng.socialize.view.abs;

import android.app.Activity;

/**
 * Picks the image to attach to a comment or share.
 */
public class s extends Activity {

	private byte[] image;

	/** Drops the picked image. */
	public void e() {
		image = null;
	}

	/** The picked image, or null. */
	public byte[] f() {
		return image;
	}

	/** Offers to change or remove the picked image: the picker is not part of this build. */
	public static void a(s screen) {
	}

	/** Offers the image sources: the picker is not part of this build. */
	public static void b(s screen) {
	}
}
