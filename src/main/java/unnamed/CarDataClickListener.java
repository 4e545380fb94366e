/*
 * On click, shows MaintainActivity's loading view and sends a request to carmaintain/cardata.php
 * with the cached car data version as cardataversion. The reply goes to the request callback the
 * activity provides.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.MaintainActivity;
import com.renvivex.ticket.cache.entities.other.CacheCarDataVersion;

public class CarDataClickListener implements View.OnClickListener {
    final MaintainActivity activity;

    public CarDataClickListener(MaintainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MaintainActivity.getLoadingView(this.activity).show();
        Request rRequest = new Request(ServerConfig.serverUrl + "carmaintain/cardata.php");
        rRequest.params.put("cardataversion", this.activity.cache.getString(CacheCarDataVersion.class));
        rRequest.setCallback(MaintainActivity.getRequestCallback(this.activity));
        this.activity.httpClient.execute(rRequest);
    }
}
