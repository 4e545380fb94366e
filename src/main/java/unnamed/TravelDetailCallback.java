/*
 * Fills the travel detail screen from one server result: title, dates, optional sections,
 * characteristic rows, the expandable fee, readme and refund texts, the action button, price, map
 * and countdown. Each expandable section gets a toggle listener on its layout and a collapse
 * listener on its text, and every listener reaches the activity through this callback. The error
 * and failure paths only dismiss the loading view before the base class handles them.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.TravelDetailActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TravelDetailCallback extends BaseResponseHandler {
	
	final TravelDetailActivity activity;
	
	public TravelDetailCallback(TravelDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	protected void handleResult(JSONObject RESP) throws JSONException {
		TravelDetailActivity.getLoadingView(activity).dismiss();
		JSONObject info = RESP.getJSONObject("result");
		// The cover image loads on a separate message 20 ms later, which reads the cover's width
		// at that time.
		new DetailImageHandler(this, info).sendEmptyMessageDelayed(0, 20);
		TravelDetailActivity.getTitle(activity).setText(info.getString("title")+" "+info.getString("subtitle"));
		// ordertype picks which timestamps and labels fill the two date rows: 0 shows the order
		// end and start date, 1 the order start and order end, 2 the start and end date; any other
		// value leaves the rows unchanged.
		if(info.getInt("ordertype")==0){
			TravelDetailActivity.getStartDate1(activity).setText("报名截止：");
			TravelDetailActivity.getStartDate2(activity).setText(""+DateUtil.format(info.getInt("orderenddate"),"yyyy-MM-dd HH:mm"));
			TravelDetailActivity.getEndDate1(activity).setText("出发时间：");
			TravelDetailActivity.getEndDate2(activity).setText(""+DateUtil.format(info.getInt("startdate"),"yyyy-MM-dd HH:mm"));
		}else if(info.getInt("ordertype")==1){
			TravelDetailActivity.getStartDate1(activity).setText("开始抢购：");
			TravelDetailActivity.getStartDate2(activity).setText(""+DateUtil.format(info.getInt("orderstartdate"),"yyyy-MM-dd HH:mm"));
			TravelDetailActivity.getEndDate1(activity).setText("抢购截止：");
			TravelDetailActivity.getEndDate2(activity).setText(""+DateUtil.format(info.getInt("orderenddate"),"yyyy-MM-dd HH:mm"));
		}else if(info.getInt("ordertype")==2){
			TravelDetailActivity.getStartDate1(activity).setText("活动开始：");
			TravelDetailActivity.getStartDate2(activity).setText(""+DateUtil.format(info.getInt("startdate"),"yyyy-MM-dd HH:mm"));
			TravelDetailActivity.getEndDate1(activity).setText("活动截止：");
			TravelDetailActivity.getEndDate2(activity).setText(""+DateUtil.format(info.getInt("enddate"),"yyyy-MM-dd HH:mm"));
		}
		// Only a value of 0 hides a section and its splitter; any other value leaves both visible.
		if(info.getInt("hasplan")==0){
			TravelDetailActivity.getPlanLayout(activity).setVisibility(View.GONE);
			((LinearLayout)activity.findViewById(R.id.traveldetail_splitter1)).setVisibility(View.GONE);
		}
		if(info.getInt("hascontent")==0){
			TravelDetailActivity.getInfoLayout(activity).setVisibility(View.GONE);
			((LinearLayout)activity.findViewById(R.id.traveldetail_splitter2)).setVisibility(View.GONE);
		}
		// characteristics arrives as a string holding a JSON array, which is parsed here; a
		// malformed string throws JSONException out of handleResult, and an empty array adds no
		// rows.
		JSONArray array=new JSONArray(info.getString("characteristics"));
		for(int i=0;i<array.length();i++){
			// Each entry gets its own inflated row, appended to the characteristics layout.
			View view=activity.inflater.inflate(R.layout.traveldetail_characteristics, null);
			((TextView)view.findViewById(R.id.characteristics_text)).setText(array.getString(i));
			TravelDetailActivity.getCharacteristicsLayout(activity).addView(view);
		}
		TravelDetailActivity.getFeeListText(activity).setText(info.getString("feelist"));
		// Tapping the layout toggles the fee text, and tapping the opened text collapses it; the
		// readme and refund sections below are wired the same way.
		TravelDetailActivity.getFeeListLayout(activity).setOnClickListener(new FeeToggleListener(this));
		TravelDetailActivity.getFeeListText(activity).setOnClickListener(new FeeCollapseListener(this));
		TravelDetailActivity.getReadmeText(activity).setText(info.getString("readme"));
		TravelDetailActivity.getReadmeLayout(activity).setOnClickListener(new ReadmeToggleListener(this));
		TravelDetailActivity.getReadmeText(activity).setOnClickListener(new ReadmeCollapseListener(this));
		TravelDetailActivity.getRefundRulesText(activity).setText(info.getString("refundrules"));
		TravelDetailActivity.getRefundRulesLayout(activity).setOnClickListener(new RefundToggleListener(this));
		TravelDetailActivity.getRefundRulesText(activity).setOnClickListener(new RefundCollapseListener(this));
		// channeltype 0 shows the post count and makes the button join the group; any other value
		// hides the post layout, relabels the button and opens channelurl in a web screen.
		if(info.getInt("channeltype")==0){
			TravelDetailActivity.getPostCount(activity).setText(String.valueOf(info.getInt("postcount")));
			TravelDetailActivity.getJoinQqButton(activity).setOnClickListener(new PostCountClickListener(this));
		}
		else{
			TravelDetailActivity.getPostLayout(activity).setVisibility(View.GONE);
			String url=info.getString("channelurl");
			String title=info.getString("title");
			TravelDetailActivity.getJoinQqButton(activity).setText("查看详情");
			TravelDetailActivity.getJoinQqButton(activity).setOnClickListener(new WebOpenListener(this, url, title));
		}
		TravelDetailActivity.getReferencePrice(activity).setText(""+info.getInt("referenceprice"));
		TravelDetailActivity.getReferenceUnit(activity).setText(info.getString("referenceunit"));
		TravelDetailActivity.getLocationName(activity).setText(info.getString("locationname"));
		// The coordinates are narrowed to float once and reused for the camera, the marker and the
		// map screen's extras.
		float latitude=(float)info.getDouble("locationlatitude");
		float longitude=(float)info.getDouble("locationlongitude");
		TravelDetailActivity.getMap(activity).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude,longitude), 15));
		MarkerOptions option=new MarkerOptions();
		option.position(new LatLng(latitude,longitude));
		option.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon_search));
		TravelDetailActivity.getMap(activity).addMarker(option);
		TravelDetailActivity.getMapTouchLayout(activity).setOnClickListener(new MapOpenListener(this, latitude, longitude));
		// Only ordertype 0 shows the countdown. orderenddate is stored through setOrderEndDate,
		// which CountdownHandler reads as the deadline.
		if(info.getInt("ordertype")==0){
			TravelDetailActivity.setOrderEndDate(activity, info.getInt("orderenddate"));
			// The first countdown tick is sent with no delay.
			TravelDetailActivity.getHandler(activity).sendEmptyMessage(0);
		}else{
			TravelDetailActivity.getCountdown(activity).setVisibility(View.GONE);
			((ImageView)activity.findViewById(R.id.traveldetail_countdown_image)).setVisibility(View.GONE);
		}
	}

	@Override
	protected void onServerError(int code, String description, JSONObject RESP) throws JSONException {
		// Dismissing first means the loading view closes even if the base class throws.
		TravelDetailActivity.getLoadingView(activity).dismiss();
		super.onServerError(code, description, RESP);
	}

	@Override
	protected void onFailure(Response response) {
		TravelDetailActivity.getLoadingView(activity).dismiss();
		super.onFailure(response);
	}

}
