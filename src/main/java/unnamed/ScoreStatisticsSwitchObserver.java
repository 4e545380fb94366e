/*
 * Redraws the score-statistics switch each time the observed object notifies. It reads the boolean
 * CacheIsScoreStatistics flag from the activity's cache, sets the matching on or off switch
 * drawable as the view's background and starts it as a frame animation. The observable and data
 * arguments are ignored, so any notification redraws from the cached value.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.SummaryHelperActivity;
import com.renvivex.ticket.cache.entities.user.CacheIsScoreStatistics;

import java.util.Observable;
import java.util.Observer;

/**
 * 分数统计开关事件
 */
public class ScoreStatisticsSwitchObserver implements Observer {
    // 分数统计开关事件所在的Activity
    final SummaryHelperActivity activity;
    // 分数统计开关所在的ImageView
    final ImageView scoreStatisticsSwitchView;

    /**
     * 初始化参数
     * @param activity 分数统计开关事件所在的Activity
     * @param scoreStatisticsSwitch 分数统计开关所在的ImageView
     */
    public ScoreStatisticsSwitchObserver(SummaryHelperActivity activity, ImageView scoreStatisticsSwitch) {
        this.activity = activity;
        this.scoreStatisticsSwitchView = scoreStatisticsSwitch;
    }

    /**
     * 根据设置，显示是否统计分数
     * @param observable
     * @param data
     */
    @Override
    public void update(Observable observable, Object data) {
        // 判断是否统计分数
        if (activity.cache.getBoolean(CacheIsScoreStatistics.class)) {
            scoreStatisticsSwitchView.setBackgroundResource(R.drawable.config_switcher_on);
        } else {
            scoreStatisticsSwitchView.setBackgroundResource(R.drawable.config_switcher_off);
        }
        // 启动动画
        AnimationDrawable switchAnim = (AnimationDrawable) scoreStatisticsSwitchView.getBackground();
        // The cast requires both switch drawables to be AnimationDrawable resources, or a
        // ClassCastException is thrown here.
        switchAnim.start();
    }
}
