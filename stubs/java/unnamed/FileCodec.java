package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * Stand-in for the push SDK's file helpers (declared nowhere in this tree): read lines, save bytes,
 * decode an encoded file parameter.
 */
public final class FileCodec {
	private FileCodec() { }

	/** The stream's lines; the stream is closed. */
	public static ArrayList<String> readLines(InputStream input) {
		ArrayList<String> lines = new ArrayList<String>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					lines.add(line);
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			// the lines read so far
		}
		return lines;
	}

	/** Writes {@code bytes} to {@code path}, making its folder; whether it worked. */
	public static boolean saveBytes(String path, byte[] bytes, Context context) {
		File file = new File(path);
		File dir = file.getParentFile();
		if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
			return false;
		}
		try {
			FileOutputStream output = new FileOutputStream(file);
			try {
				output.write(bytes);
			} finally {
				output.close();
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** A URL-encoded (UTF-8) parameter, decoded. */
	public static String decode(String value) {
		try {
			return URLDecoder.decode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
