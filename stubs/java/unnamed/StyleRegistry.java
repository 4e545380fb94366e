package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the push service's entry points (the push service can't be had here): it keeps the
 * debug flag, whether it was initialised, and the tags set for this device.
 */
public final class StyleRegistry {
	/** Answers a tag operation: code 0 and the tags now set. */
	public interface TagCallback {
		void onResult(int code, Set<String> tags);
	}

	static boolean debug;
	static boolean started;
	static Set<String> tags = new HashSet<String>();

	private StyleRegistry() { }

	/** Debug mode. */
	public static void a(boolean value) {
		debug = value;
	}

	/** Initialises push for this app. */
	public static void a(Context context) {
		started = true;
		if (debug) {
			Log.d("StyleRegistry", "push init for " + context.getPackageName());
		}
	}

	/** Replaces the device's tags. */
	public static void tagOperation(Context context, Set<String> newTags, TagCallback callback) {
		tags = new HashSet<String>(newTags);
		if (callback != null) {
			callback.onResult(0, tags);
		}
	}
}
