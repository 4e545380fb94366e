/*
 * Stand-in for the WeChat SDK's CursorFieldHelper (the SDK is not shipped with this build):
 * only the members the bundled ContentValuesFieldGetter* and CursorFieldSetter* glue calls,
 * written from those callers.
 */
package com.tencent.mm.sdk.storage;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;

/**
 * Copies an object's fields to ContentValues and back from a Cursor. Every letter method works on
 * the field's own type (int, long, short, float, double, boolean, String, byte[]), under the
 * field's name.
 */
public class CursorFieldHelper {

	/** Puts one field of an object into ContentValues. */
	public interface IGetMethod {
		void invoke(Field field, Object object, ContentValues values);
	}

	/** Sets one field of an object from a cursor column. */
	public interface ISetMethod {
		void invoke(Field field, Object object, Cursor cursor, int columnIndex);
	}

	public static void a(Field field, Object object, ContentValues values) {
		put(field, object, values);
	}

	public static void b(Field field, Object object, ContentValues values) {
		put(field, object, values);
	}

	public static void c(Field field, Object object, ContentValues values) {
		put(field, object, values);
	}

	public static void d(Field field, Object object, ContentValues values) {
		put(field, object, values);
	}

	public static void e(Field field, Object object, ContentValues values) {
		put(field, object, values);
	}

	public static void f(Field field, Object object, ContentValues values) {
		put(field, object, values);
	}

	public static void a(Field field, Object object, Cursor cursor, int columnIndex) {
		set(field, object, cursor, columnIndex);
	}

	public static void b(Field field, Object object, Cursor cursor, int columnIndex) {
		set(field, object, cursor, columnIndex);
	}

	public static void f(Field field, Object object, Cursor cursor, int columnIndex) {
		set(field, object, cursor, columnIndex);
	}

	public static void g(Field field, Object object, Cursor cursor, int columnIndex) {
		set(field, object, cursor, columnIndex);
	}

	public static void h(Field field, Object object, Cursor cursor, int columnIndex) {
		set(field, object, cursor, columnIndex);
	}

	private static void put(Field field, Object object, ContentValues values) {
		try {
			field.setAccessible(true);
			Class<?> type = field.getType();
			String key = field.getName();
			if (type == int.class) {
				values.put(key, field.getInt(object));
			} else if (type == long.class) {
				values.put(key, field.getLong(object));
			} else if (type == short.class) {
				values.put(key, field.getShort(object));
			} else if (type == float.class) {
				values.put(key, field.getFloat(object));
			} else if (type == double.class) {
				values.put(key, field.getDouble(object));
			} else if (type == boolean.class) {
				values.put(key, field.getBoolean(object) ? 1 : 0);
			} else if (type == byte[].class) {
				values.put(key, (byte[]) field.get(object));
			} else {
				Object value = field.get(object);
				values.put(key, value == null ? null : value.toString());
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	private static void set(Field field, Object object, Cursor cursor, int columnIndex) {
		try {
			field.setAccessible(true);
			Class<?> type = field.getType();
			if (type == int.class) {
				field.setInt(object, cursor.getInt(columnIndex));
			} else if (type == long.class) {
				field.setLong(object, cursor.getLong(columnIndex));
			} else if (type == short.class) {
				field.setShort(object, cursor.getShort(columnIndex));
			} else if (type == float.class) {
				field.setFloat(object, cursor.getFloat(columnIndex));
			} else if (type == double.class) {
				field.setDouble(object, cursor.getDouble(columnIndex));
			} else if (type == boolean.class) {
				field.setBoolean(object, cursor.getInt(columnIndex) != 0);
			} else if (type == byte[].class) {
				field.set(object, cursor.getBlob(columnIndex));
			} else {
				field.set(object, cursor.getString(columnIndex));
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
}
