/*
 * On a successful list response, appends the result array to the activity's notifications and
 * refreshes the adapter. It then stamps the list's loading layout with the current time as
 * yyyy-MM-dd HH:mm:ss and clears the cached CacheHasNotification flag through the inherited
 * cacheManager.
 */
package unnamed;

import com.renvivex.ticket.activity.NotificationListActivity;
import com.renvivex.ticket.cache.entities.user.CacheHasNotification;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationListCallback extends BaseResponseHandler {
    final NotificationListActivity activity;

    public NotificationListCallback(NotificationListActivity notificationListActivity) {
        this.activity = notificationListActivity;
    }

    @Override
    protected void handleResult(JSONObject response) throws JSONException {
        this.activity.appendNotifications(response.getJSONArray("result"));
        this.activity.getAdapter().notifyDataSetChanged();
        this.activity.getListView().getLoadingLayoutProxy().setLastUpdatedLabel(DateUtil.format(Clock.now(), "yyyy-MM-dd HH:mm:ss"));
        this.cacheManager.set(CacheHasNotification.class, Boolean.valueOf(false));
    }
}
