package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.activity.ConfigActivity;
import com.renvivex.ticket.activity.MIUIActivity;

/**
 * Opens MIUIActivity with request code 0 and the platform fade-in and fade-out animations on every
 * click, with no check of cached state.
 */
public class MIUIClickListener implements View.OnClickListener {
    final ConfigActivity activity;

    public MIUIClickListener(ConfigActivity configActivity) {
        this.activity = configActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MIUIActivity.class);
        activity.startActivityForResultWithAnim(intent, 0, android.R.anim.fade_in, android.R.anim.fade_out);

    }
}
