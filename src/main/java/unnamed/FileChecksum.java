/*
 * Checks a file against an expected hex digest. verify handles the expected value and the file's
 * presence, then calls digestToHex, which turns the digest from computeDigest into lowercase hex.
 * computeDigest streams the file through the MessageDigest algorithm named by strings[0]. Any
 * failure to read or hash yields an empty digest, which verify treats as a mismatch.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

/*
 * File checksum computing utilities.
 *
 */
public final class FileChecksum {

    /**
     * Five strings decoded at class load: the digest algorithm name and the text used for the
     * messages built in verify.
     */
    private static final String[] strings;

    /**
     * Returns true when expected is null or empty, without touching the file. Returns false when
     * the file is missing or empty, or when its digest differs.
     */
    public static boolean verify(String expected, File file) {

        boolean isMatched = true;

        StringBuilder sb = new StringBuilder(strings[3]);
        sb.append(expected);
        PushLogger.onRelease();

        if (expected != null && !"".equals(expected)) {

            // A zero-length file is rejected before hashing, even though it has a digest.
            if (!file.exists() || file.length() == 0) {
                isMatched = false;
            } else {
                String actual = digestToHex(file);

                sb = new StringBuilder(strings[1]);
                sb.append(actual);
                PushLogger.onRelease();

                // The comparison is case-sensitive and the computed hex is lowercase, so an
                // uppercase expected value never matches.
                if (actual != null && !"".equals(actual) && actual.equals(expected)) {
                    PushLogger.onRelease();

                } else {
                    isMatched = false;
                    PushLogger.onRelease();
                }

            }

        } else {
            sb = new StringBuilder(strings[4]);
            sb.append(expected).append(strings[2]);
            PushLogger.onRelease();
        }

        return isMatched;
    }

    /**
     * Returns null if the file cannot be opened or read, or if the algorithm name is unknown. It
     * also returns null if closing the stream fails, because the return inside finally replaces a
     * digest already computed.
     */
    private static byte[] computeDigest(File file) {
        byte[] digest = null;
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int i;
            final MessageDigest complete = MessageDigest.getInstance(strings[0]);
            // Reads 1024-byte chunks until read returns -1; a count of 0 adds nothing and the loop
            // continues.
            while (true) {
                i = is.read(buffer);
                if (i > 0) {
                    complete.update(buffer, 0, i);
                }
                if (i == -1) {
                    break;
                }
            }
            digest = complete.digest();
        } catch (Exception e) {

            PushLogger.onIdle();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {

                    PushLogger.onIdle();
                    return null;
                }
            }
        }
        return digest;
    }

    private static String digestToHex(File file) {

        final byte data[] = computeDigest(file);
        String checksum = "";

        // A null or empty digest yields an empty string, which verify treats as a mismatch.
        if (data != null && data.length > 0) {

            for (int i = 0; i < data.length; i++) {
                // Adding 0x100 forces three hex digits, so substring(1) keeps exactly two with any
                // leading zero. For example, 0x0A gives 266, then "10a", then "0a"; -1 gives 255 +
                // 256 = 511, then "1ff", then "ff".
                checksum += Integer.toString((data[i] & 0xFF) + 0x100, 16).substring(1);
            }

        }
        return checksum;
    }

    static {
        // decode the obfuscated string constants
        int stringCount = -1;
        // Decodes each constant by XORing its characters with a key chosen by index modulo 5. The
        // first pass fills slot 0, each case k fills slot k+1, and case 3 fills slot 4 and ends
        // the loop.
        String stringValue = "";
        String[] stringArray = new String[5];
        int stringArrayIndex = 0;
        decoding:
        do {
            char[] chars = stringValue.toCharArray();
            int charsCount = 0;
            int charsLength = chars.length;
            do {
                char charValue = chars[charsCount];
                int keyValue;
                switch (charsCount % 5) {
                    case 0:
                        keyValue = 0x4E;
                        break;
                    case 1:
                        keyValue = 0x1F;
                        break;
                    case 2:
                        keyValue = 0x2A;
                        break;
                    case 3:
                        keyValue = 0x22;
                        break;
                    default:
                        keyValue = 0x46;
                }
                chars[charsCount] = (char) (charValue ^ keyValue);
                charsCount++;
            } while (charsLength > charsCount);
            String decodedString = (new String(chars)).intern();
            switch (stringCount) {
                case 0:
                    stringArray[stringArrayIndex] = decodedString;
                    stringArrayIndex = 2;
                    stringCount = 1;
                    stringValue = "";
                    break;
                case 1:
                    stringArray[stringArrayIndex] = decodedString;
                    stringArrayIndex = 3;
                    stringCount = 2;
                    stringValue = "";
                    break;
                case 2:
                    stringArray[stringArrayIndex] = decodedString;
                    stringArrayIndex = 4;
                    stringCount = 3;
                    stringValue = "";
                    break;
                case 3:
                    stringArray[stringArrayIndex] = decodedString;
                    break decoding;
                default:
                    stringArray[stringArrayIndex] = decodedString;
                    stringArrayIndex = 1;
                    stringCount = 0;
                    stringValue = "";
            }
        } while (true);
        strings = stringArray;
    }
}
