/*
 * Stores (target, message) rows with creation time in one SQLite table via a lazily made shared
 * helper; reads return them by ascending _id.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stand-in for the push SDK's store of messages not yet sent (declared nowhere in this tree): an
 * SQLite table of (target, message) rows.
 */
public final class MessageDatabase extends SQLiteOpenHelper {
	private static MessageDatabase instance;

	private MessageDatabase(Context context) {
		super(context.getApplicationContext(), "push_messages.db", null, 1);
	}

	private static synchronized MessageDatabase get(Context context) {
		if (instance == null) {
			instance = new MessageDatabase(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE messages (_id INTEGER PRIMARY KEY AUTOINCREMENT, target TEXT, message TEXT, created INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public static void insertMessage(Context context, String target, String message) {
		ContentValues values = new ContentValues();
		values.put("target", target);
		values.put("message", message);
		values.put("created", System.currentTimeMillis());
		get(context).getWritableDatabase().insert("messages", null, values);
	}

	/** All queued rows, oldest first: _id, target, message. */
	static Cursor queryAll(Context context) {
		return get(context).getReadableDatabase().query("messages", new String[] { "_id", "target", "message" },
				null, null, null, null, "_id");
	}

	static void delete(Context context, long id) {
		get(context).getWritableDatabase().delete("messages", "_id = ?", new String[] { String.valueOf(id) });
	}
}
