/*
 * Base for block-by-block stream decoders driven through overridable hooks. decode wraps the input
 * in a PushbackInputStream, calls onHeader once, then repeatedly reads a block size and hands that
 * block to processBlock in pieces of at most chunkSize, calling onBlockEnd after each block. The
 * loop ends only when a hook throws EndOfStreamException, which runs onFooter and returns. The
 * four helpers send a string or stream through decode and return the output as bytes or a wrapped
 * ByteBuffer.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.nio.ByteBuffer;

public abstract class ChunkedStreamCodec {
    protected abstract int chunkSize();

    protected abstract int headerSize();

    protected void onHeader(PushbackInputStream input, OutputStream out) throws IOException {
    }

    protected void onFooter(PushbackInputStream input, OutputStream out) throws IOException {
    }

    protected int readBlockSize(PushbackInputStream input, OutputStream out) throws IOException {
        return headerSize();
    }

    protected void onBlockEnd(PushbackInputStream input, OutputStream out) throws IOException {
    }

    /**
     * By default this ends decoding at once, so a subclass that doesn't override it gets onHeader,
     * one readBlockSize, then onFooter.
     */
    protected void processBlock(PushbackInputStream input, OutputStream out, int size) throws IOException {
        throw new EndOfStreamException();
    }

    /**
     * Reads one byte at a time into buffer from offset; a stream that ends early returns the count
     * stored so far, or -1 if nothing was read.
     */
    protected int readFully(InputStream input, byte[] buffer, int offset, int length) throws IOException {
        int i = 0;
        while (i < length) {
            int b = input.read();
            if (b != -1) {
                buffer[i + offset] = (byte) b;
                i++;
            } else if (i != 0) {
                return i;
            } else {
                return -1;
            }
        }
        return length;
    }

    public void decode(InputStream input, OutputStream out) throws IOException {
        PushbackInputStream pback = new PushbackInputStream(input);
        onHeader(pback, out);
        int totalRead = 0;
        while (true) {
            try {
                int blockSize = readBlockSize(pback, out);
                int processed;
                // Full chunks are sent while more than one chunk remains; e.g. chunkSize 4 and
                // blockSize 10 gives pieces 4, 4 and a final 2, while blockSize 8 gives 4 then a
                // final full 4.
                for (processed = 0; chunkSize() + processed < blockSize; processed += chunkSize()) {
                    processBlock(pback, out, chunkSize());
                    totalRead += chunkSize();
                }
                if (chunkSize() + processed == blockSize) {
                    processBlock(pback, out, chunkSize());
                    totalRead += chunkSize();
                } else {
                    processBlock(pback, out, blockSize - processed);
                    totalRead += blockSize - processed;
                }
                onBlockEnd(pback, out);
            } catch (EndOfStreamException e) {
                onFooter(pback, out);
                return;
            }
        }
    }

    public byte[] decodeStringToBytes(String encoded) throws IOException {
        byte[] bytes = new byte[encoded.length()];
        // The deprecated getBytes overload keeps only the low eight bits of each char, so each
        // character becomes one byte.
        encoded.getBytes(0, encoded.length(), bytes, 0);
        InputStream in = new ByteArrayInputStream(bytes);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        decode(in, out);
        return out.toByteArray();
    }

    public byte[] decodeStreamToBytes(InputStream input) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        decode(input, out);
        return out.toByteArray();
    }

    public ByteBuffer decodeStringToBuffer(String encoded) throws IOException {
        return ByteBuffer.wrap(decodeStringToBytes(encoded));
    }

    public ByteBuffer decodeStreamToBuffer(InputStream input) throws IOException {
        return ByteBuffer.wrap(decodeStreamToBytes(input));
    }
}
