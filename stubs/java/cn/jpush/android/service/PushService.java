package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

/**
 * Stand-in for the push SDK's service (the push service can't be had here). It keeps the settings
 * and connection state that the bundled push pieces in {@code unnamed} read and write, under the
 * short names they use; it opens no connection ({@link PushProtocol} answers with failures).
 */
public class PushService extends Service {
	private static final String TAG = "PushService";

	/** Id of the thread that runs the push connection. */
	public static long a = -1L;
	/** Debug logging on. */
	public static boolean b;
	public static boolean B;
	public static boolean C;
	public static boolean q;
	public static boolean r;
	/** A Wi-Fi / cell locating is running. */
	public static boolean z;
	/** Lowest log level written. */
	public static int d = 2;
	public static int i;
	public static int p;
	public static int D;
	public static String o;
	public static String A;
	/** Password seed of this device's push account. */
	public static String t;
	/** Interval between statistics reports, seconds (0: the default of a day). */
	public static long e;
	/** Server time at the last login, seconds. */
	public static long m;
	/** Local time at the last login, seconds. */
	public static long n;
	/** This device's push account id (0: not registered). */
	public static long s;

	// Settings the bundled pieces pass in; kept as given.
	private static String hostName;
	private static String address;
	private static int port;
	private static boolean flagA;
	private static boolean flagB;
	private static boolean flagC;
	private static boolean flagD;
	private static int valueB;
	private static int valueC;
	private static int valueD;
	private static String textB;
	private static String textC;
	private static String textD;

	/** Handle of the (never opened) connection. */
	public long v;
	/** Receive buffer of the connection. */
	public byte[] w;
	private int state;
	private long lastPing;
	private final Handler handler = new Handler();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/** Server time now, seconds: the server time at login plus the time passed since. */
	public static long a(Context context) {
		return m + Math.abs(System.currentTimeMillis() / 1000L - n);
	}

	public static String b(Context context) {
		return t;
	}

	/** The first {@code length} bytes as hex. */
	public static String a(byte[] data, int length) {
		StringBuilder text = new StringBuilder();
		for (int index = 0; index < length && index < data.length; index++) {
			text.append(String.format("%02x", data[index] & 0xff));
		}
		return text.toString();
	}

	public static long l() {
		return e > 0 ? e : 86400L;
	}

	/** Marks the calling thread as the push connection's. */
	public static void b() {
		a = Thread.currentThread().getId();
	}

	public static void a(String host) {
		hostName = host;
	}

	public static String g() {
		return hostName;
	}

	public static void e(String serverAddress) {
		address = serverAddress;
	}

	public static String h() {
		return address;
	}

	public static boolean j() {
		return address != null;
	}

	public static void a(int serverPort) {
		port = serverPort;
	}

	public static int i() {
		return port;
	}

	/** The address to use when none was resolved: the host name as set. */
	public static String c(Context context) {
		return hostName;
	}

	public static void a(boolean value) {
		flagA = value;
	}

	public static boolean k() {
		return flagA;
	}

	public static void b(boolean value) {
		flagB = value;
	}

	public static void c(boolean value) {
		flagC = value;
	}

	public static void d(boolean value) {
		flagD = value;
	}

	public static void b(int value) {
		valueB = value;
	}

	public static void c(int value) {
		valueC = value;
	}

	public static void d(int value) {
		valueD = value;
	}

	public static void b(String value) {
		textB = value;
	}

	public static void c(String value) {
		textC = value;
	}

	public static void d(String value) {
		textD = value;
	}

	/** Sends a keep-alive on the connection (there is none: only the time is kept). */
	public static void a(PushService service) {
		service.lastPing = System.currentTimeMillis();
	}

	/** Sends a keep-alive after {@code delayMs}. */
	public static void b(final PushService service, int delayMs) {
		service.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				a(service);
			}
		}, delayMs);
	}

	/** The connection is given up after {@code delayMs}: the service stops. */
	public static void a(final PushService service, long delayMs) {
		service.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				service.stopSelf();
			}
		}, delayMs);
	}

	/** Prepares a connection. */
	public void c() {
		w = new byte[8192];
		state = 0;
	}

	/** This device has no push account yet. */
	public void d() {
		log("not registered");
	}

	/** The login was refused. */
	public void e() {
		log("login refused");
		stopSelf();
	}

	/** {@code length} bytes arrived in {@link #w}. */
	public void e(int length) {
		log("received " + length + " bytes");
	}

	/** Logged in. */
	public void f() {
		state = 1;
	}

	/** The connection closed with {@code result}. */
	public void f(int result) {
		state = 0;
		log("connection closed: " + result);
	}

	public void a(int newState, String text) {
		state = newState;
		log(text);
	}

	private static void log(String text) {
		if (b) {
			Log.d(TAG, text);
		}
	}
}
