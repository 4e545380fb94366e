package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the push SDK's message folder helper (declared nowhere in this tree): each message
 * keeps its files in a folder of its own under the app's files.
 */
public final class PathUtils {
	private PathUtils() { }

	/** The message's folder, made if missing, ending with a separator. */
	public static String resolveDir(Context context, String messageId) {
		File dir = new File(new File(context.getFilesDir(), "push"), messageId);
		dir.mkdirs();
		return dir.getAbsolutePath() + File.separator;
	}

	/** The message's folder as a file URL, ending with a separator. */
	public static String resolvePath(Context context, String messageId) {
		return "file://" + resolveDir(context, messageId);
	}
}
