package unnamed;

import com.umeng.socialize.view.abs.SocializeAlertDialog;
import com.umeng.socialize.view.abs.UserCenterItems;

public class SwitchChangeListener implements SocializeAlertDialog.SwitchListener {
	final UserCenterItems.b owner;

	public SwitchChangeListener(UserCenterItems.b owner) {
		this.owner = owner;
	}

	@Override
	public void a() {
		this.owner.a(UserCenterItems.b.b(this.owner));
	}

	@Override
	public void b() {
		this.owner.a(UserCenterItems.b.b(this.owner),
				UserCenterItems.b.c(this.owner));
	}

}
