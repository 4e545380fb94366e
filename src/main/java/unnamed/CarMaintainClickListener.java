/*
 * Sends a request to the car maintenance endpoint on each click and leaves the reply to the
 * refresh callback that MainActivity supplies.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.MainActivity;

/**
 * 汽车保养点击事件响应
 */
public class CarMaintainClickListener implements View.OnClickListener {
	private final MainActivity activity;
	
	public CarMaintainClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Request request = new Request(ServerConfig.serverUrl + "carmaintain/info.php");
		request.setCallback(MainActivity.getRefreshCallback(activity));
		activity.httpClient.execute(request);
	}
}
