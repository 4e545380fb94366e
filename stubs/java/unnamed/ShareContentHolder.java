/*
 * Stand-in for the share content holder of the bundled social share SDK (declared nowhere in this tree): only the
 * members the share / sign-in glue of this package calls, written from those callers.
 */
package unnamed;

/**
 * The content being shared.
 */
public class ShareContentHolder {

	public static final ShareContentHolder current = new ShareContentHolder();

	private String mediaUrl;

	public void setMediaUrl(String url) {
		mediaUrl = url;
	}
}
