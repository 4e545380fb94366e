/*
 * Crops the chosen picture and uploads it as an avatar (type 0) or home background (type 1), then
 * shows the loading view until the capture listener reports back.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.CaptureActivity;
import com.renvivex.ticket.cache.entities.user.CachePassword;
import com.renvivex.ticket.cache.entities.user.CacheUserName;

public class AvatarUploadClickListener implements View.OnClickListener {
    final CaptureActivity activity;

    public AvatarUploadClickListener(CaptureActivity captureActivity) {
        this.activity = captureActivity;
    }

    @Override
    public void onClick(View v) {
        Bitmap bitmap = CaptureActivity.getCropView(activity).crop();
        if (CaptureActivity.getType(activity) == 0) {
            // The token names the storage bucket from resources and a callback to
            // profilefeedback.php whose body carries the URL-encoded username and password; $(key)
            // is left literal for the upload service to fill with the stored object's key.
            String token = CaptureActivity.getDialog(activity).createUploadToken(activity.getResources().getString(R.string.qiniu_avatar),
                    ServerConfig.serverUrl + "post/profilefeedback.php",
                    "username=" + Uri.encode(activity.cache.getString(CacheUserName.class)) + "&password=" + Uri.encode(activity.cache.getString(CachePassword.class)) + "&avatar=$(key)");

            // The object name is username, the current Clock value cast to int, and a suffix, e.g.
            // "bob_1234_avatar"; it is recorded through setImagePath and the upload uses the value
            // that call returns.
            CaptureActivity.getDialog(activity).upload(bitmap, CaptureActivity.setImagePath(activity, activity.cache.getString(CacheUserName.class) + "_" + (int)Clock.now()+
                    "_avatar"), token, CaptureActivity.getCaptureListener(activity));

            CaptureActivity.getLoadingView(activity).show();

        } else if (CaptureActivity.getType(activity) == 1) {
            String token = CaptureActivity.getDialog(activity).createUploadToken(activity.getResources().getString(R.string.qiniu_homebackground),
                    ServerConfig.serverUrl + "post/profilefeedback.php",
                    "username=" + Uri.encode(activity.cache.getString(CacheUserName.class)) + "&password=" + Uri.encode(activity.cache.getString(CachePassword.class)) + "&homebackground=$(key)");

            CaptureActivity.getDialog(activity).upload(bitmap, CaptureActivity.setImagePath(activity, activity.cache.getString(CacheUserName.class) + "_" + (int)Clock.now()+
                    "_homebackground"), token, CaptureActivity.getCaptureListener(activity));

            CaptureActivity.getLoadingView(activity).show();
        }

    }
}
