package unnamed;

import android.os.Handler;
import android.os.Message;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.TravelDetailActivity;

public class CountdownHandler extends Handler {
	
	final TravelDetailActivity activity;
	
	public CountdownHandler(TravelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// getOrderEndDate holds the deadline. At or past it, the text pins to zero and the button
		// switches to the closed style.
		double diff=TravelDetailActivity.getOrderEndDate(activity) - Clock.now();
		String gap;
		if(diff<=0){
			gap="0天0小时0分";
			TravelDetailActivity.getJoinQqButton(activity).setBackgroundResource(R.drawable.traveldetail__background_blue);
			TravelDetailActivity.getJoinQqButton(activity).setText("已截止（加群关注更多活动）");
		}else{
			gap=(int)(diff/86400)+"天"+(int)(diff%86400/3600)+"小时"+(int)(diff%3600/60)+"分";
		}
		// The formatted gap is kept through setCountdownText and replaced only when it changes.
		if (!gap.equals(TravelDetailActivity.getCountdownText(activity)))
			TravelDetailActivity.setCountdownText(activity, gap);
		TravelDetailActivity.getCountdown(activity).setText(TravelDetailActivity.getCountdownText(activity));
		// This reposts every 10 s, even after the deadline has passed.
		TravelDetailActivity.getHandler(activity).sendEmptyMessageDelayed(0, 10 * 1000);
	}
	
}
