/*
 * Help page that explains how penalty points are counted and closes when a finger is lifted
 * anywhere on it. onCreate marks the help as seen in the cache, fills in the HTML text, and draws
 * the score-statistics switch from the cached flag. A touch listener changes that flag, and a
 * cache observer redraws the switch when it changes. There is no back button id and no gesture
 * support.
 */
package com.renvivex.ticket.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivex.ticket.R;
import com.renvivex.ticket.cache.entities.other.CacheIsSummaryHelp;
import com.renvivex.ticket.cache.entities.user.CacheIsScoreStatistics;

import unnamed.CacheManager;
import unnamed.ScoreStatisticsSwitchObserver;
import unnamed.ScoreStatisticsTouchListener;

/**
 * 统分规则说明页面
 */
public class SummaryHelperActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.summaryhelper);
        super.onCreate(savedInstanceState);

        // 记录首次使用此功能
        CacheManager.getInstance().set(CacheIsSummaryHelp.class, true);
        // 设置说明文字
        TextView textView = (TextView) this.findViewById(R.id.summaryhelper_text);
        // Html.fromHtml renders the font tag as red text and the br tag as a line break; the tab
        // escapes indent each paragraph.
        textView.setText(Html.fromHtml("\t\t《常州违章》显示的违章扣分是根据公安部2013年发布的新交通法规统计所得，<font color='#ff0000'>但目前常州地区尚未执行扣分政策（最终执行解释权以当地交管部门为准）。</font>如果您的违章罚款扣分较多，《常州违章》提醒您遵守交规，安全驾车！<br />" + "\t\t常州违章的数据信息来自于常州市公安局交巡警支队公开查询平台，公开查询平台的数据有一定的延时，请留意最新更新时间。"));
        // 扣分统计开关按钮
        ImageView configView = (ImageView) this.findViewById(R.id.summaryhelper_config);
        configView.setOnTouchListener(new ScoreStatisticsTouchListener(this));
        // 根据扣分统计开关设置按钮样式
        if (cache.getBoolean(CacheIsScoreStatistics.class)) {
            configView.setBackgroundResource(R.drawable.config_switcher_6);
        } else {
            configView.setBackgroundResource(R.drawable.config_switcher_1);
        }
        // 监听扣分统计开关变化
        cache.addObserver(CacheIsScoreStatistics.class, new ScoreStatisticsSwitchObserver(this, configView));
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        // Only ACTION_UP closes the page, so pressing does nothing until the finger lifts; every
        // other action goes to the default handler.
        if (evt.getAction() == MotionEvent.ACTION_UP) {
            // 点击任意位置关闭
            this.finish();
            this.overridePendingTransition(R.anim.cbs_fade_in_short, R.anim.cbs_fade_out_short);
            return true;
        }
        return super.onTouchEvent(evt);
    }

    /**
     * 必须重写此方法以返回正确的按钮 Id
     */
    @Override
    protected int getBackButtonId() {
        return 0;
    }

    /**
     * 必须重写此方法并返回 true 证明支持手势操作
     */
    @Override
    protected boolean isGestureEnabled() {
        return false;
    }
}
