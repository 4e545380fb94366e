/*
 * Package-private click listener that MainPageLoadHandler sets on the travel image. It opens
 * TravelListActivity using that handler's mainActivity as the context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.activity.TravelListActivity;

class TravelListClickListener implements View.OnClickListener {
    final MainPageLoadHandler owner;

    TravelListClickListener(MainPageLoadHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent rIntent = new Intent(this.owner.mainActivity, TravelListActivity.class);
        this.owner.mainActivity.startActivity(rIntent);
    }
}
