/*
 * Shows the cached device id after five quick taps; each tap cancels the pending reset and
 * schedules a new one a second later, and DeviceIdResetHandler zeroes the count when it fires.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.renvivex.ticket.activity.ConfigActivity;
import com.renvivex.ticket.cache.entities.user.CacheDeviceCode;

public class DeviceIdClickListener implements View.OnClickListener {
    final ConfigActivity activity;
    private Handler handler;
    int clickCount;

    public DeviceIdClickListener(ConfigActivity configActivity) {
        this.activity = configActivity;
        clickCount = 0;
        handler = new DeviceIdResetHandler(this);
    }

    @Override
    public void onClick(View v) {
        clickCount += 1;
        handler.removeMessages(0);
        // E.g. taps at 0, 0.5, 0.9, 1.3 and 1.7 s reach five and show the toast; any pause over
        // one second restarts counting.
        if (clickCount >= 5) {
            Toast.makeText(activity, "deviceid: " + activity.cache.getString(CacheDeviceCode.class), Toast.LENGTH_LONG).show();
            clickCount = 0;
        } else {
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    }
}
