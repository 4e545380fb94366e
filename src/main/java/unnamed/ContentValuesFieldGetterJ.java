/*
 * Implements CursorFieldHelper.IGetMethod by passing each invoke call's field, object and
 * ContentValues straight to CursorFieldHelper.f.
 */
package unnamed;

import android.content.ContentValues;

import com.tencent.mm.sdk.storage.CursorFieldHelper;

import java.lang.reflect.Field;

public final class ContentValuesFieldGetterJ implements CursorFieldHelper.IGetMethod {

	@Override
	public final void invoke(Field field, Object object,
			ContentValues values) {
		CursorFieldHelper.f(field, object, values);
	}
}
