package unnamed;

import android.content.Context;

import com.renvivex.ticket.R;

/**
 * The server address every request URL starts with, and the one HttpClient of the process.
 */
public final class ServerConfig {
	/**
	 * Ends with "/", so paths are appended as "2/login.php". Empty until loadServerUrl runs.
	 */
	public static String serverUrl = "";

	private static HttpClient instance = null;

	private ServerConfig() { }

	/**
	 * Reads the address from the server_url string resource.
	 */
	public static void loadServerUrl(Context context) {
		serverUrl = context.getString(R.string.server_url);
	}

	/**
	 * The client is created on the first call, and its result handler binds to the calling
	 * thread's Looper, so the first call must come from the main thread.
	 */
	public static HttpClient getInstance() {
		if (instance == null) {
			instance = HttpClient.create();
		}
		return instance;
	}
}
