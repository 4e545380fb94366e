package unnamed;

import android.content.Context;

import com.umeng.socialize.view.abs.UserCenterItems;
import com.umeng.socialize.view.abs.aa;

public class UserCenterItemListener extends UserCenterItems.b {
	final aa view;

	public UserCenterItemListener(aa view, Context context) {
		super(context);
		this.view = view;
	}

	@Override
	protected void a(ShareTarget item, boolean checked) {
		super.a(item, checked);
		if (aa.i(this.view).containsKey(item))
			aa.i(this.view).get(item).a.a_3 = false;
		if (!checked) {
			aa.a holder = aa.i(
					this.view).get(item);
			aa.a(this.view, holder.a, item.checked);
		}
	}

	@Override
	public void b(ShareTarget item) {

	}

	@Override
	public void c(ShareTarget item) {

	}

	@Override
	public void d(ShareTarget item) {
		aa.a(this.view).a(item,
				new ItemDeleteListener(this, item));
	}

}
