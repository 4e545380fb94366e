/*
 * Stand-in for the QQ sign-in handler of the bundled social share SDK (declared nowhere in this tree): only the
 * members the share / sign-in glue of this package calls, written from those callers.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.tauth.Tencent;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

import org.json.JSONObject;

/**
 * Signs in with QQ and then shares to it. The QQ client's sign-in and share are not part of this
 * build: a sign-in ends as cancelled, and so does the share after it.
 */
public class UMQQSsoHandler {

	/** Goes on once a pending step (the app id fetch) is done. */
	interface SsoCallback {
		void onComplete();
	}

	/** How long the app id fetch may take, in ms. */
	private static final long APP_ID_TIMEOUT = 10000L;

	static Context context;

	static String appId;

	/** Set while a sign-in's result is still to be counted. */
	static boolean authPending;

	static Tencent tencent;

	private static ProgressDialog loadingDialog;

	Activity activity;

	SocialUser socialUser;

	SocializeListeners.SnsPostListener postListener;

	boolean destroyed;

	final Handler handler = new Handler(Looper.getMainLooper());

	/** Ends the wait for the app id. */
	final Runnable timeoutTask = new Runnable() {
		@Override
		public void run() {
			finishAuth();
		}
	};

	private String shareTitle;

	private UMediaObject shareMedia;

	void setShareContent(String title, UMediaObject media) {
		shareTitle = title;
		shareMedia = media;
	}

	void showLoading() {
		if (activity != null) {
			loadingDialog = new ProgressDialog(activity);
			DialogHelper.show(loadingDialog, false);
		}
	}

	static void finishAuth() {
		DialogHelper.dismiss(loadingDialog);
	}

	/** Opens the QQ session once the app id is known. */
	static void prepareAuth() {
		if (tencent == null && !TextUtils.isEmpty(appId)) {
			tencent = Tencent.createInstance(appId, context);
		}
	}

	/** Shares to QQ after the sign-in: sharing is not part of this build, the share is cancelled. */
	void completeAuth() {
		finishAuth();
		if (postListener != null) {
			postListener.a(SharePlatform.QQ, 40000, socialUser);
		}
	}

	/** Asks the QQ client to sign in: it answers "cancelled". */
	void authorize(Context context, Activity activity) {
		new QQAuthUiListener(this, null).a();
	}

	/** Signs in again for the listener: the QQ client answers "cancelled". */
	static void retryAuth(UMQQSsoHandler handler, SocializeListeners.UMAuthListener listener) {
		new QQAuthUiListener(handler, new AuthListenerWrapper(handler, listener)).a();
	}

	/** Fetches the QQ app id, then goes on with the callback; the wait ends after a timeout. */
	static void authorizeWithCallback(UMQQSsoHandler handler, SsoCallback callback) {
		handler.handler.postDelayed(handler.timeoutTask, APP_ID_TIMEOUT);
		new QzoneAppIdTask(handler, callback).execute();
	}

	/** The token upload request for QQ's sign-in reply. */
	static UserProfileRequest parseAuthInfo(UMQQSsoHandler handler, JSONObject reply) {
		return new UserProfileRequest(SharePlatform.QQ.name(), reply.optString("openid", ""),
				reply.optString("access_token", ""));
	}

	/** Uploads the token: the social server is not part of this build, so there is no answer. */
	static void saveAuthInfo(UMQQSsoHandler handler, Context context, UserProfileRequest request) {
		TokenUploadListener listener = new TokenUploadListener(handler, request, context);
		listener.a();
		listener.a(ShareResponse.NO_RESULT, handler.socialUser);
	}
}
