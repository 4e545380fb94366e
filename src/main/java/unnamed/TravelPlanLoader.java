/*
 * Builds the travel plan screen from the server's reply. For order type 0 it shows the formatted
 * start and end dates with the date note and the vehicle; any other type hides the title block.
 * Each plan entry then becomes an inflated row whose children fill a nested layout, and the rows
 * are appended to the contents view. After success, server error or failure, the loading view is
 * dismissed, each time after the base handling.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.TravelPlanActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TravelPlanLoader extends BaseResponseHandler {
    final TravelPlanActivity activity;

    public TravelPlanLoader(TravelPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleResult(JSONObject response) throws JSONException {
        // parse response
        JSONObject result = response.getJSONObject("result");
        JSONObject travelInfo = result.getJSONObject("travelinfo");
        if (travelInfo.getInt("ordertype") == 0) {
            // Dates arrive as doubles and are formatted with the yyyy/MM/dd pattern before being
            // joined with " - ".
            String startDate = DateUtil.format(travelInfo.getDouble("startdate"), "yyyy/MM/dd");
            String endDate = DateUtil.format(travelInfo.getDouble("enddate"), "yyyy/MM/dd");
            TravelPlanActivity.getDateDescView(activity).setText(startDate + " - " + endDate + "" + travelInfo.getString("datedesc") + "");
            TravelPlanActivity.getVehicleView(activity).setText(travelInfo.getString("vehicle"));
        } else {
            ((LinearLayout) activity.findViewById(R.id.travelplan_title)).setVisibility(View.GONE);
        }

        JSONArray planList = result.getJSONArray("planlist");
        for (int i = 0; i < planList.length(); i++) {
            JSONObject plan = planList.getJSONObject(i);
            // Inflating with a null parent ignores the row's root layout attributes; addView later
            // gives it default params from the contents layout.
            View view = activity.inflater.inflate(R.layout.travelplan_contents_item, null);
            TextView contentView = (TextView) view.findViewById(R.id.travelplan_item_content);
            LinearLayout childrenLayout = (LinearLayout) view.findViewById(R.id.travelplan_item_children);
            contentView.setText(plan.getString("content"));

            JSONArray children = plan.getJSONArray("children");
            // An entry with an empty children array gets a row with an empty nested layout. A
            // missing children key throws JSONException before the row is added.
            for (int j = 0; j < children.length(); j++) {
                JSONObject child = children.getJSONObject(j);
                View childView = activity.inflater.inflate(R.layout.travelplan_contents_item_child, null);
                TextView childContentView = (TextView) childView.findViewById(R.id.textView);
                childContentView.setText(child.getString("content"));
                childrenLayout.addView(childView);
            }

            TravelPlanActivity.getContentsView(activity).addView(view);
        }
        TravelPlanActivity.getLoadingView(activity).dismiss();
    }

    @Override
    protected void onServerError(int status, String message, JSONObject result) throws JSONException {
        super.onServerError(status, message, result);
        TravelPlanActivity.getLoadingView(activity).dismiss();
    }

    @Override
    protected void onFailure(Response response) {
        super.onFailure(response);
        TravelPlanActivity.getLoadingView(activity).dismiss();
    }
}
