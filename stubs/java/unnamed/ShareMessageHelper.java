/*
 * Stand-in for the stored tokens and ids of the bundled social share SDK (declared nowhere in this tree): only the
 * members the share / sign-in glue of this package calls, written from those callers.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Keeps the platforms' tokens, user ids and the QQ app id in the app's preferences.
 */
public class ShareMessageHelper {

	private static final String PREFS = "social_share";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static String getQQAppId(Context context) {
		return prefs(context).getString("qq_app_id", null);
	}

	public static void saveQQAppId(Context context, String appId) {
		prefs(context).edit().putString("qq_app_id", appId).commit();
	}

	public static void saveToken(Context context, SharePlatform platform, String token, String expiresIn) {
		prefs(context).edit().putString(platform + "_token", token)
				.putString(platform + "_expires_in", expiresIn).commit();
	}

	public static void saveUid(Context context, SharePlatform platform, String uid) {
		prefs(context).edit().putString(platform + "_uid", uid).commit();
	}

	/** The user id bound on the platform, or null. */
	public static String loadBindInfo(Context context, SharePlatform platform) {
		return prefs(context).getString(platform + "_uid", null);
	}

	/** Keeps QQ's access_token, openid and expires_in from its sign-in reply. */
	public static void saveQQToken(Context context, JSONObject reply) {
		saveToken(context, SharePlatform.QQ, reply.optString("access_token", ""),
				reply.optString("expires_in", ""));
		saveUid(context, SharePlatform.QQ, reply.optString("openid", ""));
	}

	/** QQ's {access token, open id, expires in}, or null when no token is kept. */
	public static String[] getQQToken(Context context) {
		SharedPreferences prefs = prefs(context);
		String token = prefs.getString(SharePlatform.QQ + "_token", null);
		if (TextUtils.isEmpty(token)) {
			return null;
		}
		return new String[] { token, prefs.getString(SharePlatform.QQ + "_uid", ""),
				prefs.getString(SharePlatform.QQ + "_expires_in", "") };
	}

	/** A request of the social client succeeded on the platform: nothing is kept for it. */
	public static void onSuccess(Context context, SharePlatform platform) {
	}
}
