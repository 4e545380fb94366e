/*
 * Holds an output byte buffer and the count of bytes written into it.
 */
package unnamed;

abstract class Base64Coder {

    public byte[] bytes;

    public int bytesWritten;
}
