/*
 * A ScrollView with no behaviour of its own; both constructors only pass their arguments on to
 * ScrollView.
 */
package com.renvivex.ticket.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 详情页的滚动视图
 */
public class ScrollViewForFling extends ScrollView {

    public ScrollViewForFling(Context context) {
        super(context);
    }

    public ScrollViewForFling(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
