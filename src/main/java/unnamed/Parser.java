package unnamed;

import java.io.InputStream;

/**
 * Turns a response stream into the object placed in Response.body.
 */
public interface Parser {
	Object parse(InputStream ins);
}
