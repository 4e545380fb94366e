/*
 * Stand-in for the social share SDK's share editor ShareActivity (the SDK is not shipped with this
 * build): only the members the bundled Share*Listener glue and ShareItemList use, written from
 * those callers. The editor's screen itself is not rebuilt.
 */
package com.umeng.socialize.view;

import android.app.Activity;
import android.app.Dialog;
import android.location.Location;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMediaObject;

import unnamed.SharePlatform;
import unnamed.SocialUser;

/**
 * Edits a share before it is posted: its text, media preview and location.
 */
public class ShareActivity extends Activity {

	/** The media preview. */
	public ImageView a_4;

	private UMSocialService service;

	private SharePlatform platform;

	private SocialUser user;

	private UMediaObject media;

	private int mediaType;

	private byte[] imageData;

	private Location location;

	private boolean locationLoading;

	private boolean editingMedia;

	private View shareButton;

	private View mediaFrame;

	private View locationView;

	private Dialog progressDialog;

	private TextView userView;

	/** Closes the editor. */
	public void a() {
		finish();
	}

	/** Keeps the fetched media bytes. */
	public void a(byte[] data) {
		imageData = data;
	}

	/** The share was sent. */
	public void notifyShareSent() {
		setResult(RESULT_OK);
	}

	/** The share button was pressed: posting is not part of this build. */
	public static void a(ShareActivity activity) {
	}

	/** The action button was pressed: posting is not part of this build. */
	public static void k(ShareActivity activity) {
	}

	public static void a(ShareActivity activity, Location location) {
		activity.location = location;
	}

	public static void a(ShareActivity activity, UMediaObject media) {
		activity.media = media;
	}

	public static View b(ShareActivity activity) {
		return activity.locationView;
	}

	public static void b(ShareActivity activity, boolean loading) {
		activity.locationLoading = loading;
	}

	public static void b(ShareActivity activity, int mediaType) {
		activity.mediaType = mediaType;
	}

	public static SharePlatform d(ShareActivity activity) {
		return activity.platform;
	}

	public static View h(ShareActivity activity) {
		return activity.shareButton;
	}

	public static UMSocialService i(ShareActivity activity) {
		return activity.service;
	}

	public static SocialUser j(ShareActivity activity) {
		return activity.user;
	}

	public static UMSocialService l(ShareActivity activity) {
		return activity.service;
	}

	public static View m(ShareActivity activity) {
		return activity.mediaFrame;
	}

	public static Dialog o(ShareActivity activity) {
		return activity.progressDialog;
	}

	/** Drops the kept media bytes. */
	public static void p(ShareActivity activity) {
		activity.imageData = null;
	}

	public static TextView q(ShareActivity activity) {
		return activity.userView;
	}

	public static boolean s(ShareActivity activity) {
		return activity.editingMedia;
	}

	public static int y(ShareActivity activity) {
		return activity.mediaType;
	}
}
