package unnamed;

import android.content.DialogInterface;

import com.umeng.socialize.view.abs.UserCenterItems;

public class CancelClickListener implements android.content.DialogInterface.OnClickListener {
	final UserCenterItems.b owner;

	public CancelClickListener(UserCenterItems.b owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		UserCenterItems.b.a(this.owner, false);
		dialog.cancel();
	}
}
