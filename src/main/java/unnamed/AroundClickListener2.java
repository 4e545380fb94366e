/*
 * Click listener that opens the AroundActivity screen from MainActivity. Each click builds a new
 * explicit intent with the held activity as context and starts it with no extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.activity.AroundActivity;
import com.renvivex.ticket.activity.MainActivity;

public class AroundClickListener2 implements View.OnClickListener {
    final MainActivity activity;

    public AroundClickListener2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent rIntent = new Intent(this.activity, AroundActivity.class);
        activity.startActivity(rIntent);
    }
}
