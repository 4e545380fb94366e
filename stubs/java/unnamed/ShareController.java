/*
 * Stand-in for the share controller of the bundled social share SDK (declared nowhere in this tree): only the
 * members the share / sign-in glue of this package calls, written from those callers.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

/**
 * Runs the shares of one entity: its share board, session and progress dialog. Posting is not part
 * of this build.
 */
public class ShareController {

	public static final String TAG = "ShareController";

	/** The listeners told of every post. */
	static final AuthStatistics listenerRegistry = new AuthStatistics();

	/** The controller's own post listener, which is not told of a cancelled share. */
	static SnsPostListener internalPostListener;

	static ProgressDialog progressDialog;

	/** Message 0 shows the progress dialog. */
	static final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 0 && progressDialog != null) {
				DialogHelper.show(progressDialog, false);
			}
			return true;
		}
	});

	SharePopupWindow shareDialog;

	SocialUser session;

	private final AuthStatistics entity = new AuthStatistics();

	public AuthStatistics a() {
		return entity;
	}

	/** The signed-in user, or null. */
	public SocialUser d() {
		return session;
	}

	/** Shares straight to the platform: posting is not part of this build, the share is cancelled. */
	public void b(Context context, SharePlatform platform, SnsPostListener listener) {
		if (listener != null) {
			listener.a(platform, 40000, session);
		}
	}

	void handleFailure(Context context, SharePlatform platform, int status) {
		Log.w(TAG, "request for " + platform + " failed with status " + status);
	}

	/** Ends a post: closes the progress dialog. */
	void finish(Context context, SocializeApi api) {
		if (progressDialog != null) {
			DialogHelper.dismiss(progressDialog);
		}
	}

	/** Closes the share board once a share is done. */
	void onShareFinished() {
		if (shareDialog != null) {
			shareDialog.dismiss();
		}
	}
}
