/*
 * Stand-in for the social share SDK's UMShareMsg (the SDK is not shipped with this build): only
 * the members the bundled glue (SnsPostTask, QQSsoClickListener) uses.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMediaObject;

/**
 * A message to share: its text (a), its title (d) and its media.
 */
public class UMShareMsg {

	public String a;

	public String d;

	private UMediaObject media;

	public UMediaObject a() {
		return media;
	}
}
