/*
 * Stand-in for the WeChat SDK's BackwardSupportUtil (the SDK is not shipped with this build): only
 * the interface the bundled ListSmoothScroller / ListTopScroller implement.
 */
package com.tencent.mm.sdk.platformtools;

import android.widget.ListView;

public class BackwardSupportUtil {

	public static class SmoothScrollFactory {

		/** Scrolls a list to its top or to a position. */
		public interface IScroll {
			void doScroll(ListView listView);

			void doScroll(ListView listView, int position);
		}
	}
}
