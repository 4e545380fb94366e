/*
 * A DatePickerDialog whose onStop does nothing, so the superclass onStop never runs. Both
 * constructors pass their arguments unchanged to the matching DatePickerDialog constructors.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.content.Context;

public class NoStopDatePickerDialog extends DatePickerDialog {
	public NoStopDatePickerDialog(Context context, OnDateSetListener listener,
			int year, int month, int day) {
		super(context, listener, year, month, day);
	}

	public NoStopDatePickerDialog(Context context, int theme,
			OnDateSetListener listener, int year, int month, int day) {
		super(context, theme, listener, year, month, day);
	}

	@Override
    protected void onStop() {
		// skips the default onStop behaviour
        return;
    }
}
