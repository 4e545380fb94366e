/*
 * Stand-in for the request result of the bundled social share SDK (declared nowhere in this tree): only the
 * members the share / sign-in glue of this package calls, written from those callers.
 */
package unnamed;

/**
 * A request of the user center.
 */
public class ServerRequest {

	public enum RequestResult {
		SUCCESS, FAIL
	}
}
