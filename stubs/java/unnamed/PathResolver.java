package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Stand-in for the push SDK's download folder helper (declared nowhere in this tree): where a
 * download goes, by its kind of storage.
 */
public final class PathResolver {
	private PathResolver() { }

	/** The shared download folder on external storage. */
	public static String externalDir(Context context) {
		return new File(Environment.getExternalStorageDirectory(), "download").getAbsolutePath() + File.separator;
	}

	/** The app's own files folder. */
	public static String internalDir(Context context) {
		return context.getFilesDir().getAbsolutePath() + File.separator;
	}

	/** A folder of the given name in the shared download folder. */
	public static String customDir(Context context, String name) {
		return externalDir(context) + name + File.separator;
	}
}
