package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stand-in for the push SDK's store of scheduled local messages (declared nowhere in this tree),
 * as MessageScheduler uses it: rows of (id, count left, status, flag, event, trigger time, created
 * time), times in milliseconds.
 */
public class AlarmDatabase extends SQLiteOpenHelper {
	private static final String TABLE = "alarms";
	private SQLiteDatabase db;

	public AlarmDatabase(Context context) {
		super(context.getApplicationContext(), "push_alarms.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL("CREATE TABLE alarms (_id INTEGER PRIMARY KEY, count INTEGER, status INTEGER, flag INTEGER,"
				+ " event TEXT, trigger_time INTEGER, created_time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
	}

	public void open() {
		db = getWritableDatabase();
	}

	@Override
	public synchronized void close() {
		super.close();
		db = null;
	}

	/** Rows with {@code count} runs left that are due at {@code now}. */
	public Cursor queryDue(int count, long now) {
		return db.query(TABLE, null, "count = ? AND trigger_time <= ?",
				new String[] { String.valueOf(count), String.valueOf(now) }, null, null, "trigger_time");
	}

	public Cursor queryById(long id, int flag) {
		return db.query(TABLE, null, "_id = ? AND flag = ?",
				new String[] { String.valueOf(id), String.valueOf(flag) }, null, null, null);
	}

	/** Rows with runs left that are due before {@code now + window}. */
	public Cursor queryUpcoming(long now, long window) {
		return db.query(TABLE, null, "count > 0 AND trigger_time <= ?",
				new String[] { String.valueOf(now + window) }, null, null, "trigger_time");
	}

	/**
	 * Reads the cursor's row into {@code record} (the first row when the cursor is not on one yet);
	 * with no row the record is cleared, its id 0.
	 */
	public void readRecord(Cursor cursor, AlarmRecord record) {
		if (cursor.isBeforeFirst()) {
			cursor.moveToFirst();
		}
		if (cursor.getCount() == 0 || cursor.isAfterLast()) {
			record.set(0L, 0, 0, 0, null, 0L, 0L);
			return;
		}
		record.set(cursor.getLong(cursor.getColumnIndex("_id")), cursor.getInt(cursor.getColumnIndex("count")),
				cursor.getInt(cursor.getColumnIndex("status")), cursor.getInt(cursor.getColumnIndex("flag")),
				cursor.getString(cursor.getColumnIndex("event")), cursor.getLong(cursor.getColumnIndex("trigger_time")),
				cursor.getLong(cursor.getColumnIndex("created_time")));
	}

	public long insert(long id, int count, int status, int flag, String event, long triggerTime, long createdTime) {
		ContentValues values = values(count, status, flag, event, triggerTime, createdTime);
		values.put("_id", id);
		return db.insert(TABLE, null, values);
	}

	public int update(long id, int count, int status, int flag, String event, long triggerTime, long createdTime) {
		return db.update(TABLE, values(count, status, flag, event, triggerTime, createdTime), "_id = ?",
				new String[] { String.valueOf(id) });
	}

	/** Drops the rows with no runs left; whether there were any. */
	public boolean cleanUp() {
		return db.delete(TABLE, "count = ?", new String[] { "0" }) > 0;
	}

	private static ContentValues values(int count, int status, int flag, String event, long triggerTime, long createdTime) {
		ContentValues values = new ContentValues();
		values.put("count", count);
		values.put("status", status);
		values.put("flag", flag);
		values.put("event", event);
		values.put("trigger_time", triggerTime);
		values.put("created_time", createdTime);
		return values;
	}
}
