/*
 * Handles the server's reply to an avatar or home-background upload started by
 * AvatarUploadClickListener, and dismisses the loading view on every path.
 */
package unnamed;

import android.widget.Toast;

import com.renvivex.ticket.activity.CaptureActivity;
import com.renvivex.ticket.cache.entities.user.CacheAvatar;
import com.renvivex.ticket.cache.entities.user.CacheHomeBackground;

import org.json.JSONException;
import org.json.JSONObject;

public class AvatarUploadCallback extends JsonResultCallback {
    final CaptureActivity activity;

    public AvatarUploadCallback(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject object) {
        try {
            int error = object.getInt("error");
            // Zero or negative error means success: the image path is cached under the key
            // matching the activity type (0 avatar, 1 background), then the activity returns
            // RESULT_OK and closes; a positive error only dismisses the loader and leaves the
            // screen open.
            if (error <= 0) {
                if (CaptureActivity.getType(activity) == 0) {
                    activity.cache.set(CacheAvatar.class, CaptureActivity.getImagePath(activity));
                } else if (CaptureActivity.getType(activity) == 1) {
                    activity.cache.set(CacheHomeBackground.class, CaptureActivity.getImagePath(activity));
                }
                activity.setResult(activity.RESULT_OK);
                activity.finish();
            }
            CaptureActivity.getLoadingView(activity).dismiss();
        } catch (JSONException e) {
            Toast.makeText(activity, "图片上传错误", Toast.LENGTH_LONG).show();
            Logger.error(e.toString());
            CaptureActivity.getLoadingView(activity).dismiss();
        }
    }

    @Override
    public void onFailure(Exception exception) {
        Toast.makeText(activity, exception.getMessage(), Toast.LENGTH_LONG).show();
        CaptureActivity.getLoadingView(activity).dismiss();
    }
}
