/*
 * Reads the whole stream into a byte array, 256 bytes at a time. An empty stream gives an empty
 * array; an IOException is logged and gives null.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ByteArrayParser implements Parser {
	@Override
	public Object parse(InputStream ins) {
		byte[] bytes = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[256];
		try {
			int byteCount = 0;
			while ((byteCount = ins.read(buffer)) > 0) {
				baos.write(buffer, 0, byteCount);
			}
			baos.flush();
			bytes = baos.toByteArray();
			baos.close();

		}
		catch (IOException ex) {
			Logger.error(ex.toString());
		}
		return bytes;
	}
}
