package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * The two layers of an encoded reply "result": it is Base64 text of GZIP data of UTF-8 JSON, so
 * callers undo encoding first, then cipher. Bad input throws IllegalArgumentException.
 */
public abstract class Codecs {

	/**
	 * Base64 text (standard alphabet) to the bytes it holds.
	 */
	public static final Codecs encoding = new Codecs() {
		@Override
		public byte[] decode(byte[] data) {
			return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
		}
	};

	/**
	 * GZIP data to the bytes it holds.
	 */
	public static final Codecs cipher = new Codecs() {
		@Override
		public byte[] decode(byte[] data) {
			try {
				GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
				in.close();
				return out.toByteArray();
			} catch (IOException e) {
				throw new IllegalArgumentException(e);
			}
		}
	};

	public abstract byte[] decode(byte[] data);
}
