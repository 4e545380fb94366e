/*
 * Fills MainActivity's nearby-ticket panel from a server response. On success it shows the panel,
 * shuts down and clears the activity's location manager, and stops any running flip. It keeps
 * locations within 500 metres of the activity's current position and picks the one with the
 * largest locationcount. It tallies ticket categories only for those kept locations. Depending on
 * which of the two results exist, it hides the panel, shows one line, or shows two stacked lines
 * for the flip handler to alternate. Server errors and request failures hide the panel after the
 * base handling.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AroundTicketHandler extends BaseResponseHandler {
    final MainActivity activity;

    public AroundTicketHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleResult(JSONObject rJSONResult) throws JSONException {
        // Shown up front; the branch with neither result sets it back to GONE.
        MainActivity.getAroundTicketBackground(this.activity).setVisibility(View.VISIBLE);

        // Location updates stop once a result arrives, because the activity itself is the update
        // listener that is removed.
        if (MainActivity.getLocationManager(this.activity) != null) {
            MainActivity.getLocationManager(this.activity).removeUpdates(this.activity);
            MainActivity.getLocationManager(this.activity).destroy();
        }

        // Cleared even when it was already null, so later getLocationManager calls see null.
        MainActivity.setLocationManager(this.activity, null);

        // The flip handler is created lazily so the stopFlip and startFlip calls below always have
        // an instance.
        if (MainActivity.getFlipHandler(activity) == null) {
            MainActivity.setFlipHandler(activity, activity.new FlipHandler());
        }
        // Stopped before the layout's views are removed and replaced; startFlip at the end runs
        // again.
        MainActivity.getFlipHandler(activity).stopFlip();

        JSONObject easyLocation = null;
        List<Integer> locationIds = new ArrayList<Integer>();
        MainActivity.TallyMap ticketTally = activity.new TallyMap();
        JSONObject jsonObjectResult = rJSONResult.getJSONObject("result");
        JSONArray jsonArrayLocations = jsonObjectResult.getJSONArray("locations");
        for (int i = 0; i < jsonArrayLocations.length(); i++) {
            JSONObject location = (JSONObject) jsonArrayLocations.get(i);
            // Uses the latitude02 and longitude02 fields; AMapUtils measures the straight-line
            // distance in metres to the activity's current position.
            LatLng pos = new LatLng(location.getDouble("latitude02"), location.getDouble("longitude02"));
            float dis = AMapUtils.calculateLineDistance(pos, MainActivity.getCurrentLatLng(this.activity));

            // Strict bound: 499.9 metres is kept, while exactly 500 is left out.
            if (dis < 500) {
                locationIds.add(location.getInt("id"));

                // keep the nearby location with the highest locationcount
                if (easyLocation == null || easyLocation.getInt("locationcount") < location.getInt("locationcount")) {
                    // On equal locationcount the earlier location in the array stays, because the
                    // comparison is strict.
                    easyLocation = location;
                }
            }
        }

        JSONArray jsonArrayTicketCategories = jsonObjectResult.getJSONArray("ticketcategories");
        for (int i = 0; i < jsonArrayTicketCategories.length(); i++) {
            JSONObject ticketCategory = jsonArrayTicketCategories.getJSONObject(i);

            // The int is boxed and List.contains compares by equals, so ids match by value;
            // duplicate ids in locationIds change nothing.
            if (locationIds.contains(ticketCategory.getInt("locationid"))) {
                ticketTally.add(ticketCategory.getString("ticketcategorystr"), ticketCategory.getInt("count"));
            }
        }
        // A null here is treated by the branches below as having no frequent category.
        String mostFrequentTicketCategory = ticketTally.getMaxKey();

        // Cleared before inflating so repeated responses do not stack item views.
        MainActivity.getAroundTicketLayout(this.activity).removeAllViews();

        // determine what to show in the around ticket section
        if (easyLocation == null && mostFrequentTicketCategory == null) {
            // hide ticket field entirely
            MainActivity.getAroundTicketBackground(this.activity).setVisibility(View.GONE);
        } else if (easyLocation != null && mostFrequentTicketCategory != null) {
            // this will be rotated between most frequent ticket and easy location
            View ticketView = this.activity.inflater.inflate(R.layout.main_around_ticket_item, null);
            TextView ticketText = (TextView) ticketView.findViewById(R.id.item);
            ticketText.setText("附近高发违章：" + mostFrequentTicketCategory);

            MainActivity.getAroundTicketLayout(this.activity).addView(ticketView);

            View locationView = this.activity.inflater.inflate(R.layout.main_around_ticket_item, null);
            TextView locationText = (TextView) locationView.findViewById(R.id.item);
            locationText.setText("违章高发地点：" + easyLocation.getString("name"));
            // start off not visible
            locationView.setVisibility(View.INVISIBLE);

            // add the location view to the layout, so that it will occupy the space
            MainActivity.getAroundTicketLayout(this.activity).addView(locationView);

            // The ticket view is passed first and the invisible location view second; the show and
            // hide animation listeners act on these first and second views.
            MainActivity.getFlipHandler(activity).setFlipViews(ticketView, locationView);
        } else if (easyLocation == null) {
            // only got most frequent ticket
            View ticketView = this.activity.inflater.inflate(R.layout.main_around_ticket_item, null);
            TextView ticketText = (TextView) ticketView.findViewById(R.id.item);
            ticketText.setText("附近高发违章：" + mostFrequentTicketCategory);
            MainActivity.getAroundTicketLayout(this.activity).addView(ticketView);
        } else {
            // only got easy location
            View locationView = this.activity.inflater.inflate(R.layout.main_around_ticket_item, null);
            TextView locationText = (TextView) locationView.findViewById(R.id.item);
            locationText.setText("违章高发地点：" + easyLocation.getString("name"));

            MainActivity.getAroundTicketLayout(this.activity).addView(locationView);
        }

        // Called in every branch, including the hidden-panel and single-view cases, where
        // setFlipViews was not called in this pass.
        MainActivity.getFlipHandler(activity).startFlip();
    }

    @Override
    protected void onServerError(int status, String message, JSONObject rJSONResult) throws JSONException {
        super.onServerError(status, message, rJSONResult);
        // The base class handles the error first, then the panel is removed from the layout.
        MainActivity.getAroundTicketBackground(this.activity).setVisibility(View.GONE);
    }

    @Override
    protected void onFailure(Response r) {
        super.onFailure(r);
        // Same hiding as for server errors, applied when the request itself fails.
        MainActivity.getAroundTicketBackground(this.activity).setVisibility(View.GONE);
    }
}
