/*
 * Moves a ListView to the top, or to a given position, at once with setSelection and without
 * animation.
 */
package unnamed;

import android.widget.ListView;

public class ListTopScroller
    implements com.tencent.mm.sdk.platformtools.BackwardSupportUtil.SmoothScrollFactory.IScroll
{

    @Override
    public void doScroll(ListView listview)
    {
        listview.setSelection(0);
    }

    @Override
    public void doScroll(ListView listview, int i)
    {
        listview.setSelection(i);
    }
}
