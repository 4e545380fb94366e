/*
 * Stand-in for the share board helper of the bundled social share SDK (declared nowhere in this tree): only the
 * members the share / sign-in glue of this package calls, written from those callers.
 */
package unnamed;

import android.content.Context;

import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.ArrayList;
import java.util.List;

/**
 * The platforms the share board offers and the share to one of them. Sharing is not part of this
 * build: no platform is offered and a share ends at once.
 */
public class ShareBoardHelper {

	private final Context context;

	private final UMSocialService service;

	private final List<ShareTarget> platforms = new ArrayList<ShareTarget>();

	public ShareBoardHelper(Context context, UMSocialService service) {
		this.context = context;
		this.service = service;
	}

	public List<ShareTarget> getPlatforms() {
		return platforms;
	}

	public void share(ShareTarget target, SocializeListeners.DirectShareListener listener) {
		if (listener != null) {
			listener.a(SharePlatform.fromString(target.platformName));
		}
	}
}
