/*
 * Click handler that closes the nickname screen with finish. It sets no result and sends nothing
 * to the server.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.NickNameActivity;

public class NickNameCancelListener implements View.OnClickListener {

    final NickNameActivity activity;

    public NickNameCancelListener(NickNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
