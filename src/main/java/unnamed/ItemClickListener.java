package unnamed;

import android.view.View;

import com.umeng.socialize.view.abs.UserCenterItems;

public class ItemClickListener implements View.OnClickListener {
	final UserCenterItems.a items;

	public ItemClickListener(UserCenterItems.a items) {
		this.items = items;
	}

	@Override
	public void onClick(View view) {
		this.items.a();
	}
}
