/*
 * Handles a tap on a ticket's photo. It marks the image as read locally through carManager and on
 * the server, sets the detail activity's result to RESULT_OK, then opens PreviewActivity with the
 * full image URL and long fade animations.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.PreviewActivity;
import com.renvivex.ticket.activity.TicketDetailActivity;

/**
 * 点击违章图片进行预览界面
 */
public class TicketImagePreviewClickListener implements View.OnClickListener {
    final TicketDetailActivity activity;

    /**
     * 初始化参数
     *
     * @param activity 预览界面所在的Activity
     */
    public TicketImagePreviewClickListener(TicketDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击事件转到预览界面活动
     *
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        // The local read flag is set before the request is sent, independent of the server's
        // reply.
        activity.carManager.setTicketImageRead(TicketDetailActivity.getTicketId(activity), true);
        Request request = new Request(ServerConfig.serverUrl + "ticket/1/image/read.php");
        request.params.put("id", String.valueOf(TicketDetailActivity.getTicketId(activity)));
        activity.httpClient.execute(request);
        // 设置点击完图片后，上一活动返回动作
        TicketDetailActivity.setResultCode(activity, Activity.RESULT_OK);

        Intent intent = new Intent(activity, PreviewActivity.class);
        intent.putExtra("imagepath", "http://" +
                activity.getResources().getString(R.string.qiniu_ticket) +
                activity.getResources().getString(R.string.qiniu_suffix) +
                TicketDetailActivity.getTicketInfo(activity).get("imagepath"));
        activity.startActivityWithAnim(intent, R.anim.cbs_fade_in_long, R.anim.cbs_fade_out_long);
    }
}
