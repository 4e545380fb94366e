/*
 * Opens the preview screen for the user's own avatar by passing ismyavatar = 1. It uses the long
 * fade-in and short fade-out resources, which is its only difference from MyAvatarPreviewListener.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.ActivityActivity;
import com.renvivex.ticket.activity.PreviewActivity;

public class MyAvatarPreviewFadeListener implements View.OnClickListener{
    final ActivityActivity activity;
    public MyAvatarPreviewFadeListener(ActivityActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, PreviewActivity.class);
        intent.putExtra("ismyavatar", 1);
        activity.startActivityWithAnim(intent, R.anim.cbs_fade_in_long, R.anim.cbs_fade_out_short);
    }
}
