/*
 * Switches from the rank screen to the washing screen with the platform fade animations.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.activity.AqiRankActivity;
import com.renvivex.ticket.activity.WashingActivity;

public class AqiRankWashingClickListener implements View.OnClickListener {
    final AqiRankActivity activity;
    public AqiRankWashingClickListener(AqiRankActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, WashingActivity.class);
        activity.startActivityWithAnim(intent, android.R.anim.fade_in, android.R.anim.fade_out);
        // finishOptionally(false) is called on the rank activity only after the washing screen has
        // been started.
        activity.finishOptionally(false);
    }
}
