/*
 * Stand-in for the server answer of the bundled social share SDK (declared nowhere in this tree): only the
 * members the share / sign-in glue of this package calls, written from those callers.
 */
package unnamed;

import java.util.Map;

/**
 * The data of a social server answer.
 */
public class SocialResponse {

	public Map<String, Object> data;
}
