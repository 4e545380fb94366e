/*
 * Turns compass sensor readings into a map bearing, at most once every 100 ms. The first value of
 * each accepted event is offset by the display rotation, reduced modulo 360 and applied to the
 * camera at once, without animation.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.Surface;
import android.view.WindowManager;

import com.amap.api.maps.CameraUpdateFactory;
import com.renvivex.ticket.activity.AroundActivity;

import java.util.Date;

public class AroundCompassListener implements SensorEventListener {
    /**
     * Wall-clock time in milliseconds of the last accepted event. It is set at construction, so
     * events in the first 100 ms are dropped.
     */
    private Long lastEventTime;
    final AroundActivity activity;
    public AroundCompassListener(AroundActivity activity) {
        this.activity = activity;
        lastEventTime = new Date().getTime();
    }
    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
        // NO-OP
    }
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Events closer than 100 ms to the last accepted one are ignored, which limits how often
        // the camera moves.
        if (new Date().getTime() - lastEventTime > 100) {
            lastEventTime = new Date().getTime();
            float value = sensorEvent.values[0];
            int rotation = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
            if (rotation == Surface.ROTATION_0) {
                // Example: a reading of 300 with the display at ROTATION_90 gives (90 + 300) % 360
                // = 30. Any other rotation value leaves the reading unchanged.
                value = value % 360;
            } else if (rotation == Surface.ROTATION_90) {
                value = (90 + value) % 360;
            } else if (rotation == Surface.ROTATION_180) {
                value = (180 + value) % 360;
            } else if (rotation == Surface.ROTATION_270) {
                value = (270 + value) % 360;
            }
            AroundActivity.getMap(activity).moveCamera(CameraUpdateFactory.changeBearing(value));
        }
    }
}
