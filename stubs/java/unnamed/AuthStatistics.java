/*
 * Stand-in for the share entity (listeners and targets) of the bundled social share SDK (declared nowhere in this tree): only the
 * members the share / sign-in glue of this package calls, written from those callers.
 */
package unnamed;

import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

import java.lang.reflect.Array;
import java.util.HashSet;
import java.util.Set;

/**
 * A share entity: the platforms it goes to and the listeners told of its shares, plus the
 * platform picked last on the share board.
 */
public class AuthStatistics {

	private static SharePlatform selectedPlatform;

	/** The entity's descriptor. */
	public String a;

	private final Set<SharePlatform> targetPlatforms = new HashSet<SharePlatform>();

	private boolean waitForResult;

	public static SharePlatform getSelectedPlatform() {
		return selectedPlatform;
	}

	public static void setSelectedPlatform(SharePlatform platform) {
		selectedPlatform = platform;
	}

	/** Counts a share on the platform: statistics are not collected in this build. */
	public static void recordShare(SharePlatform platform) {
	}

	/** Counts a sign-in on the platform: statistics are not collected in this build. */
	public static void recordAuth(SharePlatform platform) {
	}

	/** Whether the share editor stays up until the post's result comes. */
	public boolean i() {
		return waitForResult;
	}

	public Set<SharePlatform> getTargetPlatforms() {
		return targetPlatforms;
	}

	/** Forgets the platforms of the finished share. */
	public void reset() {
		targetPlatforms.clear();
	}

	/** The listeners of that type: nothing registers one in this build, so none. */
	@SuppressWarnings("unchecked")
	public <T> T[] getListeners(Class<T> type) {
		return (T[]) Array.newInstance(type, 0);
	}

	public void notifyStart(Class<SnsPostListener> type) {
		for (SnsPostListener listener : getListeners(type)) {
			listener.a();
		}
	}

	public void notifyComplete(Class<SnsPostListener> type, SharePlatform platform, int status,
			SocialUser user) {
		for (SnsPostListener listener : getListeners(type)) {
			listener.a(platform, status, user);
		}
	}
}
