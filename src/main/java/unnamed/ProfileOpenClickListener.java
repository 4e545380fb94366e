/*
 * Opens the profile screen with a plain startActivity call. Unlike the listeners that use
 * startActivityWithAnim, it passes no animation resources, and it adds no extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.activity.ActivityActivity;
import com.renvivex.ticket.activity.ProfileActivity;

public class ProfileOpenClickListener implements View.OnClickListener {
    final ActivityActivity activity;

    public ProfileOpenClickListener(ActivityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ProfileActivity.class);
        activity.startActivity(intent);
    }
}
