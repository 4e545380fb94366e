/*
 * Runnable that logs a held JSON object at info level through PushLogger, under a fixed tag and
 * message prefix.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonLogRunnable implements Runnable {
    private static final String[] strings = new String[]{decode(""), decode("")};
    final JSONObject payload;

    JsonLogRunnable(JSONObject json) {
        this.payload = json;
    }

    // Reverses the XOR mask applied to the embedded string constants.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            chars[index] = (char) (chars[index] ^ mask(index));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    /**
     * The key repeats every five chars; e.g. index 7 uses 7 % 5 = 2, giving 23.
     */
    private static int mask(int index) {
        switch (index % 5) {
            case 0:
                return 88;
            case 1:
                return 31;
            case 2:
                return 23;
            case 3:
                return 107;
            default:
                return 71;
        }
    }

    @Override
    public final void run() {
        try {
            // toString(1) indents with one space per level; if it throws JSONException the compact
            // form is logged instead, so the object is still logged.
            PushLogger.logInfo(strings[0], new StringBuilder(strings[1]).append(this.payload.toString(1)).toString());
        } catch (JSONException e) {
            PushLogger.logInfo(strings[0], new StringBuilder(strings[1]).append(this.payload.toString()).toString());
        }
    }
}
