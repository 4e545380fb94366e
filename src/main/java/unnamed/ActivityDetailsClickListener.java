/*
 * Click handler that requests one activity's details. It shows the screen's loading overlay, posts
 * the stored id to the activity-details endpoint, and leaves the reply to the callback the
 * activity supplies.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.MaintainActivity;

public class ActivityDetailsClickListener implements View.OnClickListener {
    final MaintainActivity activity;
    /**
     * Sent unchanged as the "id" parameter and fixed when the listener is built, so each row needs
     * its own instance.
     */
    final String activityId;

    public ActivityDetailsClickListener(MaintainActivity maintainActivity, String id) {
        activity = maintainActivity;
        activityId = id;
    }

    @Override
    public void onClick(View v) {
        // This listener never hides the overlay itself; the reply's callback has to.
        MaintainActivity.getLoadingView(activity).fadeIn();
        final Request request = new Request(ServerConfig.serverUrl + "carmaintain/activitydetails.php");
        request.params.put("id", activityId);
        request.setCallback(MaintainActivity.getStoreStatusCallback(activity));
        activity.httpClient.execute(request);
    }
}
