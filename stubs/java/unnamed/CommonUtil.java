package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;

/**
 * Stand-in for the analytics SDK's app helper (declared nowhere in this tree): the app's analytics
 * id and secret from its manifest meta-data (ANALYTICS_APP_ID, ANALYTICS_APP_SECRET), and the
 * encoding of an upload body.
 */
public final class CommonUtil {
	private CommonUtil() { }

	/** The app id, 0 when not set. */
	public static long getAppId(Context context) {
		Bundle data = metaData(context);
		return data == null ? 0L : data.getInt("ANALYTICS_APP_ID", 0);
	}

	/** The app secret, null when not set. */
	public static String getAppSecret(Context context) {
		Bundle data = metaData(context);
		return data == null ? null : data.getString("ANALYTICS_APP_SECRET");
	}

	/** Base64 without line breaks. */
	public static String encodeBytes(byte[] bytes) {
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	private static Bundle metaData(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			return info.metaData;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
