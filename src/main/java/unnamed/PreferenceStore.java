/*
 * Static wrapper over the app's default SharedPreferences. init must run before saveString or
 * getString, because they dereference the shared preferences field.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceStore {

    private static SharedPreferences preferences = null;
    private static SharedPreferences.Editor editor = null;

    public static void init(Context context) {
        // Only the first context passed in is used; later calls keep the existing instance.
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }

    protected static void saveString(String key, String value) {
        editor = preferences.edit();
        editor.putString(key, value);
        // commit writes synchronously before the method returns.
        editor.commit();
    }

    protected static String getString(String key, String defaultValue) {
        String value = preferences.getString(key, defaultValue);
        return value;
    }

}
