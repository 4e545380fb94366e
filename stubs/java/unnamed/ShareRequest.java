/*
 * Stand-in for the share request of the bundled social share SDK (declared nowhere in this tree): only the
 * members the share / sign-in glue of this package calls, written from those callers.
 */
package unnamed;

/**
 * One post of a share: the target (platform or user id) and its token or text.
 */
public class ShareRequest {

	public final String target;

	public final String value;

	public ShareRequest(String target, String value) {
		this.target = target;
		this.value = value;
	}
}
