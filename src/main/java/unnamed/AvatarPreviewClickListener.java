/*
 * Opens a preview of the avatar named in the profile item's data. The image path is the avatar
 * host and suffix resources followed by the data's avatar key, with no size query added.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.PreviewActivity;

import org.json.JSONException;

class AvatarPreviewClickListener implements View.OnClickListener {
    final ProfileItemHolder holder;
    AvatarPreviewClickListener(ProfileItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // If the data has no avatar entry, getString throws JSONException. The exception is logged
        // and no screen opens.
        try {
            Intent intent = new Intent(holder.activity, PreviewActivity.class);
            intent.putExtra("imagepath", "http://"
                    + holder.activity.getResources().getString(R.string.qiniu_avatar)
                    + holder.activity.getResources().getString(R.string.qiniu_suffix)
                    + holder.data.getString("avatar"));
            holder.activity.startActivityWithAnim(intent, R.anim.cbs_fade_in_short, R.anim.cbs_fade_out_short);
        } catch (JSONException e) {
            Logger.error(e.toString());
        }
    }
}
