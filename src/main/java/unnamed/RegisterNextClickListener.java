/*
 * Click listener whose only action is RegisterActivity.hideKeyboard; nothing is read or sent.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.RegisterActivity;

public class RegisterNextClickListener implements View.OnClickListener {

	public RegisterNextClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideKeyboard();
	}

	final RegisterActivity activity;

}
