package unnamed;

import android.content.DialogInterface;

import com.umeng.socialize.view.abs.s;

public class DismissDialogClickListener implements DialogInterface.OnClickListener {
	final s fragment;

	public DismissDialogClickListener(s fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
