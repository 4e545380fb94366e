/*
 * Stand-in for the social share SDK's comment list BaseComentActivity (the SDK is not shipped with
 * this build): only the members the bundled FetchComments* glue uses, written from those callers.
 */
package com.umeng.socialize.view.abs;

import android.app.Activity;
import android.os.Handler;

import java.util.List;

import unnamed.AuthStatistics;

/**
 * Lists the comments on a share.
 */
public class BaseComentActivity extends Activity {

	/** Log tag. */
	public static final String f = "BaseComentActivity";

	/** The share entity whose comments are shown. */
	public AuthStatistics g;

	private final Handler handler = new Handler();

	private boolean loading;

	/** Told while comments are fetched. */
	public interface FetchDataListener {
		void a();

		/** The comments, or null when none could be fetched. */
		void a(List comments);
	}

	/**
	 * Fetches comments older than the timestamp from the net. The comment service is not part of
	 * this build: the answer is "none".
	 */
	public void a(FetchDataListener listener, long timestamp) {
		listener.a(null);
	}

	public static void a(BaseComentActivity activity, boolean loading) {
		activity.loading = loading;
	}

	public static boolean b(BaseComentActivity activity) {
		return activity.loading;
	}

	public static Handler a(BaseComentActivity activity) {
		return activity.handler;
	}
}
