/*
 * Abstract base that subclasses fill in with item count, item lookup and view creation by
 * position; getView receives no reusable view to recycle.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public abstract class BaseItemAdapter
{

    public BaseItemAdapter()
    {
    }

    public abstract int getCount();

    public abstract Object getItem(int i);

    public abstract View getView(int i, ViewGroup viewgroup);
}
