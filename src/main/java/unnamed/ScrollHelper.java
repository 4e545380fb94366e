package unnamed;

import android.os.Handler;
import android.widget.ScrollView;

/**
 * Smooth scrolls a ScrollView and says when it has come to rest. The scroll position is checked
 * every 50 ms, longer than a frame, so a scroll that is still moving shows a change.
 */
public class ScrollHelper {
	private static final int CHECK_INTERVAL = 50;
	private final ScrollView scrollView;
	private final Handler handler = new Handler();
	private ScrollWatcher watcher;

	public ScrollHelper(ScrollView scrollView) {
		this.scrollView = scrollView;
	}

	/**
	 * Smooth scrolls to y (kept within the content) and then calls callback, which may be null.
	 * A newer scroll replaces one still running, whose callback is then not called.
	 */
	public void smoothScrollTo(int y, ScrollCallback callback) {
		scrollView.smoothScrollTo(0, y);
		watch(new ScrollWatcher(Math.min(Math.max(0, y), getMaxScrollY()), callback, null));
	}

	/**
	 * Smooth scrolls to the end of the content and then calls callback, which may be null.
	 */
	public void scrollToBottom(ScrollCallback callback) {
		smoothScrollTo(getMaxScrollY(), callback);
	}

	/**
	 * Brings the scroll view back to its top and then tells the listener; when it is already at
	 * the top the listener is told at once.
	 */
	public void reset(ScrollResetListener listener) {
		scrollView.smoothScrollTo(0, 0);
		watch(new ScrollWatcher(0, null, listener));
	}

	/**
	 * The largest scroll position: content height minus the visible height.
	 */
	private int getMaxScrollY() {
		if (scrollView.getChildCount() == 0) {
			return 0;
		}
		int visible = scrollView.getHeight() - scrollView.getPaddingTop() - scrollView.getPaddingBottom();
		return Math.max(0, scrollView.getChildAt(0).getHeight() - visible);
	}

	private void watch(ScrollWatcher next) {
		if (watcher != null) {
			handler.removeCallbacks(watcher);
		}
		watcher = next;
		watcher.run();
	}

	/**
	 * Checks the position now and every CHECK_INTERVAL until it is at the target or has stopped
	 * moving, then tells its callback or reset listener.
	 */
	private class ScrollWatcher implements Runnable {
		private final int target;
		private final ScrollCallback callback;
		private final ScrollResetListener resetListener;
		private int lastY = -1;

		ScrollWatcher(int target, ScrollCallback callback, ScrollResetListener resetListener) {
			this.target = target;
			this.callback = callback;
			this.resetListener = resetListener;
		}

		@Override
		public void run() {
			int y = scrollView.getScrollY();
			if (y != target && y != lastY) {
				lastY = y;
				handler.postDelayed(this, CHECK_INTERVAL);
				return;
			}
			watcher = null;
			if (callback != null) {
				callback.onScroll(scrollView);
			}
			if (resetListener != null) {
				resetListener.onScrollReset(scrollView);
			}
		}
	}
}
