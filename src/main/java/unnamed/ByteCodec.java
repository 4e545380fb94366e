/*
 * Packs ints into big-endian byte arrays, reads big-endian ints and text from slices of a byte
 * array, and inflates zlib-compressed slices into text. decompressString and readString first copy
 * the requested slice into a fresh array, then decode it with charsetName, which the static
 * initializer unmasks once when the class loads. inflate, readString and writeInt catch failures,
 * call PushLogger.onIdle() and return "" or null; copyString returns null without that call.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class ByteCodec {
    private static final String charsetName;

    /**
     * Feeds the whole array to a default Inflater, which expects a zlib header, and drains it 1024
     * bytes at a time until the end-of-stream marker; null or empty input yields "" without
     * creating an Inflater.
     */
    private static String inflate(byte[] input) {
        if (input == null || input.length == 0) {
            return "";
        }
        Inflater inflater = new Inflater();
        inflater.reset();
        inflater.setInput(input);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[1024];
            while (!inflater.finished()) {
                int count = inflater.inflate(buffer);
                if (count == 0 && inflater.needsInput()) {
                    // Truncated data: no more input will come, so the end marker is never reached.
                    throw new DataFormatException();
                }
                out.write(buffer, 0, count);
            }
            byte[] inflated = out.toByteArray();
            return new String(inflated, charsetName);
        } catch (Exception e) {
            PushLogger.onIdle();
            return "";
            
        } finally {
            // end() frees the Inflater's native memory on every path, including the error returns.
            inflater.end();
            try {
                out.close();
            } catch (IOException e) {
                PushLogger.onIdle();
                return "";
            }
        }
    }
    
    /**
     * Copies length bytes starting at start and inflates them; a slice running past the end of
     * data throws from System.arraycopy, outside inflate's catch.
     */
    public static String decompressString(byte[] data, int start, int length) {
        byte[] compressedData = allocZeroed(length);
        System.arraycopy(data, start, compressedData, 0, compressedData.length);
        return inflate(compressedData);
    }

    /**
     * Big-endian: byte i takes bits (3-i)*8 upward, so 0x01020304 becomes {1, 2, 3, 4}.
     */
    private static byte[] intToBytes(int value) {
        byte[] buffer = new byte[4];
        for (int i = 0; i < 4; i++) {
            int offset = (buffer.length - 1 - i) * 8;
            buffer[i] = (byte) ((value >>> offset) & 0xFF);
        }
        return buffer;
    }

    /**
     * Keeps the low two bytes of the big-endian form, so 0x01020304 yields {3, 4}; length does not
     * affect the result.
     */
    public static byte[] intToShortBytes(int value, int length) {
        byte[] intBytes = intToBytes(value);
        byte[] targetBuffer = new byte[2];
        int srcPos;
        int destPos;
        int copyLength;
        if (2 <= intBytes.length) {
            srcPos = intBytes.length - 2;
            destPos = 0;
            copyLength = 2;
        } else {
            srcPos = 0;
            destPos = 2 - intBytes.length;
            copyLength = intBytes.length;
        }
        System.arraycopy(intBytes, srcPos, targetBuffer, destPos, copyLength);
        return targetBuffer;
    }
    
    /**
     * Writes str in the platform default charset at destPos and returns the same dest; if the
     * bytes do not fit, arraycopy throws and null is returned.
     */
    public static byte[] copyString(byte[] dest, String str, int destPos) {
        try {
            byte[] bytes = str.getBytes();
            System.arraycopy(bytes, 0, dest, destPos, bytes.length);
            return dest;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads len bytes big-endian, e.g. {0x01, 0x02} gives 258; len must be at least 1, and bytes
     * above the low four are lost in the int cast.
     */
    public static int readInt(byte[] data, int pos, int len) {
        byte[] buffer = allocZeroed(len);
        System.arraycopy(data, pos, buffer, 0, buffer.length);
        long result = 0;
        for (int i = 0; i < buffer.length - 1; i++) {
            result += (buffer[i] & 0xFFL) << ((buffer.length - 1 - i) * 8);
        }
        result += buffer[buffer.length - 1] & 0xFF;
        return (int) result;
    }
    
    private static byte[] allocZeroed(int size) {
        byte[] buffer = new byte[size];
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = 0;
        }
        return buffer;
    }

    public static String readString(byte[] buffer, int start, int length) {
        String str;
        try {
            byte[] bytes = allocZeroed(length);
            System.arraycopy(buffer, start, bytes, 0, bytes.length);
            str = new String(bytes, charsetName);
            return str;
        } catch (Exception e) {
            PushLogger.onIdle();
            return "";
        }
    }
    
    /**
     * Stores value as four big-endian bytes at pos in dest and returns dest, or null when fewer
     * than four bytes remain after pos.
     */
    public static byte[] writeInt(byte[] dest, int value, int pos) {
        try {
            byte[] intBytes = intToBytes(value);
            System.arraycopy(intBytes, 0, dest, pos, 4);
            return dest;
        } catch (Exception e) {
            PushLogger.onIdle();
            return null;
        }
    }
    
    static {
        // Removes the XOR mask from the embedded charset name
        char[] chars = "".toCharArray();
        for (int idx = 0; idx < chars.length; idx++) {
            int keyBase;
            // The key cycles with idx % 5, so every fifth character uses the same key.
            switch (idx % 5) {
                default:
                    keyBase = 10;
                    break;
                case 1:
                    keyBase = 100;
                    break;
                case 2:
                    keyBase = 79;
                    break;
                case 3:
                    keyBase = 19;
                    break;
                case 0:
                    keyBase = 26;
                    break;
            }
            chars[idx] = (char) (chars[idx] ^ keyBase);
        }
        charsetName = new String(chars).intern();
    }

}
