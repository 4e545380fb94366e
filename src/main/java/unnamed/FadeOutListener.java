/*
 * Animation callback for the PostSwitcher's outgoing view. Once the fade-out ends, the switcher's
 * current view is set INVISIBLE, which keeps its layout space. Start and repeat events do nothing;
 * FadeInListener shows the incoming view at its start.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.renvivex.ticket.activity.NotificationListActivity;

public class FadeOutListener implements Animation.AnimationListener {
    final NotificationListActivity.PostSwitcher holder;
    final NotificationListActivity activity;

    public FadeOutListener(NotificationListActivity.PostSwitcher postSwitcher, NotificationListActivity notificationListActivity) {
        this.holder = postSwitcher;
        this.activity = notificationListActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.holder.getCurrentView().setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
