/*
 * Shows a travel plan for the id in the "travelinfoid" extra. onCreate starts a request for the
 * plan list with a TravelPlanLoader built on this activity as its callback, while a loading view
 * fades in over the layout. The static getters expose the private views to code that holds only an
 * activity reference.
 */
package com.renvivex.ticket.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivex.ticket.R;
import com.renvivex.ticket.ui.LoadingView;

import unnamed.ServerConfig;
import unnamed.BaseResponseHandler;
import unnamed.Request;
import unnamed.TravelPlanLoader;

public class TravelPlanActivity extends BaseActivity {

    private TextView dateDescView;
    private TextView vehicleView;
    private LinearLayout contentsView;
    private LoadingView loadingView;
    /**
     * Built during field initialization with this activity, before onCreate runs, so it already
     * exists when the request is set up.
     */
    private BaseResponseHandler listener = new TravelPlanLoader(this);

    public static TextView getDateDescView(TravelPlanActivity activity) {
        return activity.dateDescView;
    }

    public static TextView getVehicleView(TravelPlanActivity activity) {
        return activity.vehicleView;
    }

    public static LinearLayout getContentsView(TravelPlanActivity activity) {
        return activity.contentsView;
    }

    public static LoadingView getLoadingView(TravelPlanActivity activity) {
        return activity.loadingView;
    }

    /* init */
    @Override
    protected void onCreate(Bundle bundle) {
        // The layout is set before super.onCreate, so its views exist by the time the base class
        // runs.
        setContentView(R.layout.travelplan);
        super.onCreate(bundle);

        final String travelInfoId = getIntent().getStringExtra("travelinfoid");
        // Only a null id ends the activity; an empty string is still sent to the server.
        if (travelInfoId != null) {
            loadingView = new LoadingView(this).attachToLayout(R.drawable.common_loading_white, (FrameLayout) findViewById(R.id.travelplan)).fadeIn();

            Request request = new Request(ServerConfig.serverUrl + "travel/1/info/plan/list.php");
            request.params.put("travelinfoid", travelInfoId);
            request.setCallback(listener);
            httpClient.execute(request);
        } else {
            finish();
        }

        // These lookups run on both branches, including after finish() has been called.
        dateDescView = (TextView) findViewById(R.id.travelplan_datedesc);
        vehicleView = (TextView) findViewById(R.id.travelplan_vehicle);
        contentsView = (LinearLayout) findViewById(R.id.travelplan_contents);
    }

    @Override
    protected int getBackButtonId() {
        return R.id.travelplan_header_back;
    }

    @Override
    protected boolean isGestureEnabled() {
        return true;
    }

}
