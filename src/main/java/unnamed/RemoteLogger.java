/*
 * A LogSink that sends each message as a URL-encoded form POST to one fixed URL. log builds the
 * fields and queues a PostTask on this sink's own single-thread executor. Posting therefore never
 * blocks the caller, and messages go out one at a time in order.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RemoteLogger implements LogSink {
	private String url;
	private ExecutorService executor = Executors.newSingleThreadExecutor();

	public RemoteLogger(String url) {
		this.url = url;
	}
	
	@Override
	public void log(int level, String tag, String content) {
		Map params = new HashMap();
		// The level is sent as its number, such as "1" for error.
		params.put("level", String.valueOf(level));
		params.put("tag", tag);
		params.put("message", content);
		PostTask postTask = new PostTask(url, params);
		executor.execute(postTask);
	}

	class PostTask implements Runnable {
		private String url;
		private Map params;
		
		public PostTask(String url, Map params) {
			this.url = url;
			this.params = params;
		}
		
		@Override
		public void run() {
			HttpURLConnection connection = null;
			try {
				URL u = new URL(url);
				connection = (HttpURLConnection)u.openConnection();
				connection.setDoOutput(true);
				connection.setDoInput(true);
				connection.setRequestMethod("POST");
				connection.connect();
				
				String pString = buildQuery(params, "=", "&");
				
				OutputStream outs = connection.getOutputStream();
				OutputStreamWriter listWriter = new OutputStreamWriter(outs);
				listWriter.write(pString);
				listWriter.flush();
				outs.flush();
				outs.close();
				listWriter.close();

				// Opening the response stream makes the request complete; the body itself is
				// ignored.
				InputStream ins = connection.getInputStream();
				ins.close();
			}
			catch (Exception ex) {
				// Every failure, including a malformed URL, is dropped without any report.
				;
			}
			finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
		}
	}
	
	private String buildQuery(Map data, String operator, String seperator) {
		StringBuffer queryString = new StringBuffer();
		for (Object key : data.keySet()) {
			// String.valueOf turns a null tag or message into "null". Values are UTF-8 encoded but
			// keys are not, so the body is plain ASCII and the writer's default charset does not
			// change it.
			String value = String.valueOf(data.get(key));
			try {
				value = URLEncoder.encode(value, "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
			queryString.append(key).append(operator).append(value).append(seperator);
		}
		if (queryString.length() > 0) {
			queryString.delete(queryString.length() - seperator.length(), queryString.length());
		}
		return queryString.toString();
	}
}
