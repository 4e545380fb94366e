/*
 * Stand-in for the Tencent Weibo SDK's AuthHelper (the SDK is not shipped with this build): only
 * the members the bundled TencentLoginHandler calls, written from that caller.
 */
package com.tencent.weibo.sdk.android.component.sso;

import android.content.Context;

/**
 * Single sign-on through the Tencent Weibo client. The client's sign-on is not part of this build:
 * a request is answered as "client not reachable".
 */
public class AuthHelper {

	private static OnAuthListener listener;

	public static void register(Context context, long appId, String appSecret,
			OnAuthListener authListener) {
		listener = authListener;
	}

	public static void auth(Context context, String scope) {
		if (listener != null) {
			listener.a();
		}
	}
}
