/*
 * Scrolls a ListView smoothly, but first jumps to within ten rows of the target when it is further
 * away, so the animation covers at most about ten rows.
 */
package unnamed;

import android.widget.ListView;

public class ListSmoothScroller
    implements com.tencent.mm.sdk.platformtools.BackwardSupportUtil.SmoothScrollFactory.IScroll
{

    public ListSmoothScroller()
    {
    }

    @Override
    public void doScroll(ListView listview)
    {
        if (listview.getFirstVisiblePosition() > 10)
            listview.setSelection(10);
        listview.smoothScrollToPosition(0);
    }

    @Override
    public void doScroll(ListView listview, int i)
    {
        int j = listview.getFirstVisiblePosition();
        // For example, with row 40 first visible and a target of 5, the gap is 35, so the list
        // jumps to 15 and then animates to 5.
        if (j > i && j - i > 10)
            listview.setSelection(i + 10);
        else
        if (j < i && i - j > 10)
            listview.setSelection(i - 10);
        listview.smoothScrollToPosition(i);
    }
}
