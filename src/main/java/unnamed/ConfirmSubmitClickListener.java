package unnamed;

import android.view.View;

import com.umeng.socialize.view.abs.UserCenterItems;

public class ConfirmSubmitClickListener implements View.OnClickListener {
	final UserCenterItems.b owner;

	public ConfirmSubmitClickListener(UserCenterItems.b owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		UserCenterItems.b.a(this.owner, true);
		DialogHelper.dismiss(UserCenterItems.b.d(this.owner));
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
