package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the push SDK's report channel (declared nowhere in this tree): reports on messages
 * (shown, tapped, downloaded ...) are queued in MessageDatabase and sent by UDP to the report
 * server the push settings name.
 */
public final class ActionDispatcher {
	private static final String TARGET = "report";

	public static String serverHost;
	public static int serverPort;
	public static String fallbackHost;
	public static int fallbackPort;

	private ActionDispatcher() { }

	public static void setFirstTextOption(String host) {
		serverHost = host;
	}

	public static void setFirstIntOption(int port) {
		serverPort = port;
	}

	public static void setSecondTextOption(String host) {
		fallbackHost = host;
	}

	public static void setSecondIntOption(int port) {
		fallbackPort = port;
	}

	/** Queues the report that message {@code messageId} got to state {@code code}. */
	public static void report(String messageId, int code, Context context) {
		reportActionWithData(messageId, code, null, context);
	}

	/** Queues a report with data. */
	public static void reportActionWithData(String messageId, int code, String data, Context context) {
		JSONObject report = new JSONObject();
		try {
			report.put("msg_id", messageId);
			report.put("result", code);
			if (data != null) {
				report.put("data", data);
			}
			report.put("time", System.currentTimeMillis() / 1000L);
		} catch (JSONException e) {
			return;
		}
		MessageDatabase.insertMessage(context, TARGET, report.toString());
	}

	/** A report server is set and the device is online. */
	public static boolean isEnabled(Context context) {
		if (TextUtils.isEmpty(serverHost) || serverPort <= 0) {
			return false;
		}
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	/** Sends the queued reports, in the background, when the channel is enabled. */
	public static void refresh(final Context context) {
		if (!isEnabled(context)) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				sendQueued(context);
			}
		}).start();
	}

	private static void sendQueued(Context context) {
		Cursor cursor = MessageDatabase.queryAll(context);
		DatagramSocket socket = null;
		try {
			socket = new DatagramSocket();
			InetAddress address = InetAddress.getByName(serverHost);
			while (cursor.moveToNext()) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				body.write(cursor.getString(1).getBytes("UTF-8"));
				body.write(cursor.getString(2).getBytes("UTF-8"));
				byte[] packet = new byte[body.size() + 2];
				packet[0] = (byte) (body.size() >> 8);
				packet[1] = (byte) body.size();
				System.arraycopy(body.toByteArray(), 0, packet, 2, body.size());
				socket.send(new DatagramPacket(packet, packet.length, address, serverPort));
				MessageDatabase.delete(context, cursor.getLong(0));
			}
		} catch (IOException e) {
			// the rest stays queued
		} finally {
			cursor.close();
			if (socket != null) {
				socket.close();
			}
		}
	}
}
