/*
 * Animation callback for the PostSwitcher's incoming view. When the fade-in starts, the switcher's
 * next view is made visible so the animation has something to show. End and repeat events do
 * nothing; FadeOutListener hides the outgoing view.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.renvivex.ticket.activity.NotificationListActivity;

public class FadeInListener implements Animation.AnimationListener {
    final NotificationListActivity.PostSwitcher holder;
    final NotificationListActivity activity;

    public FadeInListener(NotificationListActivity.PostSwitcher postSwitcher, NotificationListActivity notificationListActivity) {
        this.holder = postSwitcher;
        this.activity = notificationListActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.holder.getNextView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
