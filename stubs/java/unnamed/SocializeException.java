/*
 * Stand-in for the error type of the bundled social share SDK (declared nowhere in this tree): only the
 * members the share / sign-in glue of this package calls, written from those callers.
 */
package unnamed;

/**
 * A failed share, sign-in or request, with its status code when there is one.
 */
public class SocializeException extends Exception {

	public final int code;

	public SocializeException(int code, String message) {
		super(message);
		this.code = code;
	}

	public SocializeException(String message) {
		this(-1, message);
	}
}
