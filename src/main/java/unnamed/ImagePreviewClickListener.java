/*
 * Opens the full-screen preview for one activity image with a long fade transition. The address
 * carries no size query, unlike the thumbnail loads, so no width or height is requested.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.MaintainActivityActivity;
import com.renvivex.ticket.activity.PreviewActivity;

public class ImagePreviewClickListener implements View.OnClickListener {
    final MaintainActivityActivity activity;
    final String path;

    public ImagePreviewClickListener(MaintainActivityActivity maintainActivityActivity, final String p) {
        activity = maintainActivityActivity;
        path = p;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(activity, PreviewActivity.class);
        // The host and prefix come from string resources and are joined with the relative path
        // given at construction.
        intent.putExtra("imagepath", "http://"
                + activity.getResources().getString(R.string.qiniu_carstore)
                + activity.getResources().getString(R.string.qiniu_suffix)
                + path);
        activity.startActivityWithAnim(
                intent,
                R.anim.cbs_fade_in_long,
                R.anim.cbs_fade_out_long
        );
    }
}
