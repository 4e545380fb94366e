package unnamed;

import android.view.View;

import com.umeng.socialize.view.abs.UserCenterItems;

public class ItemSelectClickListener implements View.OnClickListener {
	final UserCenterItems.c owner;
	private final ShareTarget item;

	public ItemSelectClickListener(UserCenterItems.c owner, ShareTarget item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		this.owner.a(this.item);
	}

}
