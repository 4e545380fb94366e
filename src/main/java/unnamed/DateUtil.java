package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats times given as seconds since the epoch, in the device's time zone.
 */
public final class DateUtil {

	private DateUtil() { }

	/**
	 * For example, 0 with "yyyy-MM-dd" gives "1970-01-01" in UTC.
	 */
	public static String format(double seconds, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date((long) (seconds * 1000)));
	}

	/**
	 * The time of a post, as "yyyy-MM-dd HH:mm".
	 */
	public static String format(double seconds) {
		return format(seconds, "yyyy-MM-dd HH:mm");
	}
}
