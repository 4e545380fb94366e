package com.renvivex.ticket.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 可收起的滑动面板
 * A panel over a content area that slides down until only its top endY pixels show above the
 * bottom of the content (collapsed) and back up to its laid-out place (expanded). It follows a
 * vertical drag and settles on the nearer state; a tap toggles it.
 */
public class SlidingView extends FrameLayout {

    /** Told when the panel collapses or expands. */
    public interface OnCollapseListener {
        void onCollapseChanged(boolean collapsed);
    }

    private FrameLayout contentView;
    private int endY;
    private int collapsedOffset;
    private boolean collapsed;
    private OnCollapseListener onCollapseListener;

    private final int touchSlop;
    private float downY;
    private float downTranslation;
    private boolean dragging;

    public SlidingView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Inflates the panel's layout into it.
     * @param layout the panel's layout
     * @param endYDimen dimension resource: the height left showing when collapsed
     * @param contentView the area the panel slides over
     */
    public void setup(int layout, int endYDimen, FrameLayout contentView) {
        LayoutInflater.from(getContext()).inflate(layout, this, true);
        this.endY = getResources().getDimensionPixelSize(endYDimen);
        this.contentView = contentView;
    }

    /** Takes the collapsed position from the laid-out sizes; call once the layout is done. */
    public void init() {
        collapsedOffset = Math.max(0, contentView.getHeight() - endY - getTop());
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setCollapsed(boolean collapsed) {
        animate().translationY(collapsed ? collapsedOffset : 0).setDuration(300);
        if (this.collapsed != collapsed) {
            this.collapsed = collapsed;
            if (onCollapseListener != null) {
                onCollapseListener.onCollapseChanged(collapsed);
            }
        }
    }

    public void setOnCollapseChangedListener(OnCollapseListener listener) {
        this.onCollapseListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
            downTranslation = getTranslationY();
            dragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getRawY() - downY) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || Math.abs(ev.getRawY() - downY) > touchSlop) {
                    dragging = true;
                    float translation = downTranslation + ev.getRawY() - downY;
                    setTranslationY(Math.max(0, Math.min(collapsedOffset, translation)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                setCollapsed(dragging ? getTranslationY() > collapsedOffset / 2 : !collapsed);
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    setCollapsed(getTranslationY() > collapsedOffset / 2);
                    dragging = false;
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
