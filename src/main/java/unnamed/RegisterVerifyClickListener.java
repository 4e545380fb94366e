/*
 * Click listener whose only action is RegisterVerifyActivity.hideKeyboard; no input is read or
 * sent.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.RegisterVerifyActivity;

public class RegisterVerifyClickListener implements View.OnClickListener {

	public RegisterVerifyClickListener(RegisterVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideKeyboard();
	}

	final RegisterVerifyActivity activity;

}
