/*
 * Stand-in for the QQ open SDK's IUiListener (the SDK is not shipped with this build), with the
 * callbacks as the bundled QQAuthUiListener implements them.
 */
package com.tencent.tauth;

import org.json.JSONObject;

public interface IUiListener {

	/** The request failed. */
	void a(UiError error);

	/** The request succeeded with this reply. */
	void a(JSONObject reply);

	/** The user cancelled. */
	void a();
}
