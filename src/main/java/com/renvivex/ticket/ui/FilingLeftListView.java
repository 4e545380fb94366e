package com.renvivex.ticket.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import unnamed.ScrollAnimationHandler;

/**
 * 左滑显示右侧视图的列表
 * A ListView whose rows slide left to show a view of rightViewWidth beyond their right edge (the
 * row lays that view out after a full-width content view). A row slides open when dragged left by
 * more than half of rightViewWidth and closes again when dragged back or when another row is
 * touched.
 */
public class FilingLeftListView extends ListView {

    private int rightViewWidth;

    private final Handler scrollHandler = new ScrollAnimationHandler(this);

    // True while ScrollAnimationHandler moves a row.
    private boolean rightViewShown;

    private final int touchSlop;
    private float downX;
    private float downY;
    private int downScrollX;
    private boolean horizontal;
    private View touchedRow;
    private View openRow;

    public FilingLeftListView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public FilingLeftListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRightViewWidth(int rightViewWidth) {
        this.rightViewWidth = rightViewWidth;
    }

    public static Handler getScrollHandler(FilingLeftListView listView) {
        return listView.scrollHandler;
    }

    public static boolean isRightViewShown(FilingLeftListView listView) {
        return listView.rightViewShown;
    }

    public static void setRightViewShown(FilingLeftListView listView, boolean shown) {
        listView.rightViewShown = shown;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            horizontal = false;
            int position = pointToPosition((int) downX, (int) downY);
            touchedRow = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            downScrollX = touchedRow == null ? 0 : touchedRow.getScrollX();
            if (openRow != null && openRow != touchedRow) {
                scrollRow(openRow, 0);
                openRow = null;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && isHorizontalDrag(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (horizontal || isHorizontalDrag(ev)) {
                    int x = downScrollX + (int) (downX - ev.getX());
                    touchedRow.scrollTo(Math.max(0, Math.min(rightViewWidth, x)), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (horizontal) {
                    boolean open = touchedRow.getScrollX() > rightViewWidth / 2;
                    scrollRow(touchedRow, open ? rightViewWidth : 0);
                    openRow = open ? touchedRow : null;
                    horizontal = false;
                    // The list itself sees a cancel, so the drag does not click the row.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(ev);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isHorizontalDrag(MotionEvent ev) {
        if (!horizontal && touchedRow != null) {
            float dx = Math.abs(ev.getX() - downX);
            horizontal = dx > touchSlop && dx > Math.abs(ev.getY() - downY);
            if (horizontal) {
                // A scrolling parent must not take the drag over.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return horizontal;
    }

    private void scrollRow(View row, int targetX) {
        scrollHandler.obtainMessage(0, row.getScrollX(), targetX, row).sendToTarget();
    }
}
