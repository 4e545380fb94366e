package unnamed;

/**
 * Stores CacheEntry values by string key; HttpClient uses the URL plus raw query.
 */
public interface ResponseCache {
	public void put(String key, CacheEntry value);
	public CacheEntry get(String key);
	public void remove(String key);
	public boolean contains(String key);
	public void clear();
}
