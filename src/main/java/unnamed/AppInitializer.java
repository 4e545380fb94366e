/*
 * Loads the host app's package details and manifest meta-data once and publishes them in public
 * static fields for the rest of the program. init does all the work in order: PushLogger and
 * PrefsStore setup, ApplicationInfo and PackageInfo, optional lifecycle tracking, then app key and
 * channel from meta-data. Log tags and texts are read by index from the strings table. The
 * initialized flag is set only after every check passes, so a failed call can be retried.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AppInitializer {
	/**
	 * 获取ApplicationInfo
	 */
	private static ApplicationInfo loadApplicationInfo(Context context) {
		// Returns null when the package manager cannot find this package; init treats that null as
		// fatal.
		ApplicationInfo appInfo = null;
		try {
			appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			Logger2.debug(strings[0], strings[1]);
		}

		return appInfo;
	}

	public static String appKey = null;
	public static String channel = null;

	public static Context appContext = null;
	public static int versionCode;
	public static String versionName = null;
	public static boolean debug = false;

	public static int icon = 0;
	public static String packageName;
	public static String appLabel;
	private static AtomicBoolean initialized = new AtomicBoolean(false);

	private static final String[] strings;

	// 解码混淆后的字符串表
	static {
		// Fills the 19-entry table that init reads by index, each entry passed through decode.
		String[] decoded = new String[19];
		for (int index = 0; index < decoded.length; index++) {
			decoded[index] = decode("");
		}
		strings = decoded;
	}

	/**
	 * XORs each character with one of five masks picked by its position modulo 5, so position 5
	 * reuses the mask of position 0, and interns the result; XOR undoes itself, so the same masks
	 * restore the input.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		do {
			int mask;
			switch (index % 5) {
			case 0:
				mask = 18;
				break;
			case 1:
				mask = 63;
				break;
			case 2:
				mask = 81;
				break;
			case 3:
				mask = 34;
				break;
			default:
				mask = 74;
				break;
			}
			chars[index] = (char) (mask ^ chars[index]);
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}

	/**
	 * 初始化
	 */
	public static boolean init(Context context) {
		// A call that failed earlier left the flag false, so the next call redoes every step.
		if (initialized.get()) {
			return true;
		}
		PushLogger.onRelease();
		PrefsStore.init(context.getApplicationContext());

		ApplicationInfo appInfo = loadApplicationInfo(context);
		if (appInfo == null) {
			Logger2.error(strings[0], strings[15]);
			return false;
		}

		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionCode = info.versionCode;
			versionName = info.versionName;
			// Caps versionName at 30 characters, e.g. a 35-character name keeps its first 30; any
			// exception here, a null versionName included, is only logged.
			if (versionName.length() > 30) {
				versionName = versionName.substring(0, 30);
			}
		} catch (Exception e) {
			Logger2.info(strings[0], strings[13]);
		}

		appContext = context.getApplicationContext();

		// Needs API 14 and a context that is itself an Application; otherwise
		// LifecycleTracker.enabled keeps its prior value.
		if (Build.VERSION.SDK_INT >= 14 && context instanceof Application) {
			LifecycleTracker.enabled = PushSdkHelper.isSignedByDeveloper(context);
			if (LifecycleTracker.enabled) {
				LifecycleTracker.register((Application) context
						.getApplicationContext());
			}
		}
		packageName = context.getPackageName();

		icon = appInfo.icon;
		// A zero icon is only logged; init goes on.
		if (icon == 0) {
			Logger2.error(strings[0], strings[9]);
		}
		appLabel = context.getPackageManager().getApplicationLabel(appInfo)
				.toString();

		Bundle metaData = null;
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			if (info == null) {
				Logger2.info(strings[0], strings[5]);
			} else {
				metaData = info.metaData;
			}
		} catch (PackageManager.NameNotFoundException e2) {
			PushLogger.logWarnWithThrowable(strings[0], strings[1], e2);
		}
		if (metaData != null) {
			appKey = metaData.getString(strings[7]);
			// The app key is required and must be exactly 24 characters (a 23-character key
			// fails); either failure returns false with initialized unset, while channel is
			// optional.
			if (TextUtils.isEmpty(appKey)) {
				Logger2.error(strings[0], strings[6]);
				return false;
			} else if (appKey.length() != 24) {
				Logger2.error(strings[0], strings[4] + appKey + strings[8]);
				return false;
			}
			Logger2.info(strings[0], strings[18] + appKey);

			channel = metaData.getString(strings[17]);
			if (TextUtils.isEmpty(channel)) {
				Logger2.info(strings[0], strings[3]);
			} else {
				Logger2.info(strings[0], strings[2] + channel);
			}
		} else {
			Logger2.info(strings[0], strings[14]);
		}

		if (Build.VERSION.SDK_INT == 8) {
			System.setProperty(strings[16], strings[11]);
			System.setProperty(strings[10], strings[12]);
		}
		initialized.set(true);
		return true;
	}

}
