package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.PreviewActivity;
import com.renvivex.ticket.activity.TravelContentsActivity;

/**
 * 游记详情点击图片显示原大小监听器
 */
public class TravelImagePreviewListener implements View.OnClickListener {
    // 点击图片显示所在的Activity
    final TravelContentsActivity activity;
    // 图片地址
    final String imageUrl;

    /**
     * 构造函数,初始化点击图片显示所在的Activity以及图片地址
     * @param activity 点击图片显示所在的Activity
     * @param imageUrl 图片地址
     */
    public TravelImagePreviewListener(TravelContentsActivity activity, String imageUrl) {
        this.activity = activity;
        // imageUrl is a path appended after the host prefix, not a complete URL.
        this.imageUrl = imageUrl;
    }

    /**
     * 点击图片事件触发
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        // 转到预览界面
        Intent intent = new Intent(activity, PreviewActivity.class);
        // 地址参数
        intent.putExtra("imagepath", "http://" +
                activity.getResources().getString(R.string.qiniu_travelcontents) +
                activity.getResources().getString(R.string.qiniu_suffix) +
                imageUrl);
        // 带动画转入新的Activity
        activity.startActivityWithAnim(intent, R.anim.cbs_fade_in_long, R.anim.cbs_fade_out_long);
    }
}
