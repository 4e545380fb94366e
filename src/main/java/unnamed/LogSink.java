package unnamed;

/**
 * Gets every message Logger dispatches, with level, tag and text.
 */
public interface LogSink {
	public void log(int level, String tag, String content);
}
