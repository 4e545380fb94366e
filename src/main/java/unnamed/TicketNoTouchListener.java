/*
 * Consumes every touch by always returning true, so the view it is set on gets no touch handling
 * of its own.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * 消费所有触摸事件
 */
class TicketNoTouchListener implements View.OnTouchListener {
    final TicketCollapseHandler handler;

    TicketNoTouchListener(TicketCollapseHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
