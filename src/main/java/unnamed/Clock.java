package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

/**
 * Time and device facts.
 */
public final class Clock {

	private Clock() { }

	/**
	 * Fractional seconds since the epoch.
	 */
	public static double now() {
		return System.currentTimeMillis() / 1000.0;
	}

	/**
	 * The versionName of this package, or "" when it cannot be read.
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.error(e.toString());
			return "";
		}
	}

	/**
	 * The Android id of the device, or its serial number when the id is not set. The same device
	 * always gives the same code.
	 */
	public static String getDeviceCode(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id != null ? id : Build.SERIAL;
	}

	/**
	 * A system property such as "ro.miui.ui.version.name", or "" when it is not set or cannot be
	 * read.
	 */
	public static String getSystemProperty(String key) {
		try {
			Class<?> properties = Class.forName("android.os.SystemProperties");
			Object value = properties.getMethod("get", String.class).invoke(null, key);
			return value == null ? "" : value.toString();
		} catch (Exception e) {
			Logger.error(e.toString());
			return "";
		}
	}
}
