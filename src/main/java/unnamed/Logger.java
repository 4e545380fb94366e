/*
 * Routes log messages to registered LogSinks and, depending on the level, to Android logcat. The
 * static methods share one lazily created instance. Every message goes to all sinks whatever the
 * level, while logcat gets it only when currentLevel is at least the message's level. The
 * single-argument overloads use TAG.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class Logger {
	private static Logger instance = null;
	/**
	 * Sinks run on the caller's thread in the order they were added; a sink added twice receives
	 * each message twice.
	 */
	private List<LogSink> sinks = new ArrayList<LogSink>();
	
	public static String TAG = "demokit";
	public static int LEVEL_NONE = 0;
	public static int LEVEL_ERROR = 1;
	public static int LEVEL_WARN = 2;
	public static int LEVEL_INFO = 3;
	public static int LEVEL_DEBUG = 4;
	public static int LEVEL_VERBOSE = 5;
	
	/**
	 * Starts at LEVEL_NONE, so nothing reaches logcat until it is raised. Example: LEVEL_WARN (2)
	 * lets error and warn through and drops info, debug and verbose.
	 */
	public static int currentLevel = LEVEL_NONE;

	/**
	 * The level the application sets at start: errors reach logcat.
	 */
	public static int defaultLevel = LEVEL_ERROR;

	private Logger() { }

	private static Logger getInstance() {
		if (instance == null) {
			instance = new Logger();
		}
		return instance;
	}

	private void logError(String tag, String message) {
		dispatch(LEVEL_ERROR, tag, message);
		if (currentLevel >= LEVEL_ERROR) {
			Log.e(tag, message);
		}
	}

	private void logWarn(String tag, String message) {
		dispatch(LEVEL_WARN, tag, message);
		if (currentLevel >= LEVEL_WARN) {
			Log.w(tag, message);
		}
	}

	private void logInfo(String tag, String message) {
		dispatch(LEVEL_INFO, tag, message);
		if (currentLevel >= LEVEL_INFO) {
			Log.i(tag, message);
		}
	}

	private void logDebug(String tag, String message) {
		dispatch(LEVEL_DEBUG, tag, message);
		if (currentLevel >= LEVEL_DEBUG) {
			Log.d(tag, message);
		}
	}

	private void logVerbose(String tag, String message) {
		dispatch(LEVEL_VERBOSE, tag, message);
		if (currentLevel >= LEVEL_VERBOSE) {
			Log.v(tag, message);
		}
	}
	
	/**
	 * Runs before the logcat check, so sinks see messages that logcat filters out.
	 */
	private void dispatch(int level, String tag, String message) {
		for (LogSink sink : sinks) {
			sink.log(level, tag, message);
		}
	}
	
	public static void addSink(LogSink sink) {
		Logger l = Logger.getInstance();
		l.sinks.add(sink);
	}
	
	public static void removeSink(LogSink sink) {
		Logger l = Logger.getInstance();
		// Removes only the first occurrence of the sink.
		l.sinks.remove(sink);		
	}
	
	public static void error(String tag, String message) {
		Logger l = Logger.getInstance();
		l.logError(tag, message);
	}

	public static void warn(String tag, String message) {
		Logger l = Logger.getInstance();
		l.logWarn(tag, message);
	}

	public static void info(String tag, String message) {
		Logger l = Logger.getInstance();
		l.logInfo(tag, message);
	}

	public static void debug(String tag, String message) {
		Logger l = Logger.getInstance();
		l.logDebug(tag, message);
	}

	public static void verbose(String tag, String message) {
		Logger l = Logger.getInstance();
		l.logVerbose(tag, message);
	}

	public static void error(String message) {
		Logger l = Logger.getInstance();
		l.logError(TAG, message);
	}

	public static void warn(String message) {
		Logger l = Logger.getInstance();
		l.logWarn(TAG, message);
	}

	public static void info(String message) {
		Logger l = Logger.getInstance();
		l.logInfo(TAG, message);
	}

	public static void debug(String message) {
		Logger l = Logger.getInstance();
		l.logDebug(TAG, message);
	}

	public static void verbose(String message) {
		Logger l = Logger.getInstance();
		l.logVerbose(TAG, message);
	}
}
