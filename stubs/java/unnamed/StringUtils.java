package unnamed;

/**
 * Stand-in for the push SDK's string helper (declared nowhere in this tree).
 */
public final class StringUtils {
	private StringUtils() { }

	/** A UUID's text as an id: its hex digits without the dashes. */
	public static String toIdString(String uuid) {
		return uuid.replace("-", "");
	}
}
