/*
 * Stand-in for the QQ open SDK's UiError (the SDK is not shipped with this build): the fields the
 * bundled QQAuthUiListener reads.
 */
package com.tencent.tauth;

public class UiError {

	public int errorCode;

	public String errorMessage;

	public String errorDetail;
}
