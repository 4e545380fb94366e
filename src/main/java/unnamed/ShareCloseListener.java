/*
 * Click handler that delegates to the share list's close().
 */
package unnamed;

import android.view.View;

class ShareCloseListener implements View.OnClickListener
{
    final ShareItemList shareItemList;
    
    ShareCloseListener(ShareItemList shareitemlist)
    {
        shareItemList = shareitemlist;
    }

    public void onClick(View view)
    {
        shareItemList.close();
    }
}
