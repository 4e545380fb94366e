/*
 * Gives a ParallaxScollListView's header pull-to-zoom behaviour through the view's static
 * accessors. With the header at the top, a downward drag grows the header container up to the
 * scaled image height, then grows the empty image. Dragging back above the start point snaps both
 * back. On release, a 300 ms animation returns both to their resting heights. The animating flag,
 * cleared by ResetHandler after the same delay, makes the listener swallow all touches meanwhile.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.renvivex.ticket.ui.ParallaxScollListView;

public class ParallaxTouchListener implements View.OnTouchListener {

    final ParallaxScollListView listView;
    /**
     * Set when the release animation starts and cleared by ResetHandler 300 ms later.
     */
    boolean animating;

    public ParallaxTouchListener(
            ParallaxScollListView listView) {
        this.listView = listView;
        animating = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Consuming everything during the release animation stops the list scrolling or a new drag
        // starting until the flag clears.
        if (animating)
            return true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:

                // A drag starts only when none is active and the header's top is 0, meaning the
                // list is scrolled fully up. The finger's Y then becomes the offset all later
                // heights are measured from.
                if (!ParallaxScollListView.isScrolling(listView)
                        && ParallaxScollListView.getHeaderView(listView).getTop() == 0) {
                    ParallaxScollListView.setParallaxOffset(listView, event.getY());
                    ParallaxScollListView.setScrolling(listView, true);
                }
                if (ParallaxScollListView.isScrolling(listView)) {
                    // Once the header container reaches the scaled image height, the remaining
                    // drag goes to the empty image: (Y − offset) − (scaled − header height), or 0
                    // if not positive. Offset 100, Y 400, scaled 600, header height 400 gives 300
                    // − 200 = 100.
                    if (ParallaxScollListView.getScaledImageHeight(listView) == ParallaxScollListView
                            .getHeaderContainer(listView).getHeight()) {
                        // 专门处理空白部分的高度

                        ParallaxScollListView.getEmptyImage(listView).getLayoutParams().height = (int) (event
                                .getY() - ParallaxScollListView
                                .getParallaxOffset(listView))
                                - (ParallaxScollListView
                                .getScaledImageHeight(listView) - ParallaxScollListView
                                .getHeaderHeight(listView)) > 0 ? (int) (event
                                .getY() - ParallaxScollListView
                                .getParallaxOffset(listView))
                                - ParallaxScollListView
                                .getScaledImageHeight(listView)
                                + (int) ParallaxScollListView
                                .getHeaderHeight(listView)
                                : 0;
                    }
                    // Header height is the original height plus the drag distance, capped at the
                    // scaled height. With original 400, offset 100 and scaled 600, Y 250 gives
                    // 550, while Y 400 would give 700 and is held at 600.
                    if (event.getY() > ParallaxScollListView.getParallaxOffset(listView)
                            && ParallaxScollListView.getHeaderView(listView).getTop() == 0) {
                        // 放大拖动部分
                        ParallaxScollListView.getHeaderContainer(listView).getLayoutParams().height =

                                ParallaxScollListView.getOriginalHeaderHeight(listView)
                                        + (event.getY() - ParallaxScollListView
                                        .getParallaxOffset(listView)) < ParallaxScollListView
                                        .getScaledImageHeight(listView) ?

                                        (int) (ParallaxScollListView
                                                .getOriginalHeaderHeight(listView) + (event
                                                .getY() - ParallaxScollListView
                                                .getParallaxOffset(listView)))
                                        : ParallaxScollListView
                                        .getScaledImageHeight(listView);
                        ParallaxScollListView.getHeaderContainer(listView).requestLayout();
                        // Returning true consumes the move so the list does not scroll while the
                        // header stretches.
                        return ParallaxScollListView.isScrolling(listView);
                    } else if (ParallaxScollListView.getHeaderContainer(listView)
                            .getHeight() >= ParallaxScollListView
                            .getOriginalHeaderHeight(listView)
                            && event.getY() < ParallaxScollListView.getParallaxOffset(listView)) {
                        // Moving above the start point resets both heights at once and ends the
                        // drag, so later moves scroll the list normally.
                        ParallaxScollListView.getEmptyImage(listView).getLayoutParams().height = 0;
                        // 缩小拖动部分

                        ParallaxScollListView.getHeaderContainer(listView).getLayoutParams().height = ParallaxScollListView
                                .getOriginalHeaderHeight(listView);
                        ParallaxScollListView.getHeaderContainer(listView).requestLayout();
                        ParallaxScollListView.setScrolling(listView, false);
                    }

                }
                // False once the drag has ended or never began, letting the list handle the move
                // itself.
                return ParallaxScollListView.isScrolling(listView);

            case MotionEvent.ACTION_UP: {
                if (ParallaxScollListView.isScrolling(listView)) {
                    ParallaxScollListView.setScrolling(listView, false);
                    // Animations run only when the header is still taller than its original
                    // height; otherwise the release is just consumed.
                    if (ParallaxScollListView.getOriginalHeaderHeight(listView) < ParallaxScollListView
                            .getHeaderContainer(listView).getHeight()) {
                        // HeaderHeightAnimation is an inner class, so it is created through the
                        // list instance; both animations last 300 ms and finish together.
                        ParallaxScollListView.HeaderHeightAnimation animation = listView.new HeaderHeightAnimation(
                                ParallaxScollListView.getEmptyImage(listView), 0);
                        animation.setDuration(300);
                        ParallaxScollListView.getEmptyImage(listView).startAnimation(animation);
                        animation = listView.new HeaderHeightAnimation(
                                ParallaxScollListView.getHeaderContainer(listView),
                                ParallaxScollListView.getOriginalHeaderHeight(listView));
                        animation.setDuration(300);
                        ParallaxScollListView.getHeaderContainer(listView).startAnimation(animation);
                        animating = true;
                        // The delay matches the animation duration, so ResetHandler clears the
                        // flag as the header settles.
                        new ResetHandler(this).sendEmptyMessageDelayed(0, 300);

                        return true;
                    }

                    return true;

                }
            }
        }
        // Down events, other actions and a release with no drag in progress are left unconsumed.
        return false;
    }
}
