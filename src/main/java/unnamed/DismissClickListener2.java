package unnamed;

import android.view.View;

import com.umeng.socialize.view.abs.UserCenterItems;

public class DismissClickListener2 implements View.OnClickListener {
	final UserCenterItems.c owner;

	public DismissClickListener2(UserCenterItems.c owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (this.owner.a_3.isShowing())
			DialogHelper.dismiss(this.owner.a_3);
	}

}
