/*
 * Keeps at most maxSize entries and evicts the least recently used. The keys list orders keys from
 * oldest to newest, while the table holds the values. contains does not refresh recency, but get
 * and put do.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class LruCache implements ResponseCache {
	private Hashtable<String, CacheEntry> entries = new Hashtable<String, CacheEntry>();
	private List<String> keys = new ArrayList<String>();
	private int maxSize = 20;

	public LruCache(int maxSize) {
		this.maxSize = maxSize;
	}
	
	public int getMaxSize() {
		return this.maxSize;
	}
	
	public LruCache setMaxSize(int maxSize) {
		this.maxSize = maxSize;
		return this;
	}
	
	@Override
	public void put(String key, CacheEntry value) {
		if (keys.contains(key)) {
			keys.remove(key);
		}
		keys.add(key);
		entries.put(key, value);
		// Example with maxSize 2: put a, put b, get a gives [b, a]; put c gives [b, a, c] and
		// evicts b. A smaller setMaxSize takes effect only on the next put.
		while (keys.size() > maxSize) {
			String head = keys.remove(0);
			entries.remove(head);
		}
	}

	@Override
	public void remove(String key) {
		if (keys.contains(key)) {
			keys.remove(key);
		}
		if (entries.containsKey(key)) {
			entries.remove(key);
		}
	}

	@Override
	public CacheEntry get(String key) {
		if (keys.contains(key)) {
			keys.remove(key);
			keys.add(key);
		}
		return entries.get(key);
	}

	@Override
	public boolean contains(String key) {
		return keys.contains(key);
	}
	
	@Override
	public void clear() {
		this.keys.clear();
		this.entries.clear();
	}

	public void dumpKeys() {
		for (String key : keys) {
			Logger.debug(key);
		}
	}
	
}
