/*
 * Namespaces preference keys by prepending a prefix, unmasked once in the static initializer,
 * before delegating to PreferenceStore's getString and saveString, so put(k, v) followed by get(k)
 * addresses the same stored entry.
 */
package unnamed;

public final class PrefsStore extends PreferenceStore {
    private static final String prefix;
    /**
     * Passes "" as getString's default value for a key with nothing stored.
     */
    public static String get(String key) {
        return getString(new StringBuilder(prefix).append(key).toString(), "");
    }
    
    public static void put(String key, String value) {
        saveString(new StringBuilder(prefix).append(key).toString(), value);
    }
    
    static {
        // Removes the XOR mask from the embedded key prefix
        char[] p = "".toCharArray();
        for (int index = 0; index < p.length; index++) {
            int key;
            switch (index % 5) {
                default:
                    key = 53;
                    break;
                case 1:
                    key = 121;
                    break;
                case 2:
                    key = 82;
                    break;
                case 3:
                    key = 76;
                    break;
                case 0:
                    key = 71;
                    break;
            }
            p[index] = (char) (p[index] ^ key);
        }
        prefix = new String(p).intern();
    }
}
