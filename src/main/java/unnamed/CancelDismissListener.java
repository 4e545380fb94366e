package unnamed;

import android.content.DialogInterface;

import com.umeng.socialize.view.abs.UserCenterItems;

public class CancelDismissListener implements android.content.DialogInterface.OnCancelListener {
	final UserCenterItems.b owner;

	public CancelDismissListener(UserCenterItems.b owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		this.owner.a(UserCenterItems.b.b(this.owner),
				UserCenterItems.b.c(this.owner));
	}
}
