/*
 * Stand-in for the token upload request of the bundled social share SDK (declared nowhere in this tree): only the
 * members the share / sign-in glue of this package calls, written from those callers.
 */
package unnamed;

/**
 * A user's token on a platform, to upload.
 */
public class UserProfileRequest {

	public final String platformName;

	public final String uid;

	private final String token;

	public UserProfileRequest(String platformName, String uid, String token) {
		this.platformName = platformName;
		this.uid = uid;
		this.token = token;
	}

	public String getToken() {
		return token;
	}
}
