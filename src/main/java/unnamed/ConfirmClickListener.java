package unnamed;

import android.content.DialogInterface;

import com.umeng.socialize.view.abs.UserCenterItems;

public class ConfirmClickListener implements android.content.DialogInterface.OnClickListener {
	final UserCenterItems.b owner;

	public ConfirmClickListener(UserCenterItems.b owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		UserCenterItems.b.a(this.owner, true);
		dialog.cancel();
		switch (UserCenterItems.b.a(this.owner)) {
		case 1:
			this.owner.c(UserCenterItems.b.b(this.owner));
			break;
		case 2:
			this.owner.b(UserCenterItems.b.b(this.owner));
			break;
		case 3:
			this.owner.d(UserCenterItems.b.b(this.owner));
		}
	}
}
