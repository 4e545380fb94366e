package unnamed;

/**
 * Writes Base64 text into bytes, which the caller sizes beforehand. Flags: 1 no padding, 2 no
 * line breaks, 4 CRLF line ends, 8 URL-safe alphabet. With line breaks, every 76 characters (57
 * input bytes) and the end of a non-empty input get a line end.
 */
class Base64Encoder extends Base64Coder {
	private static final byte[] STANDARD =
			"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();
	private static final byte[] URL_SAFE =
			"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".getBytes();

	public final boolean doPadding;
	public final boolean doNewline;
	public final boolean doCr;
	private final byte[] alphabet;

	public Base64Encoder(int flags, byte[] output) {
		bytes = output;
		doPadding = (flags & 1) == 0;
		doNewline = (flags & 2) == 0;
		doCr = (flags & 4) != 0;
		alphabet = (flags & 8) == 0 ? STANDARD : URL_SAFE;
	}

	/**
	 * Encodes len bytes of input from offset in one pass, so finish must be true.
	 */
	public boolean process(byte[] input, int offset, int len, boolean finish) {
		int end = offset + len;
		int lineBytes = 0;
		int i = offset;
		for (; i + 3 <= end; i += 3) {
			int v = ((input[i] & 0xff) << 16) | ((input[i + 1] & 0xff) << 8) | (input[i + 2] & 0xff);
			put(alphabet[(v >> 18) & 0x3f]);
			put(alphabet[(v >> 12) & 0x3f]);
			put(alphabet[(v >> 6) & 0x3f]);
			put(alphabet[v & 0x3f]);
			lineBytes += 3;
			if (doNewline && lineBytes == 57) {
				newline();
				lineBytes = 0;
			}
		}
		int rest = end - i;
		if (rest > 0) {
			int v = (input[i] & 0xff) << 16;
			if (rest == 2) {
				v |= (input[i + 1] & 0xff) << 8;
			}
			put(alphabet[(v >> 18) & 0x3f]);
			put(alphabet[(v >> 12) & 0x3f]);
			if (rest == 2) {
				put(alphabet[(v >> 6) & 0x3f]);
			} else if (doPadding) {
				put((byte) '=');
			}
			if (doPadding) {
				put((byte) '=');
			}
			lineBytes += rest;
		}
		if (doNewline && lineBytes > 0) {
			newline();
		}
		return true;
	}

	private void put(byte b) {
		bytes[bytesWritten++] = b;
	}

	private void newline() {
		if (doCr) {
			put((byte) '\r');
		}
		put((byte) '\n');
	}
}
