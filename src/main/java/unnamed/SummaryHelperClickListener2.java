/*
 * On click, opens SummaryHelperActivity through MainActivity's startActivityWithAnim, using short
 * fade-in and fade-out animations for the transition.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.MainActivity;
import com.renvivex.ticket.activity.SummaryHelperActivity;

public class SummaryHelperClickListener2 implements View.OnClickListener {
    final MainActivity activity;

    public SummaryHelperClickListener2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent rIntent = new Intent(this.activity, SummaryHelperActivity.class);
        activity.startActivityWithAnim(rIntent, R.anim.cbs_fade_in_short, R.anim.cbs_fade_out_short);
    }
}
