/*
 * Wraps one private SharedPreferences file, whose name is computed once in the static initializer,
 * behind a shared instance created on demand. Callers get that instance from getInstance and pass
 * a Context to every read or write. The first call that reaches getPrefs opens the file, and later
 * calls reuse the cached handle.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefStore {
    /**
     * Created by the first getInstance call and returned by all later ones.
     */
    private static PrefStore instance = null;

    private static final String PREFS_NAME;

    private final String prefsName = PrefStore.PREFS_NAME;

    private SharedPreferences preferences = null;

    private SharedPreferences getPrefs(Context context) {
        // The file is opened in mode 0 (Context.MODE_PRIVATE) only while no handle is cached, so
        // the Context passed to later calls is ignored.
        if (this.preferences == null) {
            synchronized (PrefStore.class) {
                this.preferences = context.getSharedPreferences(PREFS_NAME, 0);
            }
        }
        return this.preferences;
    }

    public static PrefStore getInstance() {
        if (instance == null) {
            instance = new PrefStore();
        }
        return instance;
    }

    /**
     * Each getter returns defaultValue when the key is absent.
     */
    public final long getLong2(Context context, String key, long defaultValue) {
        return getPrefs(context).getLong(key, defaultValue);
    }

    public final String getString2(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    /**
     * Each put opens its own editor and uses commit, which blocks until the value is written.
     */
    public final void putLong2(Context context, String key, long value) {
        getPrefs(context).edit().putLong(key, value).commit();
    }

    public final void putString2(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).commit();
    }

    // Decodes the XOR-obfuscated preferences file name.
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        do {
            char c = chars[pos];
            int key;
            // The key cycles through five constants by position modulo 5, for example position 7
            // gives 7 % 5 = 2 and key 125.
            switch (pos % 5) {
                case 0:
                    key = 4;
                    break;
                case 1:
                    key = 68;
                    break;
                case 2:
                    key = 125;
                    break;
                case 3:
                    key = 53;
                    break;
                default:
                    key = 34;
                    break;
            }
            chars[pos] = (char) (key ^ c);
            pos++;
        } while (length > pos);
        // Interning lets equal strings share one instance.
        PREFS_NAME = new String(chars).intern();
    }
}
