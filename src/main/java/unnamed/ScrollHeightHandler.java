/*
 * Handler that scrolls the content toward the processed-tickets list, using view heights read when
 * the message runs.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.ScrollView;

import com.renvivex.ticket.activity.MainActivity;

class ScrollHeightHandler extends Handler{
	
	final ScrollAnimationListener listener;

	ScrollHeightHandler(ScrollAnimationListener listener) {
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		// Sum of the unprocessed-tickets, summary and weather layout heights; posHeight below adds
		// the expand layout's height.
		int targetHeight = MainActivity.getTicketsUnprocessedLayout(listener.activity).getHeight()
				+ MainActivity.getSummaryLayout(listener.activity).getHeight()
				+ MainActivity.getWeatherLayout(listener.activity).getHeight();
		int height = 0;
		int posHeight = targetHeight
				+ MainActivity.getTicketsExpandLayout(listener.activity).getHeight();
		// screenHeight is the bottom edge of the visible area, found as the viewport height plus
		// the current scroll offset.
		int screenHeight = ((ScrollView) MainActivity.getScrollView(listener.activity)
				.getRefreshableView()).getHeight()
				+ ((ScrollView) MainActivity.getScrollView(listener.activity)
						.getRefreshableView()).getScrollY();

		// With two or fewer children the whole processed layout counts. Otherwise only the first
		// two children and half the third count, because the division applies only to the third
		// height. Example: child heights 100, 80 and 60 with posHeight 500 give 100 + 80 + 30 +
		// 500 = 710.
		if (MainActivity.getTicketsProcessedLayout(listener.activity).getChildCount() <= 2) {
			height = MainActivity.getTicketsProcessedLayout(listener.activity).getHeight() + posHeight;
		} else {
			height = MainActivity.getTicketsProcessedLayout(listener.activity).getChildAt(0).getHeight()
					+ MainActivity.getTicketsProcessedLayout(listener.activity).getChildAt(1).getHeight()
					+ MainActivity.getTicketsProcessedLayout(listener.activity).getChildAt(2).getHeight()
					/ 2 + posHeight;
		}

		// Scroll only as far as needed to bring the summary list into view
		if (height > screenHeight)
			height = height
					- ((ScrollView) MainActivity.getScrollView(listener.activity)
							.getRefreshableView()).getHeight();
		else
			height = 0;
		// Example: with height 710, screenHeight 600 and a viewport of 600, the target is 710 -
		// 600 = 110. If height fits within screenHeight, the target is 0.
		MainActivity.getScrollHelper(listener.activity).smoothScrollTo(height, null);
	}
}
