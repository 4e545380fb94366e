/*
 * A mutable description of one HTTP call, with setters that return this for chaining. The defaults
 * are GET, UTF-8, StringParser and no caching with a 10-second window. Timeouts are in
 * milliseconds.
 */
package unnamed;

import java.util.Hashtable;

public class Request {
	public String url = "";
	public String method = HttpMethod.GET;
	public Hashtable<String, String> params = new Hashtable<String, String>();
	public Hashtable<String, String> headers = new Hashtable<String, String>();
	public String charset = "UTF-8";
	public Parser parser = new StringParser();
	/**
	 * Called after any listeners registered on HttpClient for this URL.
	 */
	public Callback callback = null;
	
	public boolean useCache = false;
	/**
	 * Seconds a cached body stays valid; used only when useCache is true.
	 */
	public int cacheSeconds = 10;
	
	public int connectTimeout = 5 * 1000;
	public int readTimeout = 10 * 1000;
	
	public Request() {
		// Both constructors add this User-Agent; setHeaders replaces the whole table, which drops
		// it unless the new table includes one.
		headers.put("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.0)");
	}
	
	public Request(String url) {
		this.url = url;
		headers.put("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.0)");
	}
	
	public Request setUrl(String url) {
		this.url = url;
		return this;
	}
	
	public Request setParams(Hashtable<String, String> params) {
		// Replaces the table; it must not be null, because HttpClient iterates its keys.
		this.params = params;
		return this;
	}
	
	public Request setMethod(String method) {
		this.method = method;
		return this;
	}
	
	public Request setHeaders(Hashtable<String, String> headers) {
		this.headers = headers;
		return this;
	}
	
	public Request setCharset(String charset) {
		this.charset = charset;
		return this;
	}
	
	public Request setParser(Parser parser) {
		this.parser = parser;
		return this;
	}
	
	public Request setCallback(Callback callback) {
		this.callback = callback;
		return this;
	}
	
	public Request setUseCache(boolean value) {
		this.useCache = value;
		return this;
	}
	
	public Request setCacheSeconds(int value) {
		this.cacheSeconds = value;
		return this;
	}
	
	public Request setConnectTimeout(int value) {
		this.connectTimeout = value;
		return this;
	}
	
	public Request setReadTimeout(int value) {
		this.readTimeout = value;
		return this;
	}
}
