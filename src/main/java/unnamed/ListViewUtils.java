package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Sizes a ListView that sits inside a ScrollView, where it cannot scroll itself, to the height of
 * all its rows.
 */
public class ListViewUtils {
	/**
	 * Sets the list's height to its rows' heights plus the dividers between them and its padding,
	 * so every row shows.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		int count = listView.getAdapter().getCount();
		int height = getHeightForItems(listView, count);
		if (count > 0) {
			// the last row has no divider below it
			height -= listView.getDividerHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height + listView.getPaddingTop() + listView.getPaddingBottom();
		listView.setLayoutParams(params);
	}

	/**
	 * Returns the height of the first count rows, each with the divider below it: the offset of
	 * row count from the top of the list's content. Rows are measured at the list's width, or
	 * unbounded while the list has not been laid out.
	 */
	public static int getHeightForItems(ListView listView, int count) {
		ListAdapter adapter = listView.getAdapter();
		int width = listView.getWidth() - listView.getPaddingLeft() - listView.getPaddingRight();
		int widthSpec = width > 0
				? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
				: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int height = 0;
		for (int i = 0; i < count; i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(widthSpec, heightSpec);
			height += item.getMeasuredHeight() + listView.getDividerHeight();
		}
		return height;
	}
}
