/*
 * Opens the credentials screen from the add-car form when the view is tapped, passing the short
 * fade animation resources to the activity's startActivityWithAnim helper.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.AddCarActivity;
import com.renvivex.ticket.activity.CredentialsActivity;

public class AddCarCredentialsClickListener implements View.OnClickListener {
    final AddCarActivity activity;

    public AddCarCredentialsClickListener(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, CredentialsActivity.class);
        activity.startActivityWithAnim(intent, R.anim.cbs_fade_in_short, R.anim.cbs_fade_out_short);
    }
}
