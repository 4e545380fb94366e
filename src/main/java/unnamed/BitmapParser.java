/*
 * Decodes the response stream into an Android Bitmap, or null when undecodable.
 */
package unnamed;

import android.graphics.BitmapFactory;

import java.io.InputStream;

public class BitmapParser implements Parser {
	@Override
	public Object parse(InputStream ins) {
		return BitmapFactory.decodeStream(ins);
	}
}
