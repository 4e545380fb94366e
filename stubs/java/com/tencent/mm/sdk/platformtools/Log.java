/*
 * Stand-in for the WeChat SDK's Log (the SDK is not shipped with this build): only the member the
 * bundled CellInfoCollector calls.
 */
package com.tencent.mm.sdk.platformtools;

/**
 * Writes to the Android log.
 */
public class Log {

	public static void v(String tag, String msg) {
		android.util.Log.v(tag, msg);
	}
}
