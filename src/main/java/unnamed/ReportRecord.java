/*
 * Holds one report's counts, title and coordinates and turns them into JSON. It formats the fields
 * with a class-level pattern, parses the text as an object and wraps that object in a one-element
 * array. The pattern is built once in the static initializer, before any instance can use it. A
 * formatting failure makes toString return an empty string, and a parse failure makes toJsonArray
 * return null.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportRecord {

    private int pageCount;
    private int level;
    private int score;
    private int rank;

    private String title;

    private double latitude;
    private double longitude;

    public final int getPageCount() {
        return pageCount;
    }

    public final void setPageCount(int n) {
        pageCount = n;
    }

    public final void setTitle(String s) {
        title = s;
    }

    /**
     * Format pattern used by toString, assigned only in the static block below.
     */
    private static final String equals;

    /**
     * Callers get either a one-element array or null. Text from toString that does not parse as a
     * JSON object yields null.
     */
    public final JSONArray toJsonArray() {
        JSONArray array = new JSONArray();
        try {
            JSONObject obj = new JSONObject(toString());
            array.put(obj);
        } catch (JSONException e) {
            ReportRecord.class.getSimpleName();
            e.getMessage();
            PushLogger.onStop();
            array = null;
        }
        return array;
    }

    public final void setLevel(int n) {
        this.level = n;
    }

    public final void setScore(int n) {
        this.score = n;
    }

    public final void setRank(int rank) {
        this.rank = rank;
    }

    @Override
    public String toString() {
        String s;
        try {
            // Arguments are passed in the order page count, level, rank, score, title, latitude,
            // longitude, with rank before score, so the pattern's placeholders must follow this
            // order. Any exception yields an empty string.
            s = String.format(ReportRecord.equals, this.pageCount, this.level, this.rank, this.score,
                    title, this.latitude, this.longitude);
        } catch (Exception e) {
            s = "";
        }
        return s;
    }

    // Decodes the format string with a repeating five-value XOR key
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        if (length <= 1 || length > index) {
            do {
                int position = index;
                char[] buffer = chars;
                while (true) {
                    char c = buffer[index];
                    int key;
                    // The key choice repeats every five characters. Positions 0, 5 and 10 share
                    // one key, positions 1, 6 and 11 share the next, and so on.
                    switch (position % 5) {
                        case 0: key = 42;
                            break;
                        case 1: key = 38;
                            break;
                        case 2: key = 87;
                            break;
                        case 3: key = 64;
                            break;
                        default: key = 72;
                    }
                    buffer[index] = (char) (key ^ c);
                    index = position + 1;
                    if (length != 0) {
                        break;
                    }
                    buffer = chars;
                    position = index;
                    index = length;
                }
            } while (length > index);
        }
        // Interned so the pattern is a shared constant string. This is the only assignment to the
        // final field.
        equals = new String(chars).intern();
    }
}
