/*
 * Shows the loading overlay and requests the current store's details by "storeid" from the
 * store-details endpoint. The reply goes to the callback returned by getStoreImageCallback; this
 * listener never hides the overlay itself.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.MaintainActivity;

public class StoreDetailsClickListener2 implements View.OnClickListener {
    final MaintainActivity activity;

    public StoreDetailsClickListener2(MaintainActivity maintainActivity) {
        activity = maintainActivity;
    }

    @Override
    public void onClick(View v) {
        MaintainActivity.getLoadingView(activity).fadeIn();
        final Request request = new Request(ServerConfig.serverUrl + "carmaintain/storedetails.php");
        request.params.put("storeid", MaintainActivity.getStoreId(activity));
        request.setCallback(MaintainActivity.getStoreImageCallback(activity));
        activity.httpClient.execute(request);
    }
}
