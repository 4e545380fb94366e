/*
 * Reports a comment. A click sends the comment map's id as "postid" to the reportpost.php endpoint
 * through the activity's http client, then shows a fixed toast right after execute returns,
 * without reading any response.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.renvivex.ticket.activity.NotificationDetailActivity;

import java.util.Map;

public class ReportClickListener implements View.OnClickListener {
    final NotificationDetailActivity.CommentAdapter holder;
    final Map userInfo;

    public ReportClickListener(NotificationDetailActivity.CommentAdapter commentAdapter, Map map) {
        this.holder = commentAdapter;
        this.userInfo = map;
    }

    @Override
    public void onClick(View view) {
        Request request = new Request(ServerConfig.serverUrl + "2/reportpost.php");
        request.params.put("postid", this.userInfo.get("id").toString());
        this.holder.activity.httpClient.execute(request);
        Toast.makeText(this.holder.activity, "\u4e3e\u62a5\u6210\u529f", Toast.LENGTH_LONG).show();
    }
}
