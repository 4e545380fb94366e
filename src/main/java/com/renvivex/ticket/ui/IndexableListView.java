/*
 * Keeps the section index in an overlay that exists only while the fast-scroll setting is on.
 * Touches reach the overlay first, and when it takes one, the list and the gesture detector never
 * see it. Call setFastScrollEnabled(true) before setAdapter, because only setAdapter hands the
 * adapter to the overlay.
 */
package com.renvivex.ticket.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import unnamed.IndexableListGestureListener;
import unnamed.SectionIndexOverlay;

/**
 * 带字母索引的列表
 * A ListView with a section index (A-Z) drawn along its right edge by SectionIndexOverlay. The
 * adapter must be a SectionIndexer whose sections are Strings.
 */
public class IndexableListView extends ListView {

    private SectionIndexOverlay indexOverlay;

    private final GestureDetector gestureDetector;

    public IndexableListView(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new IndexableListGestureListener(this));
    }

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new IndexableListGestureListener(this));
    }

    /** Turns the section index on or off, instead of the platform's fast scroller. */
    @Override
    public void setFastScrollEnabled(boolean enabled) {
        if (enabled) {
            if (indexOverlay == null) {
                indexOverlay = new SectionIndexOverlay(getContext(), this);
                // The current size is passed as both new and old size, the same way onSizeChanged
                // calls it; before layout both are 0.
                indexOverlay.setBounds(getWidth(), getHeight(), getWidth(), getHeight());
            }
        } else {
            // Re-enabling builds a fresh overlay, which gets no adapter until setAdapter runs
            // again.
            indexOverlay = null;
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (indexOverlay != null) {
            indexOverlay.setAdapter(adapter);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The overlay is drawn after the rows so the index sits on top of them.
        super.draw(canvas);
        if (indexOverlay != null) {
            indexOverlay.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (indexOverlay != null && indexOverlay.onTouchEvent(ev)) {
            return true;
        }
        // The detector's result is ignored, so the list's own scrolling still handles the event.
        gestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (indexOverlay != null) {
            indexOverlay.setBounds(w, h, oldw, oldh);
        }
    }
}
