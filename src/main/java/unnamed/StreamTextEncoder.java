/*
 * Turns bytes into text one line at a time. Subclasses set the atom and line sizes and encode each
 * atom; the base class reads line-sized blocks, splits each block into atoms and wraps each line
 * in prefix and suffix hooks. The byte-array, ByteBuffer and String entry points all call
 * encodeStream or encodeStreamEager, which differ only in whether the short last line gets a
 * suffix. beginEncoding must run before any suffix is written, because it creates the PrintStream
 * that the default suffix prints through.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class StreamTextEncoder {
    /**
     * beginEncoding creates this stream over the current output. writeLineSuffix prints through
     * it, so a subclass that overrides beginEncoding without setting this stream makes
     * writeLineSuffix throw NullPointerException.
     */
    protected PrintStream printStream;

    protected abstract int bytesPerAtom();

    protected abstract int bytesPerLine();

    protected abstract void encodeAtom(OutputStream outStream, byte[] someBytes, int
            start, int length) throws IOException;

    protected void beginEncoding(OutputStream outStream) throws IOException {
        printStream = new PrintStream(outStream);
    }

    protected void endEncoding(OutputStream outStream) throws IOException {
    }

    protected void writeLinePrefix(OutputStream outStream, int length)
            throws IOException {
    }

    protected void writeLineSuffix(OutputStream outStream) throws IOException {
        printStream.println();
    }

    /**
     * Reads one byte at a time until inbuf is full or the stream ends, and returns how many bytes
     * were filled. A return of 0 means the stream was already at its end.
     */
    protected int readBlock(InputStream inStream, byte[] inbuf)
            throws IOException {
        int offset = 0;
        for (int i = 0; i < inbuf.length; i++) {
            int value = inStream.read();
            if (value == -1) {
                return offset;
            }
            inbuf[i] = (byte) value;
            offset++;
        }
        return offset;
    }

    public void encodeStream(InputStream inStream, OutputStream outStream)
            throws IOException {
        byte[] inbuf = new byte[bytesPerLine()];
        int j;
        int inStart;

        // Empty input writes nothing between beginEncoding and endEncoding.
        beginEncoding(outStream);
        while (true) {
            int numFilled = readBlock(inStream, inbuf);
            if (numFilled == 0) {
                break;
            }
            writeLinePrefix(outStream, numFilled);
            j = 0;
            inStart = 0;
            // j moves forward by bytesPerAtom each time, and only the last atom of a short block
            // can get fewer bytes. Example: with 3-byte atoms and 7 bytes filled, atoms start at 0
            // and 3 with 3 bytes each, and at 6 with 1 byte.
            while (j < numFilled) {
                if (j + bytesPerAtom() <= numFilled) {
                    encodeAtom(outStream, inbuf, j, bytesPerAtom());
                }
                else {
                    encodeAtom(outStream, inbuf, j, numFilled - j);
                }
                inStart += bytesPerAtom();
                j = inStart;
            }
            // A short block is the last one, and it gets no suffix. Example: with 57-byte lines,
            // 100 bytes give a 57-byte line with a suffix and a 43-byte line without one. 114
            // bytes give two full lines, both with a suffix, and then the next read returns 0.
            if (numFilled < bytesPerLine()) {
                break;
            }
            writeLineSuffix(outStream);
        }

        endEncoding(outStream);
    }

    public void encodeBytes(byte[] someBytes, OutputStream outStream)
            throws IOException {
        encodeStream(new ByteArrayInputStream(someBytes), outStream);
    }

    public String encodeBytesToString(byte[] someBytes) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        ByteArrayInputStream inStream = new ByteArrayInputStream(someBytes);
        try {
            encodeStream(inStream, outStream);
            // 8859_1 is a Java name for ISO-8859-1, which maps each byte to exactly one char.
            return outStream.toString("8859_1");
        }
        catch (Exception ex) {
            // Any failure, including an IOException thrown by a subclass hook, becomes an Error,
            // so callers do not handle a checked exception.
            throw new Error("CharacterEncoder.encode internal error");
        }
    }

    /**
     * Reuses the backing array only when it spans the whole buffer and all of it remains;
     * otherwise it copies the remaining bytes. In both cases the buffer's position ends at its
     * limit.
     */
    private byte[] toByteArray(ByteBuffer bb) {
        byte[] someBytes = null;
        if (bb.hasArray()) {
            byte[] tmp = bb.array();
            if ((tmp.length == bb.capacity()) &&
                    (tmp.length == bb.remaining())) {
                someBytes = tmp;
                ((Buffer) bb).position(bb.limit());
            }
        }
        if (someBytes == null) {
            someBytes = new byte[bb.remaining()];
            bb.get(someBytes);
        }
        return someBytes;
    }

    public void encodeBuffer(ByteBuffer bb, OutputStream outStream)
            throws IOException {
        encodeBytes(toByteArray(bb), outStream);
    }

    public String encodeBufferToString(ByteBuffer bb) {
        return encodeBytesToString(toByteArray(bb));
    }

    public void encodeStreamEager(InputStream inStream, OutputStream outStream)
            throws IOException {
        byte[] inbuf = new byte[bytesPerLine()];
        int j;
        int inStart;
        beginEncoding(outStream);
        while (true) {
            int numFilled = readBlock(inStream, inbuf);
            if (numFilled == 0) {
                break;
            }
            writeLinePrefix(outStream, numFilled);
            j = 0;
            inStart = 0;
            while (j < numFilled) {
                if (j + bytesPerAtom() <= numFilled) {
                    encodeAtom(outStream, inbuf, j, bytesPerAtom());
                }
                else {
                    encodeAtom(outStream, inbuf, j, numFilled - j);
                }
                inStart += bytesPerAtom();
                j = inStart;
            }
            // Unlike encodeStream, this writes a suffix after every line, including a short last
            // line, before the length check ends the loop.
            writeLineSuffix(outStream);
            if (numFilled < bytesPerLine()) {
                break;
            }
        }

        endEncoding(outStream);
    }

    public void encodeBytesEager(byte[] someBytes, OutputStream outStream)
            throws IOException {
        encodeStreamEager(new ByteArrayInputStream(someBytes), outStream);
    }

    public String encodeBytesEagerToString(byte[] someBytes) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        ByteArrayInputStream inStream = new ByteArrayInputStream(someBytes);
        try {
            encodeStreamEager(inStream, outStream);
        }
        catch (Exception ex) {
            throw new Error("CharacterEncoder.encodeBuffer " +
                    "internal error");
        }
        // This uses the platform default charset, whereas encodeBytesToString uses ISO-8859-1.
        return outStream.toString();
    }

    public void encodeBufferEager(ByteBuffer bb, OutputStream outStream)
            throws IOException {
        encodeBytesEager(toByteArray(bb), outStream);
    }

    public String encodeBufferEagerToString(ByteBuffer bb) {
        return encodeBytesEagerToString(toByteArray(bb));
    }
}
