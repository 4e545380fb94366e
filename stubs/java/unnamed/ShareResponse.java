/*
 * Stand-in for the share answer of the bundled social share SDK (declared nowhere in this tree): only the
 * members the share / sign-in glue of this package calls, written from those callers.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The overall status of a share and the status of each platform it went to.
 */
public class ShareResponse {

	/** The status of a platform the answer does not mention. */
	public static final int NO_RESULT = -102;

	private final int status;

	private final Map<SharePlatform, Integer> platformStatuses = new HashMap<SharePlatform, Integer>();

	public ShareResponse(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	/** The statuses by platform; the map may be changed. */
	public Map<SharePlatform, Integer> getPlatformStatuses() {
		return platformStatuses;
	}

	public int getPlatformStatus(SharePlatform platform) {
		Integer platformStatus = platformStatuses.get(platform);
		return platformStatus == null ? NO_RESULT : platformStatus;
	}
}
