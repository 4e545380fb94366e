package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.renvivex.ticket.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Uploads images to the image host R.string.qiniu_upload. A token signs an upload policy (bucket,
 * deadline, callback URL and body) with the access and secret keys; the host checks it, stores
 * the image under the key, calls the callback URL and answers with the callback's JSON reply.
 */
public class ResultDispatcher {
	private static final String BOUNDARY = "----ResultDispatcherBoundary";
	private final Context context;
	private final String accessKey;
	private final String secretKey;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public ResultDispatcher(Context context, String accessKey, String secretKey) {
		this.context = context;
		this.accessKey = accessKey;
		this.secretKey = secretKey;
	}

	/**
	 * Returns accessKey:sign:policy, where policy is the URL-safe Base64 of the JSON policy
	 * (scope, deadline an hour from now, callbackUrl, callbackBody) and sign the URL-safe Base64
	 * of its HMAC-SHA1 under the secret key. "$(key)" in callbackBody is replaced by the host.
	 */
	public String createUploadToken(String bucket, String callbackUrl, String callbackBody) {
		try {
			JSONObject policy = new JSONObject();
			policy.put("scope", bucket);
			policy.put("deadline", System.currentTimeMillis() / 1000 + 3600);
			policy.put("callbackUrl", callbackUrl);
			policy.put("callbackBody", callbackBody);
			String encodedPolicy = urlSafeBase64(policy.toString().getBytes("UTF-8"));

			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(secretKey.getBytes("UTF-8"), "HmacSHA1"));
			String sign = urlSafeBase64(mac.doFinal(encodedPolicy.getBytes("UTF-8")));
			return accessKey + ":" + sign + ":" + encodedPolicy;
		} catch (JSONException | UnsupportedEncodingException | GeneralSecurityException e) {
			// JSON, UTF-8 and HmacSHA1 are always there
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Sends the bitmap as a JPEG under key on a background thread. On the main looper the
	 * callback gets onSuccess with the host's JSON reply, or onFailure when the upload fails, the
	 * host answers with an error status or the reply is no JSON.
	 */
	public void upload(final Bitmap bitmap, final String key, final String token, final AsyncCallback callback) {
		final ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		final String url = context.getString(R.string.qiniu_upload);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final JSONObject reply = new JSONObject(post(url, token, key, jpeg.toByteArray()));
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.onSuccess(reply);
						}
					});
				} catch (final IOException | JSONException e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.onFailure(e);
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Posts the multipart form (token, key, file) and returns the reply text of a 2xx answer.
	 */
	private static String post(String url, String token, String key, byte[] image) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			DataOutputStream out = new DataOutputStream(connection.getOutputStream());
			writeField(out, "token", token);
			writeField(out, "key", key);
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
					+ key + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
			out.write(image);
			out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			out.close();

			int code = connection.getResponseCode();
			if (code / 100 != 2) {
				throw new IOException("图片上传失败（" + code + "）");
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}

	private static void writeField(DataOutputStream out, String name, String value) throws IOException {
		out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n"
				+ value + "\r\n").getBytes("UTF-8"));
	}

	private static String urlSafeBase64(byte[] data) {
		return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
	}
}
