/*
 * Wraps one SQLite database opened through SQLiteOpenHelper and runs raw SQL for the rest of the
 * app. It builds the schema from a raw resource and applies upgrades from further resources
 * registered by the version they upgrade from. Each query method opens a readable database and
 * turns every cell into a Java object by its type, then closes the cursor and the database. Write
 * methods do the same with a writable database. setSchemaResId must be called before the database
 * is first opened, because onCreate reads the schema from that resource.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class DatabaseHelper extends SQLiteOpenHelper implements DatabaseApi {
	private Context context;
	private int schemaResId = -1;
	/**
	 * Maps an old schema version to the raw resource whose lines upgrade from it; registering the
	 * same version again replaces the earlier resource.
	 */
	private Hashtable<Integer, Integer> upgradeResIds = new Hashtable<Integer, Integer>();
	
	public DatabaseHelper(Context context, String dbName, int dbVersion) {
		super(context, dbName, null, dbVersion);
		this.context = context;
	}

	public DatabaseHelper setSchemaResId(int resId) {
		schemaResId = resId;
		return this;
	}
	
	public DatabaseHelper addUpgradeResource(int oldVersion, int resId) {
		upgradeResIds.put(oldVersion, resId);
		return this;
	}
	
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public List<Map<String, Object>> queryList(String sql) {
		List<Map<String, Object>> results = new ArrayList<Map<String, Object>>();
		SQLiteDatabase database = this.getReadableDatabase();
		Cursor cursor = database.rawQuery(sql, null);
		String[] colNames = null;
		int columnCount = cursor.getColumnCount();
		colNames = new String[columnCount];
		for (int i = 0; i < columnCount; i++) {
			colNames[i] = cursor.getColumnName(i);
		}
		while (cursor.moveToNext()) {
			Map<String, Object> row = new HashMap<String, Object>();
			for (int i = 0; i < columnCount; i++) {
				// The type is checked per cell because SQLite types each value, so one column can
				// give an Integer in one row and a String in the next.
				int colType = cursor.getType(i);
				if (colType == Cursor.FIELD_TYPE_BLOB) {
					row.put(colNames[i], cursor.getBlob(i));
				}
				else if (colType == Cursor.FIELD_TYPE_FLOAT) {
					row.put(colNames[i], cursor.getFloat(i));
				}
				else if (colType == Cursor.FIELD_TYPE_INTEGER) {
					row.put(colNames[i], cursor.getInt(i));
				}
				else if (colType == Cursor.FIELD_TYPE_NULL) {
					// A NULL cell still gets its key, mapped to null, so containsKey is true for
					// it.
					row.put(colNames[i], null);
				}
				else if (colType == Cursor.FIELD_TYPE_STRING) {
					row.put(colNames[i], cursor.getString(i));
				}
			}
			results.add(row);
		}
		cursor.close();
		database.close();
		return results;
	}
	
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public Map<String, Object> queryMap(String sql, String... args) {
		Map<String, Object> result = null;
		SQLiteDatabase database = this.getReadableDatabase();
		Cursor cursor = database.rawQuery(sql, args);
		String[] colNames = null;
		int columnCount = cursor.getColumnCount();
		colNames = new String[columnCount];
		for (int i = 0; i < columnCount; i++) {
			colNames[i] = cursor.getColumnName(i);
		}
		if (cursor.moveToNext()) {
			result = new HashMap<String, Object>();
			for (int i = 0; i < columnCount; i++) {
				int colType = cursor.getType(i);
				if (colType == Cursor.FIELD_TYPE_BLOB) {
					result.put(colNames[i], cursor.getBlob(i));
				}
				else if (colType == Cursor.FIELD_TYPE_FLOAT) {
					result.put(colNames[i], cursor.getFloat(i));
				}
				else if (colType == Cursor.FIELD_TYPE_INTEGER) {
					result.put(colNames[i], cursor.getInt(i));
				}
				else if (colType == Cursor.FIELD_TYPE_NULL) {
					result.put(colNames[i], null);
				}
				else if (colType == Cursor.FIELD_TYPE_STRING) {
					result.put(colNames[i], cursor.getString(i));
				}
			}
		}
		cursor.close();
		database.close();
		return result;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public Object queryValue(String sql) {
		Object result = null;
		SQLiteDatabase database = this.getReadableDatabase();
		Cursor cursor = database.rawQuery(sql, null);
		if (cursor.moveToNext()) {
			int colType = cursor.getType(0);
			if (colType == Cursor.FIELD_TYPE_BLOB) {
				result = cursor.getBlob(0);
			}
			else if (colType == Cursor.FIELD_TYPE_FLOAT) {
				result = cursor.getFloat(0);
			}
			else if (colType == Cursor.FIELD_TYPE_INTEGER) {
				result = cursor.getInt(0);
			}
			else if (colType == Cursor.FIELD_TYPE_NULL) {
				;
			}
			else if (colType == Cursor.FIELD_TYPE_STRING) {
				result = cursor.getString(0);
			}
		}
		cursor.close();
		database.close();
		return result;
	}
	
	@Override
	public void execute(String sql) {
		SQLiteDatabase database = this.getWritableDatabase();
		database.execSQL(sql);
		database.close();
	}

	@Override
	public int insertAndGetId(String sql) {
		// Stays -1 if the rowid query returns no row. last_insert_rowid is per connection, so it
		// has to run on this same database object before it is closed.
		int lastId = -1;
		SQLiteDatabase database = this.getWritableDatabase();
		database.execSQL(sql);
		Cursor cursor = database.rawQuery("select last_insert_rowid()", null);
		if (cursor.moveToNext()) {
			lastId = cursor.getInt(0);
		}
		cursor.close();
		database.close();
		return lastId;
	}
	
	@Override
	public int executeStatement(String sql) {
		SQLiteDatabase database = this.getWritableDatabase();
		database.execSQL(sql);
		database.close();
		// Always returns 0, whatever the statement changed; update passes that 0 on.
		return 0;
	}
	
	@Override
	public int update(String sql) {
		return executeStatement(sql);
	}
	
	@Override
	public void executeBatch(List<String> commands) {
		// A null list does nothing. All commands share one transaction: if any execSQL throws,
		// setTransactionSuccessful is skipped and endTransaction rolls back every command, then
		// the exception propagates after the database is closed.
		if (commands != null) {
			SQLiteDatabase database = this.getWritableDatabase();
			database.beginTransaction();
			try {
				for (String sql : commands) {
					database.execSQL(sql);
				}
				database.setTransactionSuccessful();
			}
			finally {
				database.endTransaction();
				database.close();
			}
		}
	}
	
	@Override
	public void onCreate(SQLiteDatabase database) {
		// Each line of the resource runs as one execSQL call, so every statement must fit on a
		// single line. After an IOException is logged, the transaction is still marked successful,
		// which keeps the lines already run.
		database.beginTransaction();
		InputStream ins = context.getResources().openRawResource(schemaResId);
		InputStreamReader insr = new InputStreamReader(ins);
		BufferedReader br = new BufferedReader(insr);
		try {
			String line = null;
			while ((line = br.readLine()) != null) {
				database.execSQL(line);
			}
			br.close();
			insr.close();
			ins.close();
		}
		catch (IOException ex) {
			Logger.error(ex.toString());
		}
		database.setTransactionSuccessful();
		database.endTransaction();
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		// Only the script registered for oldVersion runs and newVersion is not consulted; for
		// example, going from 1 to 3 runs only the version-1 script. When no script is found, only
		// an error is logged, and SQLiteOpenHelper still records newVersion.
		Integer resId = upgradeResIds.get(oldVersion);
		if (resId == null) {
			Logger.error("can not find upgrade resource");
		}
		else {
			database.beginTransaction();
			InputStream ins = context.getResources().openRawResource(resId);
			InputStreamReader insr = new InputStreamReader(ins);
			BufferedReader br = new BufferedReader(insr);
			try {
				String line = null;
				while ((line = br.readLine()) != null) {
					database.execSQL(line);
				}
				br.close();
				insr.close();
				ins.close();
			}
			catch (IOException ex) {
				Logger.error(ex.toString());
			}
			database.setTransactionSuccessful();
			database.endTransaction();
		}
	}

}
