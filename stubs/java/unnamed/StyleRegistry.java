package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the push service's entry points (the push service can't be had here): it keeps the
 * debug flag, whether it was initialised, the tags set for this device (in preferences, so they
 * last) and the notification styles the bundled PushNotifier asks for. It touches none of the
 * bundled push pieces on the app's start path.
 */
public final class StyleRegistry {
	private static final String TAG = "StyleRegistry";
	private static final String PREFS = "push_registry";

	/** Answers a tag operation: code 0 and the tags now set. */
	public interface TagCallback {
		void onResult(int code, Set<String> tags);
	}

	static boolean debug;
	static boolean started;
	static Context appContext;
	static Set<String> tags = new HashSet<String>();

	private StyleRegistry() { }

	/** Debug mode. */
	public static void a(boolean value) {
		debug = value;
	}

	/** Initialises push for this app. */
	public static void a(Context context) {
		appContext = context.getApplicationContext();
		tags = new HashSet<String>(prefs(context).getStringSet("tags", tags));
		started = true;
		if (debug) {
			Log.d(TAG, "push init for " + context.getPackageName() + ", tags " + tags);
		}
	}

	/** Replaces the device's tags. */
	public static void tagOperation(Context context, Set<String> newTags, TagCallback callback) {
		tags = new HashSet<String>(newTags);
		prefs(context).edit().putStringSet("tags", tags).commit();
		if (debug) {
			Log.d(TAG, "tags " + tags);
		}
		if (callback != null) {
			callback.onResult(0, tags);
		}
	}

	/** The style saved under {@code styleId}, or the default style. */
	public static BaseNotification getStyle(int styleId) {
		String saved = prefs(appContext).getString("style" + styleId, null);
		return saved == null ? new NotificationSettings(appContext) : NotificationSettings.parse(saved);
	}

	/** A style of the app's own is saved under {@code styleId}. */
	public static boolean isCustom(int styleId) {
		return prefs(appContext).contains("style" + styleId);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
