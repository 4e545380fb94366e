/*
 * Stand-in for the social share SDK's UMSocialService (the SDK is not shipped with this build):
 * exactly the methods the bundled SocialServiceDefault and SocialServicePermitted implement, and
 * that the rest of the bundled glue calls on them.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.CallbackConfig.ICallbackListener;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.controller.listener.SocializeListeners.FetchCommetsListener;
import com.umeng.socialize.controller.listener.SocializeListeners.FetchFriendsListener;
import com.umeng.socialize.controller.listener.SocializeListeners.FetchUserListener;
import com.umeng.socialize.controller.listener.SocializeListeners.MulStatusListener;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;

import unnamed.AuthStatistics;
import unnamed.ShareOptions;
import unnamed.SharePlatform;
import unnamed.ShareSettings;
import unnamed.SocialUser;
import unnamed.SocializeException;
import unnamed.UserProfileRequest;

/**
 * The share / comment / sign-in service.
 */
public interface UMSocialService {

	void a(Context context, SocializeClientListener listener);

	void b(Context context, SocializeClientListener listener);

	void c(Context context, SocializeClientListener listener);

	void d(Context context, SocializeClientListener listener);

	void a(Context context, FetchCommetsListener listener, long timestamp);

	void a(Context context, SharePlatform platform, SocializeClientListener listener);

	void e(Context context, SocializeClientListener listener);

	void a(Context context, UMComment comment, MulStatusListener listener, SharePlatform... platforms);

	void a(Context context, FetchUserListener listener);

	void a(Context context);

	void b(Context context);

	void a(Context context, String title, SharePlatform platform, SnsPostListener listener);

	void a(Context context, SharePlatform platform, SnsPostListener listener);

	/** Posts to several platforms at once. */
	void a(Context context, MulStatusListener listener, SharePlatform... platforms);

	void a(Context context, String title, String body, SharePlatform platform, SnsPostListener listener);

	void a(Context context, FetchFriendsListener listener, SharePlatform platform);

	void b(Context context, SharePlatform platform, SocializeClientListener listener);

	void a(ShareOptions options);

	void a(String targetUrl);

	void a(UMImage image);

	void a(AuthStatistics statistics);

	void b(String userId);

	/** The share entity: its listeners and target platforms. */
	AuthStatistics a();

	boolean b();

	boolean c();

	void a(Context context, boolean forceStart);

	void a(Activity activity, boolean forceStart);

	void a(Context context, int... filters);

	/** Binds an account before sending. */
	void a(Context context, SocializeListeners.a listener);

	void c(Context context);

	void b(Context context, SharePlatform platform, SnsPostListener listener);

	/** Authorises on a platform. */
	void a(Context context, SharePlatform platform, UMAuthListener listener);

	/** The signed-in user, or null. */
	SocialUser d();

	void b(AuthStatistics statistics);

	void a(Context context, SharePlatform platform, MulStatusListener listener, String... pairs);

	void c(String userId);

	void a(Context context, SharePlatform platform, UMDataListener listener);

	boolean a(ICallbackListener listener, int requestCode) throws SocializeException;

	boolean a(ICallbackListener listener) throws SocializeException;

	boolean b(ICallbackListener listener);

	void a(Context context, ShareSettings settings, SocializeClientListener listener);

	boolean a(UMediaObject media);

	void a(Context context, String title, String body, UMShareMsg shareMsg, SnsPostListener listener);

	/** Uploads a user's token. */
	void a(Context context, UserProfileRequest request, SocializeClientListener listener);

	void a(Activity activity, SharePlatform platform, String desc, byte[] image);

	void a(Activity activity, String desc, byte[] image);

	void d(String uid);

	void a(SharePlatform platform, String token);
}
