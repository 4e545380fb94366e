/*
 * Holds a cached response body and when it was stored, in seconds.
 */
package unnamed;

public class CacheEntry {
	public double timestamp;
	public Object data;
}
