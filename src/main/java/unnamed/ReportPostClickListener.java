/*
 * Reports a post by sending its id from the user map to the report endpoint. A notice is shown
 * right away, without waiting for the server.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.renvivex.ticket.activity.TravelPostActivity;

import java.util.Map;

public class ReportPostClickListener implements View.OnClickListener {
    final TravelPostActivity.PostAdapter adapter;
    final Map userInfo;

    public ReportPostClickListener(TravelPostActivity.PostAdapter adapter, Map userInfo) {
        this.adapter = adapter;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View view) {
        Request request = new Request(ServerConfig.serverUrl + "2/reportpost.php");
        // The id goes out in its string form, whatever type the map holds.
        request.params.put("postid", userInfo.get("id").toString());
        adapter.activity.httpClient.execute(request);
        Toast.makeText(adapter.activity,"",Toast.LENGTH_LONG).show();
    }
}
