/*
 * Stand-in for the Tencent Weibo SDK's WeiboToken (the SDK is not shipped with this build): the
 * fields the bundled TencentAuthListener reads.
 */
package com.tencent.weibo.sdk.android.component.sso;

public class WeiboToken {

	public String openID;

	public String accessToken;
}
