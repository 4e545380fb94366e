/*
 * Stand-in for the friend picker dialog of the bundled social share SDK (declared nowhere in this tree): only the
 * members the share / sign-in glue of this package calls, written from those callers.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;

/**
 * Picks a friend to mention, with a search box over the list.
 */
public class FriendSelectDialog extends Dialog {

	/** Keeps the picked friend. */
	static class FriendSelector {
		private FriendItem selected;

		void select(FriendItem item) {
			selected = item;
		}

		void reset() {
			selected = null;
		}
	}

	final FriendSelector friendSelector = new FriendSelector();

	private final Handler handler = new Handler();

	View rootView;

	View contentView;

	View backButton;

	BaseAdapter friendAdapter;

	public FriendSelectDialog(Context context) {
		super(context);
	}

	/** Picks the friend once the current touch is handled. */
	static void selectFriend(FriendSelectDialog dialog, FriendItem item) {
		dialog.handler.post(new SearchItemSelectTask(dialog, item));
	}
}
