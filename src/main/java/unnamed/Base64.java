/*
 * Encodes a byte array as Base64 text. encode first works out the exact output size from the
 * encoder's padding, newline and carriage-return flags. It then allocates the encoder's buffer at
 * that size, runs the encoder once over the whole input and turns the bytes into a String using
 * the charset name built in the static block.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public class Base64 {



    /**
     * Private constructor, since the class only offers static methods.
     */
    private Base64() {
    }

    public static String encode(byte[] b, int options) {
        try {
            int length = b.length;
            Base64Encoder encoder = new Base64Encoder(10, null);

            // size of the encoded output, including padding and line breaks
            int outputLength = length / 3 * 4;
            // With padding, a partial group always takes four characters (5 bytes give 8). Without
            // padding, one leftover byte takes two characters and two take three (5 bytes give 7).
            if (encoder.doPadding) {
                if (length % 3 > 0) {
                    outputLength += 4;
                }
            } else {
                switch (length % 3) {
                    case 1:
                        outputLength += 2;
                        break;
                    case 2:
                        outputLength += 3;
                        break;
                    default:
                        break;
                }
            }
            if (encoder.doNewline && length > 0) {
                // Adds one line break for each started 57-byte input line, each break one or two
                // characters depending on doCr; for example, 60 bytes give 59 / 57 + 1 = 2 lines.
                int lines = (length - 1) / 57 + 1;
                outputLength = (encoder.doCr ? 2 : 1) * lines + outputLength;
            }

            encoder.bytes = new byte[outputLength];
            encoder.process(b, 0, length, true);
            // Only checked when assertions are enabled for this class: the encoder must have
            // filled exactly the computed size.
            if (!assertionsOff && encoder.bytesWritten != outputLength) {
                throw new AssertionError();
            }
            return new String(encoder.bytes, charsetName);
        } catch (UnsupportedEncodingException uee) {
            throw new AssertionError(uee);
        }
    }

    private static final String charsetName;

    private static final boolean assertionsOff;

    static {
        // decode the obfuscated charset name
        char[] chars = "".toCharArray();
        // Each character is XORed with a key chosen by its index modulo 5, cycling through five
        // values.
        int charsCount = 0;
        do {
            int keyValue;
            switch (charsCount % 5) {
                case 0:
                    keyValue = 0x25;
                    break;
                case 1:
                    keyValue = 0x16;
                    break;
                case 2:
                    keyValue = 0x3E;
                    break;
                case 3:
                    keyValue = 0x62;
                    break;
                default:
                    keyValue = 0x46;
            }
            chars[charsCount] = (char) (keyValue ^ chars[charsCount]);
            charsCount++;
        } while (chars.length > charsCount);
        charsetName = new String(chars).intern();
        // Read once at class load, so encode does not query the assertion status on every call.
        assertionsOff = !Base64.class.desiredAssertionStatus();
    }

}
