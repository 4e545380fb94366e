package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.view.ShareActivity;

/**
 * Dialog handler that removes the attached media from the share screen. It calls ShareActivity.p,
 * clears and hides the preview image and the view from ShareActivity.m, and resets the shared
 * content's media URL. It then passes 0 to ShareActivity.b and a null UMediaObject to
 * ShareActivity.a.
 */
public class ShareMediaClearListener implements DialogInterface.OnClickListener {
    final ShareActivity activity;

    public ShareMediaClearListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ShareActivity.p(this.activity);
        this.activity.a_4.setImageDrawable(null);
        this.activity.a_4.setVisibility(View.GONE);
        if (ShareActivity.s(this.activity)) {
            ShareContentHolder.current.setMediaUrl(null);
        }
        ShareActivity.m(this.activity).setVisibility(View.GONE);
        // When ShareActivity.s is true, the URL set to null above is replaced based on
        // ShareActivity.y. A value of 1 keeps it null, 2 or 3 set it to an empty string, and any
        // other value leaves it null.
        if (ShareActivity.s(this.activity)) {
            switch (ShareActivity.y(this.activity)) {
                case 1:
                    ShareContentHolder.current.setMediaUrl(null);
                    break;
                case 2:
                case 3:
                    ShareContentHolder.current.setMediaUrl("");
                    break;
            }
        }
        ShareActivity.b(this.activity, 0);
        ShareActivity.a(this.activity, (UMediaObject) null);
    }
}
