/*
 * Static logging front end over android.util.Log. Each log method writes only when PushService.b
 * is true and its level is at least PushService.d, always under one fixed tag, with the caller's
 * tag and a fixed separator put before the message. The methods from onInit to onIdle have empty
 * bodies, so calls to them do nothing, and isEnabled returns false.
 */
package unnamed;

import android.util.Log;

import cn.jpush.android.service.PushService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public final class PushLogger {
    private static final String[] strings = new String[]{decode(""), decode(""), decode("")};
    /**
     * The pattern is read from strings, so strings must be declared above it: static fields
     * initialise in source order.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(strings[2]);
    private static ArrayList<String> logBuffer = new ArrayList();
    private static boolean initialized = false;
    private static boolean active = false;

    // Reverses the XOR mask applied to the embedded string constants.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            chars[index] = (char) (chars[index] ^ mask(index));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    private static int mask(int index) {
        switch (index % 5) {
            case 0:
                return 8;
            case 1:
                return 89;
            case 2:
                return 49;
            case 3:
                return 67;
            default:
                return 21;
        }
    }

    /**
     * Levels follow android.util.Log numbering, VERBOSE 2 to ERROR 6; e.g. with a threshold of 4,
     * info, warn and error pass while verbose and debug are dropped.
     */
    private static boolean isLevelEnabled(int level) {
        return level >= PushService.d;
    }

    public static void logVerbose(String tag, String message) {
        if (PushService.b && isLevelEnabled(2)) {
            Log.v(strings[1], tag + strings[0] + message);
        }
    }

    public static void logDebug(String tag, String message) {
        if (PushService.b && isLevelEnabled(3)) {
            Log.d(strings[1], tag + strings[0] + message);
        }
    }

    public static void logInfo(String tag, String message) {
        if (PushService.b && isLevelEnabled(4)) {
            Log.i(strings[1], tag + strings[0] + message);
        }
    }

    public static void logWarn(String tag, String message) {
        if (PushService.b && isLevelEnabled(5)) {
            Log.w(strings[1], tag + strings[0] + message);
        }
    }

    /**
     * Same gate as logWarn, with the throwable's stack trace passed to Log.w.
     */
    public static void logWarnWithThrowable(String tag, String message, Throwable t) {
        if (PushService.b && isLevelEnabled(5)) {
            Log.w(strings[1], tag + strings[0] + message, t);
        }
    }

    public static void logError(String tag, String message) {
        if (PushService.b && isLevelEnabled(6)) {
            Log.e(strings[1], tag + strings[0] + message);
        }
    }

    /**
     * Same gate as logError, with the throwable's stack trace passed to Log.e.
     */
    public static void logErrorWithThrowable(String tag, String message, Throwable t) {
        if (PushService.b && isLevelEnabled(6)) {
            Log.e(strings[1], tag + strings[0] + message, t);
        }
    }

    public static boolean isEnabled() {
        return false;
    }

    public static void onInit() {
    }

    public static void onStart() {
    }

    public static void onReset() {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void onStop() {
    }

    public static void onDestroy() {
    }

    public static void onRelease() {
    }

    public static void onIdle() {
    }
}
