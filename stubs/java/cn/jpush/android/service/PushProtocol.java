package cn.jpush.android.service;

/**
 * Stand-in for the push SDK's native connection library, which can't be had here: plain Java that
 * opens no connection and answers every call with a failure.
 */
public class PushProtocol {
	/** No connection handle. */
	public static long InitConn() {
		return 0L;
	}

	/** Closing gives back the empty handle. */
	public static long Close(long handle) {
		return 0L;
	}

	public static int InitPush(long handle, String host, int port) {
		return -1;
	}

	public static int LogPushWithBack(long handle, byte[] reply, long uid, String password, String appKey, int version) {
		return -1;
	}

	public static int RecvPush(long handle, byte[] buffer, int timeoutSeconds) {
		return -1;
	}

	public static String GetEsg(long handle) {
		return "no push connection";
	}
}
