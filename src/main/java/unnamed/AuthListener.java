/*
 * Reacts to the social SDK's authorization callbacks by updating one share-list row, the holder
 * given to the constructor. Only the Bundle callback has a body; the error, platform-only and b
 * callbacks do nothing.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.umeng.socialize.controller.listener.SocializeListeners;

class AuthListener
    implements SocializeListeners.UMAuthListener
{
    final ShareItemList.ShareItemHolder holder;
    
    AuthListener(ShareItemList.ShareItemHolder shareitemholder)
    {
        holder = shareitemholder;
    }

    public void a(SocializeException socializeexception, SharePlatform shareplatform)
    {
    }

    public void a(Bundle bundle, SharePlatform shareplatform)
    {
        String s = bundle.getString("uid");
        // A missing or empty "uid" leaves the row unchanged. Otherwise the uid is stored, the
        // row's icon is reset from its platform item and the mark view is shown.
        if(!TextUtils.isEmpty(s))
        {
            holder.setUid(s);
            holder.iconView.setImageResource(holder.platformItem.iconResId);
            holder.markView.setVisibility(View.VISIBLE);
        }
    }

    public void a(SharePlatform shareplatform)
    {
    }

    public void b(SharePlatform shareplatform)
    {
    }
}
