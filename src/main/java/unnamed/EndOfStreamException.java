package unnamed;

import java.io.IOException;

/**
 * Thrown by a block codec when its input has no more blocks.
 */
public class EndOfStreamException extends IOException {
}
