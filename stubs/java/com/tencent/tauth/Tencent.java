/*
 * Stand-in for the QQ open SDK's Tencent (the SDK is not shipped with this build): only the
 * members the bundled QQSsoClickListener calls, written from that caller.
 */
package com.tencent.tauth;

import android.content.Context;

/**
 * A QQ session for one app id: holds the open id and access token it was given.
 */
public class Tencent {

	private final String appId;

	private final Context context;

	private String openId;

	private String accessToken;

	private String expiresIn;

	private Tencent(String appId, Context context) {
		this.appId = appId;
		this.context = context;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId, context);
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
		this.expiresIn = expiresIn;
	}
}
