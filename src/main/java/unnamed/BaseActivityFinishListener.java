/*
 * Closes the given BaseActivity whenever the view it is attached to is clicked, whatever the view.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.BaseActivity;

public class BaseActivityFinishListener implements View.OnClickListener {


    public BaseActivityFinishListener(BaseActivity baseActivity) {
        this.activity = baseActivity;

    }
	final BaseActivity activity;
	@Override
	public void onClick(View v) {

        activity.finish();
    }
}
