/*
 * Opens TravelContentsActivity for one travel entry when the contents button is clicked. It passes
 * the id given at construction as the "travelinfoid" string extra.
 * TravelDetailContentsClickListener builds the same intent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.activity.TravelContentsActivity;
import com.renvivex.ticket.activity.TravelDetailActivity;

/**
 * 游记查看详情按钮监听器
 */
public class TravelDetailContentsButtonListener implements View.OnClickListener {
    // 游记详情按钮点击所在的Actiivity
    final TravelDetailActivity activity;
    // 游记ID
    final String travelInfoId;

    /**
     * 初始化游记详情按钮点击所在的Actiivity
     * @param activity 游记详情按钮点击所在的Actiivity
     * @param travelInfoId 游记ID
     */
    public TravelDetailContentsButtonListener(TravelDetailActivity activity, String travelInfoId) {
        this.activity = activity;
        this.travelInfoId = travelInfoId;
    }

    /**
     * 点击响应事件,转到游记详情
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, TravelContentsActivity.class);
        // The receiving screen has to read this extra under the "travelinfoid" key as a String.
        intent.putExtra("travelinfoid", travelInfoId);
        activity.startActivity(intent);
    }
}
