/*
 * Stand-in for the share board adapter of the bundled social share SDK (declared nowhere in this tree): only the
 * members the share / sign-in glue of this package calls, written from those callers.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * The items of the share board: one icon per platform, a tap shares to it.
 */
public class ShareBoardAdapter extends BaseItemAdapter {

	final SharePopupWindow popupWindow;

	private final List<ShareTarget> targets;

	private final ShareBoardHelper helper;

	public ShareBoardAdapter(SharePopupWindow popupWindow, List<ShareTarget> targets,
			ShareBoardHelper helper) {
		this.popupWindow = popupWindow;
		this.targets = targets;
		this.helper = helper;
	}

	@Override
	public int getCount() {
		return targets.size();
	}

	@Override
	public Object getItem(int i) {
		return targets.get(i);
	}

	@Override
	public View getView(int i, ViewGroup viewgroup) {
		ShareTarget target = targets.get(i);
		ImageView view = new ImageView(viewgroup.getContext());
		view.setImageResource(target.iconResId);
		view.setOnClickListener(new ShareItemClickListener(this, target, helper,
				new DirectShareDismissListener(this)));
		return view;
	}
}
