/*
 * A notification settings record with defaults, flags, icon and message, plus a string form for
 * storage. A static block builds five strings: a field separator, a toString prefix, an error
 * message and two type tags. parse splits a stored string on the separator, picks the class from
 * the first field and loads fields 1 to 4. encode joins the four fields with the separator.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

public class NotificationSettings extends BaseNotification {

	private static final String[] strings;

	static {
		String type = "";
		int state = -1;
		String[] array = new String[5];
		// Each pass XORs the current literal with a five-value key that repeats by character
		// position, then interns the result. The state goes from -1 to 0, 1, 2 and 3, filling
		// array[0] to array[4] in turn.
		do {
			final char[] chars = type.toCharArray();
			final int length = chars.length;
			int position = 0;
			// the first character is decoded before the length is checked
			do {
				chars[position] ^= (position % 5 == 0 ? 0x3e
						: position % 5 == 1 ? 0x60 : position % 5 == 2 ? 0x4d
								: position % 5 == 3 ? 0x3d : 0x79);
				position++;
			} while (position < length);
			final String intern = new String(chars).intern();
			switch (state) {
			case 0:
				array[1] = intern;
				type = "";
				state = 1;
				continue;
			case 1:
				array[2] = intern;
				type = "";
				state = 2;
				continue;
			case 2:
				array[3] = intern;
				type = "";
				state = 3;
				continue;
			case 3:
				array[4] = intern;
				break;
			default:
				array[0] = intern;
				type = "";
				state = 0;
				continue;
			}
			// Reached only from case 3, because every other case continues first. This break ends
			// the outer loop.
			break;
		} while (true);
		strings = array;

	}

	/**
	 * Every bit is set, so each default bit that Notification defines is turned on.
	 */
	public int defaults = ((int) 0xffffffff);
	/**
	 * With FLAG_AUTO_CANCEL, the notification is dismissed when the user taps it.
	 */
	public int flags = Notification.FLAG_AUTO_CANCEL;
	public int icon = AppInitializer.icon;
	public String message = "";

	public NotificationSettings(final Context context) {
		// A null context is rejected at once; parse passes AppInitializer.appContext, so parse
		// fails the same way if that is null.
		if (context == null) {
			throw new IllegalArgumentException(strings[2]);
		}
		this.context = context;
	}

	/**
	 * An unknown type tag falls back to a plain NotificationSettings, just as the strings[4] tag
	 * does. RemoteWidgetItem is assigned to a NotificationSettings variable, so it is a subclass.
	 */
	static BaseNotification parse(String valueString) {
		String[] values = valueString.split(strings[0]);
		String type = values[0];
		final NotificationSettings data;
		if (strings[4].equals(type)) {
			data = new NotificationSettings(AppInitializer.appContext);
		} else if (strings[3].equals(type)) {
			data = new RemoteWidgetItem(AppInitializer.appContext);
		} else {
			data = new NotificationSettings(AppInitializer.appContext);
		}
		// load needs at least five fields. Fewer throw ArrayIndexOutOfBoundsException, and a
		// non-numeric number field throws NumberFormatException.
		data.load(values);
		return data;
	}

	@Override
	public final String getMessage() {
		return this.message;
	}

	@Override
	final void applyTo(Notification notification) {
		// Only defaults, flags and icon are copied; the message is left for the caller to use
		// through getMessage.
		notification.defaults = defaults;
		notification.flags = flags;
		notification.icon = icon;
	}

	void load(String[] values) {
		defaults = Integer.parseInt(values[1]);
		flags = Integer.parseInt(values[2]);
		icon = Integer.parseInt(values[3]);
		// Fields after index 4 are ignored, so a message that contains the separator comes back
		// cut off at its first separator.
		message = values[4];
	}

	/**
	 * The fields are written in the order load reads values[1] to values[4]; the type field that
	 * load skips at values[0] is not written here.
	 */
	String encode() {
		return defaults + strings[0] + flags + strings[0] + icon + strings[0]
				+ message;
	}

	@Override
	public String toString() {
		return new StringBuilder(strings[1]).append(encode()).toString();
	}
}
