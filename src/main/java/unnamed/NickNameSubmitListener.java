/*
 * Click handler that saves a nickname. An empty input shows a toast and stops. Otherwise the
 * nickname is written to the cache and posted to post/updateprofile.php, and the activity's
 * callback handles the reply.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.renvivex.ticket.activity.NickNameActivity;
import com.renvivex.ticket.cache.entities.user.CacheNickname;

public class NickNameSubmitListener implements View.OnClickListener {

    final NickNameActivity activity;

    public NickNameSubmitListener(NickNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String nickname = NickNameActivity.getNicknameInput(activity).getText().toString();
        // Only the empty string is rejected; the text is not trimmed, so a name made only of
        // spaces passes.
        if (nickname == null || "".equals(nickname)) {
            Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
            return;
        } else {
            // The cache is written before the request is sent, so it holds the new nickname even
            // if the server rejects it.
            activity.cache.set(CacheNickname.class, nickname);
            Request request = new Request(ServerConfig.serverUrl + "post/updateprofile.php");
            request.params.put("nickname", nickname);
            request.setCallback(NickNameActivity.getCallback(activity));
            activity.httpClient.execute(request);
        }
    }
}
