/*
 * Stand-in for the social session (user and share content) of the bundled social share SDK (declared nowhere in this tree): only the
 * members the share / sign-in glue of this package calls, written from those callers.
 */
package unnamed;

import android.content.Context;

import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.media.UMediaObject;

/**
 * The session of one share entity: its content, its user and the count of shares sent.
 */
public class SocialUser {

	/** The entity this session belongs to. */
	public final String descriptor;

	/** The user's name as shown. */
	public String profile;

	private final ShareModule module;

	private UMShareMsg shareMsg;

	private ShareOptions shareOption;

	private String shareContent;

	private UMediaObject shareMedia;

	private boolean globalListenerEnabled;

	private boolean sharing;

	private boolean valid;

	private int count;

	private int savedCount;

	public SocialUser(String descriptor, ShareModule module) {
		this.descriptor = descriptor;
		this.module = module;
	}

	public UMShareMsg getShareMsg() {
		return shareMsg;
	}

	public ShareOptions getShareOption() {
		return shareOption;
	}

	public String getShareContent() {
		return shareContent;
	}

	public UMediaObject getShareMedia() {
		return shareMedia;
	}

	public boolean isGlobalListenerEnabled() {
		return globalListenerEnabled;
	}

	public void setSharing(boolean sharing) {
		this.sharing = sharing;
	}

	public void setValid(Context context, boolean valid) {
		this.valid = valid;
	}

	public void incrementCount() {
		count++;
	}

	public void saveCount() {
		savedCount = count;
	}

	/** Reloads the user from the server: the social server is not part of this build. */
	public void refresh() {
	}

	/**
	 * Reports the outcome of a sign-in (1 success, 0 failure or cancel): statistics are not
	 * collected in this build.
	 */
	public void reportAuthResult(Context context, SharePlatform platform, int result) {
	}
}
