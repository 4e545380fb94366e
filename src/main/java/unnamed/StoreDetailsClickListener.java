/*
 * On click, shows MaintainActivity's loading view and requests carmaintain/storedetails.php with
 * the activity's store id as storeid. The reply goes to the activity's store image callback.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.MaintainActivity;

public class StoreDetailsClickListener implements View.OnClickListener {
    final MaintainActivity activity;

    public StoreDetailsClickListener(MaintainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MaintainActivity.getLoadingView(this.activity).show();
        Request rRequest = new Request(ServerConfig.serverUrl + "carmaintain/storedetails.php");
        rRequest.params.put("storeid", MaintainActivity.getStoreId(this.activity));
        rRequest.setCallback(MaintainActivity.getStoreImageCallback(this.activity));
        this.activity.httpClient.execute(rRequest);
    }
}
