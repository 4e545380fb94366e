/*
 * Stand-in for the social share SDK's CallbackConfig (the SDK is not shipped with this build):
 * only the listener type the bundled SocialServiceDefault / SocialServicePermitted take.
 */
package com.umeng.socialize.bean;

public class CallbackConfig {

	/** A listener registered with the share service. */
	public interface ICallbackListener {
	}
}
