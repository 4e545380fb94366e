/*
 * Stand-in for the Tencent Weibo SDK's OnAuthListener (the SDK is not shipped with this build),
 * with the callbacks as the bundled TencentAuthListener implements them.
 */
package com.tencent.weibo.sdk.android.component.sso;

public interface OnAuthListener {

	/** The Weibo client could not be reached. */
	void a();

	void b();

	void a(int errorCode, String errorMessage);

	/** Authorisation succeeded with this token. */
	void a(String result, WeiboToken token);
}
