package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Stand-in for the push SDK's component check (declared nowhere in this tree): whether a
 * downloaded app's component is installed and not disabled.
 */
public final class ComponentChecker {
	private ComponentChecker() { }

	/** {@code componentName} is a class of package {@code packageName}. */
	public static boolean allowComponentBeUsedNow(String componentName, String packageName, Context context) {
		if (TextUtils.isEmpty(componentName) || TextUtils.isEmpty(packageName)) {
			return false;
		}
		try {
			int state = context.getPackageManager().getComponentEnabledSetting(new ComponentName(packageName, componentName));
			return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
					&& state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
