package unnamed;

/**
 * String constants for methods; HttpClient sends any non-POST through its GET branch.
 */
public final class HttpMethod {
	public static final String GET = "GET";
	public static final String POST = "POST";
}
