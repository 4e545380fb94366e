/*
 * On click, logs a ContentLaunched analytics event and then opens ContentActivity. It uses a
 * scale-in-from-top-right enter animation and a short fade-out exit animation.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.ContentActivity;
import com.renvivex.ticket.activity.MainActivity;

public class ContentClickListener implements View.OnClickListener {
    final MainActivity activity;

    public ContentClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Analytics.onEvent(this.activity, "ContentLaunched");

        Intent rIntent = new Intent(this.activity, ContentActivity.class);
        activity.startActivityWithAnim(rIntent, R.anim.content_scale_in_topright, R.anim.cbs_fade_out_short);
    }
}
