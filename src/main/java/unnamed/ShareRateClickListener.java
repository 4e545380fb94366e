package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.renvivex.ticket.activity.ShareActivity;

/**
 * 分享界面点击应用市场图标事件
 * 跳转到应用市场的详情页
 */
public class ShareRateClickListener implements View.OnClickListener {
    // 点击事件所在的Activity
    final ShareActivity activity;

    /**
     * 初始化点击图标所在的Activity
     * @param activity 点击图标所在的Activity
     */
    public ShareRateClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    /**
     * 分享界面点击应用市场图标事件响应
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        // 跳转到应用市场
        Uri uri = Uri.parse("market://details?id=com.renvivex.ticket");
        // The package id is written into the URI rather than read from the context.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }

}
