/*
 * Implements CursorFieldHelper.ISetMethod by passing each invoke call's field, object, cursor and
 * column index straight to CursorFieldHelper.h.
 */
package unnamed;

import android.database.Cursor;

import com.tencent.mm.sdk.storage.CursorFieldHelper;

import java.lang.reflect.Field;

public final class CursorFieldSetterF implements CursorFieldHelper.ISetMethod {

	@Override
	public final void invoke(Field field, Object object,
			Cursor cursor, int columnIndex) {
		CursorFieldHelper.h(field, object, cursor, columnIndex);
	}
}
