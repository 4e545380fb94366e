/*
 * Any click on the attached view passes the activity to ShareUtils.joinQqGroup; the clicked view
 * itself is not used.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.TravelPostActivity;

public class PostBackClickListener implements View.OnClickListener {
    final TravelPostActivity activity;

    public PostBackClickListener(TravelPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ShareUtils.joinQqGroup(activity);
    }
}
