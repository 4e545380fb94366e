/*
 * Stand-in for the share options of the bundled social share SDK (declared nowhere in this tree): only the
 * members the share / sign-in glue of this package calls, written from those callers.
 */
package unnamed;

/**
 * How a share is sent: whether the share list stays up until the result comes.
 */
public class ShareOptions {

	/** A share started by shaking the phone: the list closes at once. */
	public static final ShareOptions SHAKE = new ShareOptions(false);

	private final boolean waitForResult;

	public ShareOptions(boolean waitForResult) {
		this.waitForResult = waitForResult;
	}

	public boolean waitsForResult() {
		return waitForResult;
	}
}
