package unnamed;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.ActivityActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles post/profile for another user's page: fills the header from the profile it holds in
 * data, then asks for that user's feed, which HomeResponseHandler shows.
 */
public class ProfileItemHolder extends BaseResponseHandler {
    final ActivityActivity activity;
    /**
     * The user's profile: nickname, sex, avatar and homebackground. The avatar preview reads it.
     */
    JSONObject data;

    public ProfileItemHolder(ActivityActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleResult(JSONObject json) throws JSONException {
        data = json.getJSONObject("result");

        String background = data.getString("homebackground");
        if (!background.equals("")) {
            ActivityActivity.getImageLoader(activity).displayImage("http://"
                    + activity.getResources().getString(R.string.qiniu_homebackground)
                    + activity.getResources().getString(R.string.qiniu_suffix) + background,
                    ActivityActivity.getListView(activity).headerImage,
                    ActivityActivity.getBackgroundOptions(activity));
        }
        String avatar = data.getString("avatar");
        if (!avatar.equals("")) {
            ActivityActivity.getImageLoader(activity).displayImage("http://"
                    + activity.getResources().getString(R.string.qiniu_avatar)
                    + activity.getResources().getString(R.string.qiniu_suffix) + avatar,
                    ActivityActivity.getAvatarImage(activity),
                    ActivityActivity.getUserHeadOptions(activity));
            ActivityActivity.getAvatarImage(activity).setOnClickListener(new AvatarPreviewClickListener(this));
        }
        String nickname = data.getString("nickname");
        ActivityActivity.getNicknameText(activity).setText(nickname);
        ActivityActivity.getHeaderTitle(activity).setText(nickname);
        // Sex 0 shows the female icon, any other value the male one, as on the own page.
        if (data.getInt("sex") == 0) {
            ActivityActivity.getSexImage(activity).setImageResource(R.drawable.menu_registered_sex_female);
            ActivityActivity.getHeaderNicknameText(activity).setText("她");
        } else {
            ActivityActivity.getSexImage(activity).setImageResource(R.drawable.menu_registered_sex_male);
            ActivityActivity.getHeaderNicknameText(activity).setText("他");
        }

        // The userid keeps the global ActivityListCallback off this feed.
        Request request = new Request(ServerConfig.serverUrl + "user/1/activity/list.php");
        request.params.put("userid", String.valueOf(ActivityActivity.getUserId(activity)));
        request.setCallback(ActivityActivity.getHomeCallback(activity));
        activity.httpClient.execute(request);
    }
}
