package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service (which can't be had here): it logs page starts, pauses and
 * events instead of reporting them.
 */
public final class Analytics {
	private static final String TAG = "Analytics";

	private Analytics() { }

	public static void onResume(Context context) {
		Log.i(TAG, "resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "pause " + context.getClass().getSimpleName());
	}

	public static void onEvent(Context context, String event) {
		Log.i(TAG, "event " + event);
	}
}
