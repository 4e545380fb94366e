package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for the update service (which can't be had here): there is never a newer version, so
 * a check answers 1 (no update), or 2 when only Wi-Fi is allowed and there is none.
 */
public final class UpdateManager {
	static boolean wifiOnly = true;
	static ActionListener listener;

	private UpdateManager() { }

	/** The silent check at start: nothing to offer. */
	public static void check(Context context) {
	}

	public static void setWifiOnly(boolean value) {
		wifiOnly = value;
	}

	public static void setListener(ActionListener value) {
		listener = value;
	}

	public static void checkUpdate(Context context) {
		if (listener == null) {
			return;
		}
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		listener.onResult(wifiOnly && (wifi == null || !wifi.isConnected()) ? 2 : 1, null);
	}

	/** Only called for code 0, which this stand-in never answers. */
	public static void showUpdateDialog(Context context, ActionResult data) {
	}
}
