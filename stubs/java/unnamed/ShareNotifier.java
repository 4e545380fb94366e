/*
 * Stand-in for the share notice of the bundled social share SDK (declared nowhere in this tree): only the
 * members the share / sign-in glue of this package calls, written from those callers.
 */
package unnamed;

import android.content.Context;

/**
 * Tells the app that the entity was shared. Nothing in this app listens for it.
 */
public class ShareNotifier {

	public static void broadcastShare(Context context, String descriptor) {
	}
}
