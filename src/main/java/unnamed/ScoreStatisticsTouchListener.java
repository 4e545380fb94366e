/*
 * Toggles score statistics when the finger is lifted. It flips the cached CacheIsScoreStatistics
 * flag and sends the new value to the server's config endpoint. Any other touch action returns
 * false, so the event is not consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.renvivex.ticket.activity.SummaryHelperActivity;
import com.renvivex.ticket.cache.entities.user.CacheIsScoreStatistics;

/**
 * 分数统计开关触摸事件
 */
public class ScoreStatisticsTouchListener implements View.OnTouchListener {
    // 触摸事件所在的Activity
    final SummaryHelperActivity activity;

    /**
     * 初始触摸事件所在的Activity
     * @param activity 设置界面动画触摸事件所在Activity
     */
    public ScoreStatisticsTouchListener(SummaryHelperActivity activity) {
        this.activity = activity;
    }

    /**
     * 分数统计开关触摸事件,将本地和远端标志修改
     * @param v  触摸图像视图
     * @param event 触摸事件值
     * @return 是否已处理该触摸事件
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            // 未处理
            return false;
        }

        // 本地修改统计标识
        boolean enabled = !activity.cache.getBoolean(CacheIsScoreStatistics.class);
        // The cache is written before the request is built, so the local flag changes whatever the
        // request's outcome.
        activity.cache.set(CacheIsScoreStatistics.class, enabled);
        // 远端修改统计标识
        Request request = new Request(ServerConfig.serverUrl + "2/config.php");
        // The new value is sent as "1" for enabled and "0" for disabled.
        request.params.put("isscorestatistics", enabled ? "1" : "0");
        activity.httpClient.execute(request);

        // 已处理
        return true;
    }
}
