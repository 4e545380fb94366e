/*
 * Stand-in for the share list dialog of the bundled social share SDK (declared nowhere in this tree): only the
 * members the share / sign-in glue of this package calls, written from those callers.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.location.Location;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.view.ShareActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The dialog that sends a text to several platforms at once: one row per platform, the text and
 * an optional location.
 */
public class ShareItemList extends Dialog {

	/** Whether an account must be bound before sending. */
	static boolean bindBeforeSend;

	final ShareActivity context;

	final UMSocialService controller;

	final ProgressDialog progressDialog;

	final Map<SharePlatform, ShareItemHolder> holders = new HashMap<SharePlatform, ShareItemHolder>();

	ShareOptions shareOptions;

	EditText contentEdit;

	Location location;

	/** Shares sent but not yet counted. */
	int pendingCount;

	private boolean locationLoading;

	/** One platform's row. */
	static class ShareItemHolder {
		ShareItemList itemList;
		SharePlatform platform;
		ShareTarget platformItem;
		boolean authorized;
		ImageView iconView;
		View markView;
		View detailView;
		private String uid;

		/** The platform's account is known: the row counts as authorised. */
		void setUid(String uid) {
			this.uid = uid;
			authorized = true;
		}
	}

	public ShareItemList(ShareActivity context, UMSocialService controller) {
		super(context);
		this.context = context;
		this.controller = controller;
		this.progressDialog = new ProgressDialog(context);
	}

	void setLocationLoading(boolean loading) {
		locationLoading = loading;
	}

	/** Sends the text to the entity's target platforms. */
	void send() {
		SharePlatform[] platforms = controller.a().getTargetPlatforms().toArray(new SharePlatform[0]);
		controller.a(context, new MultiSendStatusListener(this), platforms);
	}

	void close() {
		dismiss();
	}

	void startAuthorization(SharePlatform platform, SocializeListeners.UMAuthListener listener) {
		controller.a(context, platform, listener);
	}

	/** Gives the platform's row the bound user id. */
	void applyBindInfo(String uid, SharePlatform platform) {
		ShareItemHolder holder = holders.get(platform);
		if (holder != null && uid != null) {
			holder.setUid(uid);
		}
	}

	/** Shows the platform's row as authorised or not. */
	void refreshPlatformItem(SharePlatform platform) {
		ShareItemHolder holder = holders.get(platform);
		if (holder != null) {
			holder.markView.setVisibility(holder.authorized ? View.VISIBLE : View.GONE);
		}
	}
}
