package unnamed;

import android.widget.ScrollView;

/**
 * Told by ScrollHelper.reset once the scroll view is back at its top.
 */
public interface ScrollResetListener {
	void onScrollReset(ScrollView scrollView);
}
