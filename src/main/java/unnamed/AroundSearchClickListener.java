/*
 * Opens the map search screen with request code 1, using the map search animation resources for
 * the transition.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.AroundActivity;
import com.renvivex.ticket.activity.MapSearchActivity;

public class AroundSearchClickListener implements View.OnClickListener {
    final AroundActivity activity;
    public AroundSearchClickListener(AroundActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MapSearchActivity.class);
        activity.startActivityForResultWithAnim(intent, 1, R.anim.map_search_in, R.anim.map_search_out);
    }
}
