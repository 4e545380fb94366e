/*
 * Stores scheduled alarm records in a shared AlarmDatabase and fires them as ordered broadcasts
 * limited to the app's own package. saveRecord stores or updates a record and, when it is due
 * within five minutes, posts a RecordRunnable on a main-thread handler. reloadAlarms does the same
 * for every upcoming record, and scheduleCheck runs CheckTaskRunnable on one background thread.
 * The database handle and the single AlarmRecord buffer are static, so every path overwrites the
 * same record object between its open and close calls.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MessageScheduler {
	/**
	 * Indexed by position: 2 is the log tag, 10 is the broadcast action, 8, 9, 11 and 12 are extra
	 * keys, and 13 is the permission suffix.
	 */
	static final String[] strings;

	static {
		// Decodes the obfuscated string table.
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			char[] chars = encoded[i].toCharArray();
			for (int j = 0; j < chars.length; j++) {
				int mask;
				// The mask cycles with position mod 5, so character 7 uses 7 % 5 = 2, mask 16, and
				// character 10 returns to mask 72.
				switch (j % 5) {
				case 0:
					mask = 72;
					break;
				case 1:
					mask = 35;
					break;
				case 2:
					mask = 16;
					break;
				case 3:
					mask = 110;
					break;
				default:
					mask = 59;
					break;
				}
				chars[j] = (char) (mask ^ chars[j]);
			}
			decoded[i] = new String(chars).intern();
		}
		strings = decoded;
	}

	/**
	 * Created lazily, so the first Context passed to getInstance is kept and Contexts passed in
	 * later calls are ignored.
	 */
	private static MessageScheduler instance = null;
	private static ExecutorService executor = Executors.newSingleThreadExecutor();
	static AlarmDatabase database = null;
	/**
	 * readRecord fills this one buffer for every query, both on the main thread and on the
	 * executor thread.
	 */
	static AlarmRecord record = new AlarmRecord();

	private Handler handler = null;
	Context context = null;
	String packageName = "";

	private MessageScheduler(Context context) {
		PushLogger.onRelease();
		// Bound to the main looper, so posted RecordRunnables run on the UI thread whatever thread
		// calls postCheck.
		this.handler = new Handler(Looper.getMainLooper());
		this.context = context;
		this.packageName = this.context.getPackageName();
	}

	public static MessageScheduler getInstance(Context context) {
		PushLogger.onRelease();
		if (instance == null)
			instance = new MessageScheduler(context);
		return instance;
	}

	/**
	 * A negative id posts nothing. A zero or negative delay posts at once, so a trigger 2000 ms in
	 * the past gives delay -2000 and runs immediately.
	 */
	private void postCheck(long id, long delay) {
		PushLogger.onRelease();
		if (id < 0L) {
			PushLogger.onStop();
		} else if (this.handler != null) {
			RecordRunnable runnable = new RecordRunnable(this, id);
			if (delay <= 0L) {
				PushLogger.onRelease();
				this.handler.post(runnable);
			} else {
				new StringBuilder(strings[0]).append(delay).toString();
				PushLogger.onRelease();
				this.handler.postDelayed(runnable, delay);
			}
		}
	}

	final void sendAlarmBroadcast(Context context, String event, String pkgName, String data) {
		PushLogger.onRelease();
		Intent intent = new Intent(strings[10]);
		intent.putExtra(strings[12], data);
		intent.putExtra(strings[9], pkgName);
		intent.putExtra(strings[11], event);
		intent.putExtra(strings[8], 1);
		// Adding the package name as a category means only receivers whose filter lists that
		// category match; the permission is the package name plus a fixed suffix.
		intent.addCategory(pkgName);
		context.sendOrderedBroadcast(intent, pkgName + strings[13]);
		PushLogger.onRelease();
	}

	/**
	 * If the stored count is positive, rewrites the row with count 0 and second field 1. Returns
	 * true even when the database throws.
	 */
	public static boolean processRecord(Context context, long recordId) {
		PushLogger.logDebug(strings[2], strings[5]);
		if (database == null) {
			database = new AlarmDatabase(context);
		}
		Cursor cursor = null;
		try {
			database.open();
			cursor = database.queryById(recordId, 0);
			database.readRecord(cursor, record);
			if (record.getCount() > 0) {
				new StringBuilder(strings[4]).append(record.getCount()).toString();
				PushLogger.onRelease();
				database.update(recordId, 0, 1, 0, record.getEventName(), record.getTriggerTime(), record.getCreatedTime());
			}
			database.close();
		} catch (Exception ignored) {
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return true;
	}

	/**
	 * Has no try, so an exception from open or cleanUp reaches the caller and close is skipped.
	 */
	public static void init(Context context) {
		PushLogger.logDebug(strings[2], strings[6]);
		if (database == null) {
			database = new AlarmDatabase(context);
		}
		database.open();
		if (database.cleanUp()) {
			PushLogger.onRelease();
		}
		database.close();
	}

	public final boolean saveRecord(Context context, AlarmItem alarmItem) {
		PushLogger.logDebug(strings[2], strings[1]);
		long now = System.currentTimeMillis();
		// Computed before the database write, so the five-minute test below measures from the call
		// time.
		long delay = alarmItem.getTriggerTime() - now;
		if (ActionDispatcher.isEnabled(context)) {
			PushLogger.onRelease();
		}
		if (database == null) {
			database = new AlarmDatabase(context);
		}
		Cursor cursor = null;
		try {
			database.open();
			cursor = database.queryById(alarmItem.getId(), 0);
			database.readRecord(cursor, record);
			// A buffer id that differs from the item's is treated as "no stored row", so a row is
			// inserted; otherwise the row is overwritten with count 1 and created time set to now.
			if (record.getId() != alarmItem.getId()) {
				database.insert(alarmItem.getId(), 1, 0, 0, alarmItem.getEventName(), alarmItem.getTriggerTime(), now);
			} else {
				database.update(alarmItem.getId(), 1, 0, 0, alarmItem.getEventName(), alarmItem.getTriggerTime(), now);
			}
			database.close();
		} catch (Exception ignored) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Only items due within 300000 ms are posted now: 240000 ms ahead posts, 600000 ms ahead
		// is only stored for reloadAlarms, which uses the same window.
		if (delay < 300000L) {
			postCheck(alarmItem.getId(), delay);
		}
		return true;
	}

	public final void reloadAlarms(Context context) {
		PushLogger.onRelease();
		try {
			if (database == null) {
				database = new AlarmDatabase(context);
			}
			Cursor cursor = null;
			try {
				database.open();
				long now = System.currentTimeMillis();
				cursor = database.queryUpcoming(now, 300000L);
				long delta;
				if (cursor.moveToFirst()) {
					do {
						database.readRecord(cursor, record);
						delta = record.getTriggerTime() - now;
						postCheck(record.getId(), delta);
					} while (cursor.moveToNext());
				}
				database.close();
			} catch (Exception ignored) {
				// Returns silently, so the outer catch only sees failures outside this block, such
				// as constructing AlarmDatabase.
				return;
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

		} catch (Exception e) {
			new StringBuilder(strings[7]).append(e).toString();
			PushLogger.onRelease();
			e.printStackTrace();
		}
	}

	public final void scheduleCheck(Context context) {
		PushLogger.onRelease();
		// One worker thread, so checks run one at a time in the order they are submitted.
		executor.execute(new CheckTaskRunnable(this, context));
	}
}
