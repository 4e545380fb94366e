package unnamed;

import android.view.View;

import com.umeng.socialize.view.abs.UserCenterItems;

public class ClearClickListener implements View.OnClickListener {
	final UserCenterItems.c owner;

	public ClearClickListener(UserCenterItems.c owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		this.owner.a(null);
	}

}
