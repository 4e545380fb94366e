/*
 * Hands out a random line from the useragents.txt resource. The single pool is built on the first
 * getRandomUserAgent call and reused after that, and each line read, empty or not, becomes one
 * entry.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class UserAgentPool {
	public final static String USER_AGENT = "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.0)";

	private static UserAgentPool instance = null;
	private List<String> userAgents;
	private Random random;

	private UserAgentPool() {
		userAgents = new ArrayList<>();
		random = new Random(System.currentTimeMillis());
		
		try {
			// The name resolves relative to this class's package. On a read error, the error is
			// logged and the lines read so far are kept.
			InputStream is = this.getClass().getResourceAsStream("useragents.txt");
			InputStreamReader ir = new InputStreamReader(is);
			BufferedReader reader = new BufferedReader(ir);
			String line = null;

			while ((line = reader.readLine()) != null) {
				userAgents.add(line);
			}

			reader.close();
			ir.close();
			is.close();
		} catch (FileNotFoundException ex) {
			Logger.error(ex.toString());
		} catch (IOException ex) {
			Logger.error(ex.toString());
		}
	}

	public static String getRandomUserAgent() {
		if (instance == null) {
			instance = new UserAgentPool();
		}

		return instance.pickRandom();
	}

	private String pickRandom() {
		// With no lines loaded, nextInt(0) throws IllegalArgumentException.
		return userAgents.get(random.nextInt(userAgents.size()));
	}

}
