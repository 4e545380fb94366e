/*
 * Returns the permissions the running app requests in its manifest, or null if PackageManager
 * cannot find the package.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionReader {
    public static String[] getRequestedPermissions(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            PushLogger.onIdle();
            return null;
        }
    }
}
