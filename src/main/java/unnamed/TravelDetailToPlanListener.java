/*
 * Opens TravelPlanActivity for the travel entry whose id was given at construction, passing it as
 * the "travelinfoid" string extra. The detail screen is not finished, so it stays on the back
 * stack.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.activity.TravelDetailActivity;
import com.renvivex.ticket.activity.TravelPlanActivity;

/**
 * 游记详情中查看计划监听器
 */
public class TravelDetailToPlanListener implements View.OnClickListener {
    // 响应事件所在的Activity
    final TravelDetailActivity activity;
    // 游记详情ID
    final String travelInfoId;

    /**
     * 初始化事件所在的Activity
     * @param activity 事件所在的Activity
     * @param travelInfoId 游记详情ID
     */
    public TravelDetailToPlanListener(TravelDetailActivity activity, String travelInfoId) {
        this.activity = activity;
        // The same id is forwarded on every click of this listener instance.
        this.travelInfoId = travelInfoId;
    }

    /**
     * 处理点击事件
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        // 转到游记计划展示界面
        Intent intent = new Intent(activity, TravelPlanActivity.class);
        // 设置游记ID
        intent.putExtra("travelinfoid", travelInfoId);
        // 启动新的Activity
        activity.startActivity(intent);
    }
}
