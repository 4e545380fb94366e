/*
 * A click on the start image calls start on the MiuiStartEffect that owns this listener.
 */
package unnamed;

import android.view.View;

class StartClickListener implements View.OnClickListener {
	final MiuiStartEffect parent;

	StartClickListener(MiuiStartEffect parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		parent.start();
	}
}
