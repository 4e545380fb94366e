/*
 * Stand-in for the social server API of the bundled social share SDK (declared nowhere in this tree): only the
 * members the share / sign-in glue of this package calls, written from those callers.
 */
package unnamed;

import android.content.Context;

import com.umeng.socialize.bean.UMShareMsg;

/**
 * Calls of the social server. The social server is not part of this build: every call answers
 * ShareResponse.NO_RESULT.
 */
public class SocializeApi {

	public int performAction(Context context, SharePlatform platform) {
		return ShareResponse.NO_RESULT;
	}

	public int fetchClientStatus(Context context) {
		return ShareResponse.NO_RESULT;
	}

	public int checkStatus(Context context) {
		return ShareResponse.NO_RESULT;
	}

	/** The user's friends on the platform, or null when there is no answer. */
	public FriendsResult fetchFriends(Context context, SharePlatform platform, String userId)
			throws SocializeException {
		return null;
	}

	public ShareResponse share(Context context, ShareRequest[] requests, UMShareMsg message) {
		return new ShareResponse(ShareResponse.NO_RESULT);
	}
}
