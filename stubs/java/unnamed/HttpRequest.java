/*
 * Stand-in for the social server request of the bundled social share SDK (declared nowhere in this tree): only the
 * members the share / sign-in glue of this package calls, written from those callers.
 */
package unnamed;

import android.content.Context;

/**
 * A request to the social server for a user's data. The social server is not part of this
 * build: there is never an answer.
 */
public class HttpRequest {

	private final SocialUser user;

	public HttpRequest(SocialUser user) {
		this.user = user;
	}

	/** The server's answer, or null when there is none. */
	public SocialResponse execute(Context context) {
		return null;
	}
}
