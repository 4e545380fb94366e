package unnamed;

import android.widget.ScrollView;

/**
 * Told by ScrollHelper when a smooth scroll has come to rest.
 */
public interface ScrollCallback {
	void onScroll(ScrollView scrollView);
}
