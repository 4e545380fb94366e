package unnamed;

import android.content.DialogInterface;

import com.renvivex.ticket.activity.TicketDetailActivity;

/**
 * 违章详情对话框点击响应事件，关闭详情界面
 */
public class TicketDetailFinishListener implements DialogInterface.OnClickListener {
    // 违章详情响应事件所在的Activity
    final TicketDetailActivity activity;

    /**
     * 初始化违章详情响应事件所在的Activity
     * @param activity 违章详情响应事件所在的Activity
     */
    public TicketDetailFinishListener(TicketDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * 关闭违章详情Activity
     * @param dialog 提醒对话框
     * @param which 确认ID
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
