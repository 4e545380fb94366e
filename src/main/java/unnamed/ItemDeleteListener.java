package unnamed;

import com.umeng.socialize.view.abs.aa;
import com.umeng.socialize.view.controller.UserCenterController;

class ItemDeleteListener implements UserCenterController.ASYNCListener {
	private final ShareTarget item;
	final UserCenterItemListener outer;

	ItemDeleteListener(UserCenterItemListener outer, ShareTarget item) {
		this.outer = outer;
		this.item = item;
	}

	@Override
	public void a() {

	}

	@Override
	public void a(ServerRequest.RequestResult result) {
		aa.a holder = aa.i(this.outer.view)
				.get(this.item);
		if (holder == null)
			return;
		if (result == ServerRequest.RequestResult.SUCCESS) {
			holder.c.setImageResource(this.item.iconResId);
		} else {
			aa.a(this.outer.view, holder.a, true);
		}
	}

}
