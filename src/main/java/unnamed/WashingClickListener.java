/*
 * Click listener that opens WashingActivity from MainActivity. It sets no extras and no custom
 * animation, so default transitions apply.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.activity.MainActivity;
import com.renvivex.ticket.activity.WashingActivity;

public class WashingClickListener implements View.OnClickListener {
    final MainActivity activity;

    public WashingClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent rIntent = new Intent(this.activity, WashingActivity.class);
        activity.startActivity(rIntent);
    }
}
