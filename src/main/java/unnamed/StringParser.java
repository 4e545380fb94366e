/*
 * Reads a stream as text in a chosen charset, UTF-8 by default. An unsupported charset or a read
 * failure is logged and gives null.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class StringParser implements Parser {
	private String charset = "UTF-8";
	
	public StringParser() { }
	
	public StringParser(String charset) {
		this.charset = charset;
	}
	
	@Override
	public Object parse(InputStream ins) {
		String result = null;
		try {
			StringBuilder sb = new StringBuilder();
			BufferedReader br = new BufferedReader(new InputStreamReader(ins, this.charset));
			String line = null;
			try {
				while ((line = br.readLine()) != null) {
					// Each line gets "\n" appended, so "a\r\nb" gives "a\nb\n", and an empty
					// stream gives "".
					sb.append(line).append("\n");
				}
			}
			finally {
				// Closing the reader also closes the caller's input stream.
				br.close();
			}
			result = sb.toString();
		}
		catch (UnsupportedEncodingException ex) {
			Logger.error(ex.toString());
		}
		catch (IOException ex) {
			Logger.error(ex.toString());
		}
		return result;
	}
}
