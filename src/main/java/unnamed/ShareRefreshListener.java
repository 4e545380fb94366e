package unnamed;

import android.view.View;

/**
 * Click handler that dismisses the share list through DialogHelper.dismiss.
 */
class ShareRefreshListener implements View.OnClickListener
{
    final ShareItemList shareItemList;
    
    ShareRefreshListener(ShareItemList shareitemlist)
    {
        shareItemList = shareitemlist;
    }

    public void onClick(View view)
    {
        DialogHelper.dismiss(shareItemList);
    }
}
