/*
 * Stand-in for the resource lookup of the bundled social share SDK (declared nowhere in this tree): only the
 * members the share / sign-in glue of this package calls, written from those callers.
 */
package unnamed;

import android.content.Context;

import java.util.Locale;
import java.util.Map;

/**
 * Finds the SDK's resources by name; also the base of the SDK's popups, which keep their context
 * and resource names.
 */
public class ResourceUtils {

	public enum ResourceType {
		STRING, STYLE
	}

	protected final Context context;

	protected final Map resources;

	public ResourceUtils(Context context, Map resources) {
		this.context = context;
		this.resources = resources;
	}

	/** The id of the app's resource of that type and name, or 0 when there is none. */
	public static int getResourceId(Context context, ResourceType type, String name) {
		return context.getResources().getIdentifier(name, type.name().toLowerCase(Locale.US),
				context.getPackageName());
	}
}
