package unnamed;

import android.content.DialogInterface;

import com.umeng.socialize.view.abs.s;

public class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
	final s fragment;

	public ConfirmDialogClickListener(s fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.fragment.e();
		dialog.cancel();
	}
}
