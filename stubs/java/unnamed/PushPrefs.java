package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Stand-in for the push SDK's connection statistics (declared nowhere in this tree): login counts
 * and the last login's duration, kept in preferences; a report logs them.
 */
public final class PushPrefs {
	private PushPrefs() { }

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("push_stats", Context.MODE_PRIVATE);
	}

	public static int getLoginCount(Context context) {
		return prefs(context).getInt("logins", 0);
	}

	public static void setLoginCount(Context context, int count) {
		prefs(context).edit().putInt("logins", count).commit();
	}

	public static int getLoginFailCount(Context context) {
		return prefs(context).getInt("failures", 0);
	}

	public static void setLoginFailCount(Context context, int count) {
		prefs(context).edit().putInt("failures", count).commit();
	}

	public static void setLoginDuration(Context context, long millis) {
		prefs(context).edit().putLong("duration", millis).commit();
	}

	/** Server time the statistics started, seconds; 0 when not started. */
	public static long getStatsStartTime(Context context) {
		return prefs(context).getLong("start", 0L);
	}

	public static void setStatsStartTime(Context context, long seconds) {
		prefs(context).edit().putLong("start", seconds).commit();
	}

	public static void reportStats(Context context) {
		Log.i("PushPrefs", "logins " + getLoginCount(context) + ", failed " + getLoginFailCount(context)
				+ ", last login " + prefs(context).getLong("duration", 0L) + " ms");
	}

	public static void resetStats(Context context) {
		prefs(context).edit().clear().commit();
	}
}
