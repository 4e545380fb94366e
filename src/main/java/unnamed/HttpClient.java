/*
 * Runs HTTP requests on one background thread and delivers each Response through an Android
 * Handler. execute wraps a Request in a RequestTask. The task first checks the response cache,
 * then opens an HttpURLConnection, with a query string for non-POST methods or a form body for
 * POST. It then records a session cookie, parses the body with the request's parser and posts the
 * Response. ResultHandler calls the listeners registered for the request's URL, then the request's
 * own callback. The session cookie, the cache and the listener table are shared by every request
 * sent through one client.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HttpClient {
	public boolean debug = false;
	public boolean sendCookies = true;
	
	private ResponseCache cache = new LruCache(20);
	/**
	 * Empty means no cookie. Each response's first Set-Cookie header replaces it, and later
	 * requests send it while sendCookies is true.
	 */
	private String sessionCookie = "";
	private Parser defaultParser = new StringParser();
	private Hashtable<String, ArrayList<Callback>> listeners = new Hashtable<String, ArrayList<Callback>>();
	/**
	 * One thread runs the tasks one at a time in submission order, so a cookie set by one response
	 * is seen by the next request.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * Built without a Looper argument, so it binds to the Looper of the thread that constructs
	 * HttpClient; create() must be called on a thread that has one, such as the main thread.
	 */
	private ResultHandler handler = new ResultHandler();
	
	private HttpClient() { }

	public static HttpClient create() {
		return new HttpClient();
	}

	public HttpClient setDebug(boolean value) {
		debug = value;
		return this;
	}
	
	public HttpClient setSendCookies(boolean value) {
		sendCookies = value;
		return this;
	}
	
	public HttpClient setCache(ResponseCache cache) {
		this.cache = cache;
		return this;
	}
	
	public ResponseCache getCache() {
		return cache;
	}
	
	/**
	 * Listeners are keyed by the bare URL without params, and adding the same listener twice makes
	 * it run twice per response.
	 */
	public HttpClient addListener(Callback listener, String url) {
		if (this.listeners.containsKey(url)) {
			this.listeners.get(url).add(listener);
		}
		else {
			ArrayList<Callback> callbacks = new ArrayList<Callback>();
			callbacks.add(listener);
			this.listeners.put(url, callbacks);
		}
		return this;
	}
	
	/**
	 * Removes one occurrence only; a list left empty stays in the table.
	 */
	public HttpClient removeListener(Callback listener, String url) {
		if (this.listeners.containsKey(url)) {
			ArrayList<Callback> callbacks = this.listeners.get(url);
			if (callbacks.contains(listener)) {
				callbacks.remove(listener);
			}
		}
		return this;
	}

	public void execute(final Request request) {
		RequestTask task = new RequestTask(request);
		this.executor.execute(task);
	}
	
	class RequestTask implements Runnable {
		private Request request;
		
		public RequestTask(Request request) {
			this.request = request;
		}
		
		@SuppressWarnings("unchecked")
		@Override
		public void run() {
			HttpURLConnection connection = null;
			InputStream ins = null;
			Object result = null;
			int responseCode = -999;
			
			// Raw, unencoded params, used only for the debug log and the cache key.
			String pString = buildQuery(request.params, "=", "&");
			if (debug) {
				// the session cookie is masked so it does not reach log sinks
				Logger.debug(new StringBuffer()
					.append("==========>")
					.append("\n")
					.append("url: ")
					.append(request.url)
					.append("\n")
					.append("params: ")
					.append(pString)
					.append("\n")
					.append("sessionId: ")
					.append(sessionCookie.equals("") ? "" : "***")
					.append("\n")
					.append("method: ")
					.append(request.method)
					.toString());
			}
			
			// Example: url "/items" with params {page=2} gives the key "/items?page=2". Because
			// the values are raw, the key can differ from the query string actually sent.
			String cacheUrl = new StringBuffer()
				.append(request.url)
				.append("?")
				.append(pString)
				.toString();

			if (request.useCache) {
				if (cache.get(cacheUrl) != null) {
					CacheEntry entry = cache.get(cacheUrl);
					// Example: an entry stored at 1000.0 s and read at 1008.5 s with cacheSeconds
					// 10 has age 8.5 ≤ 10, so its data is posted as code 200 without any network
					// access.
					if (currentTimeSeconds() - entry.timestamp <= request.cacheSeconds) {
						if (debug) {
							Logger.debug(new StringBuffer()
								.append("<==========")
								.append("\n")
								.append("result(cache): ")
								.append("\n")
								.append(entry.data)
								.toString());
						}

						postResult(new Response(request, 200, entry.data));
						return;
					}
				}
			}
			
			// GET and any other non-POST method
			if (!request.method.equals(HttpMethod.POST)) {
				try {
					String urlParam = encodeQuery(request);
					String urlString = request.url;
					// "?" is appended only when there is at least one param.
					if (!(urlParam == null || urlParam.length() <= 0)) {
						urlString += "?";
						urlString += urlParam;
					}
					URL u = new URL(urlString);

					// This branch sets no request method, so the connection uses
					// HttpURLConnection's default GET for every non-POST method.
					connection = (HttpURLConnection) u.openConnection();
					connection.setDoInput(true);
					connection.setConnectTimeout(request.connectTimeout);
					connection.setReadTimeout(request.readTimeout);
					if (sendCookies && (!sessionCookie.equals(""))) {
						connection.setRequestProperty("Cookie", sessionCookie);
					}
					
					if (request.headers != null) {
						for (Object hKey : request.headers.keySet()) {
							connection.setRequestProperty((String)hKey, request.headers.get(hKey));
						}
					}
					connection.connect();
				}
				catch (MalformedURLException ex) {
					// 999 marks a failure before any HTTP status was received; Response.isSuccess
					// reports false for it.
					postResult(new Response(request, 999, null));
					Logger.error(ex.getMessage());
					return;
				}
				catch (UnsupportedEncodingException ex2) {
					postResult(new Response(request, 999, null));
					Logger.error(ex2.getMessage());
					return;
				}
				catch (IOException ex3) {
					postResult(new Response(request, 999, null));
					Logger.error(ex3.getMessage());
					return;
				}
			}
			// POST
			else {
				// The body is URL encoded in request.charset.
				try {
					// Encoding happens before the connection is opened, so an unknown charset
					// fails here without any network traffic.
					String postParam = encodeQuery(request);
					URL u = new URL(request.url);
					connection = (HttpURLConnection)u.openConnection();
					connection.setDoInput(true);
					connection.setDoOutput(true);
					connection.setRequestMethod(request.method);
					connection.setConnectTimeout(request.connectTimeout);
					connection.setReadTimeout(request.readTimeout);
					if (sendCookies && !sessionCookie.equals("")) {
						connection.setRequestProperty("Cookie", sessionCookie);
					}
					if (request.headers != null) {
						for (Object hKey : request.headers.keySet()) {
							connection.setRequestProperty((String)hKey, request.headers.get(hKey));
						}
					}
					connection.connect();
					
					// The body can only be written after connect; because the values are already
					// URL encoded, the writer's charset affects only the keys.
					OutputStream outs = connection.getOutputStream();
					OutputStreamWriter listWriter = new OutputStreamWriter(outs, request.charset);
					listWriter.write(postParam);
					listWriter.flush();
					outs.flush();
					outs.close();
					listWriter.close();
				}
				catch (MalformedURLException ex) {
					postResult(new Response(request, 999, null));
					Logger.error(ex.getMessage());
					return;
				}
				catch (UnsupportedEncodingException ex2) {
					postResult(new Response(request, 999, null));
					Logger.error(ex2.getMessage());
					return;
				}
				catch (ProtocolException ex3) {
					postResult(new Response(request, 999, null));
					Logger.error(ex3.getMessage());
					return;
				}
				catch (IOException ex4) {
					postResult(new Response(request, 999, null));
					Logger.error(ex4.getMessage());
					return;
				}
			}

			if (sendCookies) {
				// Index 0 is the status line, whose key HttpURLConnection reports as null, so the
				// scan starts at 1 and stops at the first null key. Only the first Set-Cookie is
				// kept, cut at its first ';': "sid=abc; Path=/" becomes "sid=abc".
				int idx = 1;
				while (true) {
					String headerFieldKey = connection.getHeaderFieldKey(idx);
					if (headerFieldKey == null) {
						break;
					}
					if (headerFieldKey.equalsIgnoreCase("Set-Cookie")) {
						String sessionValue = connection.getHeaderField(idx);
						int sessionIdLength = sessionValue.indexOf(";");
						sessionCookie = sessionIdLength >= 0 ? sessionValue.substring(0, sessionIdLength) : sessionValue;
						break;
					}
					idx++;
				}
			}
			
			try {
				responseCode = connection.getResponseCode();
				// Codes 200–399 are parsed; any other code is posted with a null body, and the
				// error stream is not read.
				if (responseCode >= 200 && responseCode < 400) {
					ins = connection.getInputStream();
					if (request.parser == null) {
						result = defaultParser.parse(ins);
					}
					else {
						result = request.parser.parse(ins);
					}
				}
				else {
					postResult(new Response(request, responseCode, null));
					return;
				}
			}
			catch (IOException ex) {
				postResult(new Response(request, 999, null));
				Logger.error(ex.getMessage());
				return;
			}
			finally {
				// This finally block also runs on the early returns above, so the stream is closed
				// and the connection disconnected on every path past this point.
				if (ins != null) {
					try {
						ins.close();
					}
					catch (IOException ex) { }
				}
				connection.disconnect();
			}

			if (debug) {
				Logger.debug(new StringBuffer()
					.append("<==========")
					.append("\n")
					.append("result: ")
					.append("\n")
					.append(result)
					.toString());
			}

			// Only a 200 with a non-null result is cached, under the same raw key the lookup above
			// used.
			if (responseCode == 200 && request.useCache && result != null) {
				CacheEntry entry = new CacheEntry();
				entry.data = result;
				entry.timestamp = currentTimeSeconds();
				cache.put(cacheUrl, entry);
			}
			
			postResult(new Response(request, responseCode, result));
		}
	}
	
	class ResultHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			Response resp = (Response)msg.obj;
			Request req = resp.request;

			// This runs on the handler's thread; URL listeners are called before the request's own
			// callback.
			if (listeners.containsKey(req.url)) {
				for (unnamed.Callback listener : listeners.get(req.url)) {
					listener.onResponse(resp);
				}
			}

			if (req.callback != null) {
				req.callback.onResponse(resp);
			}
		}
	}
	
	/**
	 * Appends key, operator, value and separator for each entry, then trims the final separator:
	 * {a=1,b=2} gives "a=1&b=2&", then "a=1&b=2". An empty map gives "". The order follows the
	 * map's iteration order, not the order of insertion.
	 */
	private String buildQuery(Map data, String operator, String seperator) {
		StringBuffer queryString = new StringBuffer();
		for (Object key : data.keySet()) {
			queryString.append(key).append(operator).append(data.get(key)).append(seperator);
		}
		if (queryString.length() > 0) {
			queryString.delete(queryString.length() - seperator.length(), queryString.length());
		}
		return queryString.toString();
	}
	
	/** The request's params as "a=1&b=2", each value URL encoded in request.charset. */
	private String encodeQuery(Request request) throws UnsupportedEncodingException {
		Hashtable encoded = new Hashtable();
		for (Object pKey : request.params.keySet()) {
			// Keys are not encoded. An unknown charset throws UnsupportedEncodingException, which
			// run turns into a 999 response.
			encoded.put(pKey, URLEncoder.encode(request.params.get(pKey), request.charset));
		}
		return buildQuery(encoded, "=", "&");
	}
	
	/**
	 * Each return in run is preceded by exactly one call here, so every request produces a single
	 * Response.
	 */
	private void postResult(Response response) {
		Message msg = new Message();
		msg.what = 0;
		msg.obj = response;
		handler.sendMessage(msg);
	}
	
	/**
	 * Seconds with a fraction, such as 1500 ms giving 1.5.
	 */
	private double currentTimeSeconds() {
		return System.currentTimeMillis() / 1000.0;
	}
}
