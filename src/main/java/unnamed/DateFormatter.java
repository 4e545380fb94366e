/*
 * Formats the current time with a pattern decoded at class load. The static block decodes two
 * constants in turn: the first becomes datePattern and the second becomes the public tag.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * date formatter
 *
 */
public final class DateFormatter {

    private static final String datePattern;

    public static String tag;

    /**
     * A new SimpleDateFormat is built per call because that class is not safe to share across
     * threads; output uses the default locale and time zone.
     */
    public static String formatNow() {
        final SimpleDateFormat format = new SimpleDateFormat(datePattern);
        final String date = format.format(new Date());
        return date;
    }

    static {
        // decode the obfuscated string constants
        String[] stringArray = new String[1];
        // Each character is XORed with a key picked by its index modulo 5. The pass with
        // stringCount -1 stores the pattern in stringArray[0]; the next pass assigns tag and
        // leaves the loop.
        int stringCount = -1;
        String stringValue = "";
        decoding:
        do {
            char[] chars = stringValue.toCharArray();
            int charsCount = 0;
            int charsLength = chars.length;
            do {
                char c = chars[charsCount];
                int keyValue;
                switch (charsCount % 5) {
                    case 0:
                        keyValue = 0x14;
                        break;
                    case 1:
                        keyValue = 0x7A;
                        break;
                    case 2:
                        keyValue = 0x0A;
                        break;
                    case 3:
                        keyValue = 0x6C;
                        break;
                    default:
                        keyValue = 0x29;
                }
                chars[charsCount] = (char) (c ^ keyValue);
                charsCount++;
            } while (charsLength > charsCount);
            String decodedString = (new String(chars)).intern();
            switch (stringCount) {
                case 0:
                    DateFormatter.tag = decodedString;
                    break decoding;
                default:
                    stringArray[0] = decodedString;
                    stringCount = 0;
                    stringValue = "";
            }
        } while (true);
        datePattern = stringArray[0];
    }

}
