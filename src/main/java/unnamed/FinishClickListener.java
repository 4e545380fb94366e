/*
 * Closes the booking screen without submitting. Any number typed into the phone field is not
 * cached, since only a successful booking reply caches it.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.MaintainBookActivity;

public class FinishClickListener implements View.OnClickListener {
    final MaintainBookActivity activity;

    public FinishClickListener(MaintainBookActivity maintainBookActivity) {
        activity = maintainBookActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
