/*
 * Stand-in for the WeChat SDK's MMPluginOAuth (the SDK is not shipped with this build): only the
 * members the bundled OAuthResultRunnable / OAuthTokenRunnable glue calls, written from them.
 */
package com.tencent.mm.sdk.plugin;

/**
 * An OAuth request to the WeChat plugin: holds the code it received and the callback told of it.
 */
public class MMPluginOAuth {

	/** Told once the request has its result. */
	public interface IResult {
		void onResult(MMPluginOAuth auth);
	}

	/** Receives the plugin's answer. */
	public static class Receiver {
	}

	private String code;

	private IResult callback;

	/** Stores the code the plugin answered with. */
	public static void a(MMPluginOAuth auth, String code) {
		auth.code = code;
	}

	/** The callback to tell of the result, or null. */
	public static IResult b(MMPluginOAuth auth) {
		return auth.callback;
	}
}
