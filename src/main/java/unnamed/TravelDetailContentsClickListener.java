/*
 * Opens TravelContentsActivity for the travel entry whose id was given at construction, sending
 * that id as the "travelinfoid" string extra. The intent is identical to the one
 * TravelDetailContentsButtonListener builds.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.activity.TravelContentsActivity;
import com.renvivex.ticket.activity.TravelDetailActivity;

/**
 * 游记详情显示事件监听器
 */
public class TravelDetailContentsClickListener implements View.OnClickListener {
    // 游记详情显示事件所在的Activity
    final TravelDetailActivity activity;
    // 游记详情ID
    final String travelInfoId;

    /**
     * 初始化游记详情显示事件所在的Activity以及游记详情ID
     * @param activity 游记详情显示事件所在的Activity
     * @param travelInfoId 游记详情ID
     */
    public TravelDetailContentsClickListener(TravelDetailActivity activity, String travelInfoId) {
        this.activity = activity;
        // The id is stored as given and forwarded unchanged on every click, so one instance always
        // opens the same entry.
        this.travelInfoId = travelInfoId;
    }

    /**
     * 点击游记详情显示事件
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        // 跳转到下个Activity
        Intent intent = new Intent(activity, TravelContentsActivity.class);
        // 设置游记ID
        intent.putExtra("travelinfoid", travelInfoId);
        // 启动新的Activity
        activity.startActivity(intent);
    }
}
