/*
 * Handles the next-content button. It logs an analytics event and reads the cached content list,
 * then either loads the first item's image or, when nothing is left, slides the panel out to
 * reveal an empty layout. When the scroll view is visible, the panel slides out first and a
 * chained animation listener completes the change; otherwise the image is shown at once. The click
 * then disables the next and share buttons.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.ContentActivity;
import com.renvivex.ticket.cache.entities.user.CacheContents;
import com.renvivex.ticket.cache.entities.user.CacheHasContent;

import org.json.JSONArray;
import org.json.JSONException;

public class ContentNextClickListener implements View.OnClickListener {

    final ContentActivity activity;

    public ContentNextClickListener(ContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent(activity, "ContentNext");

        // The has-content flag picks the branch. A false flag goes straight to the end-of-content
        // animation without parsing anything.
        if (this.activity.cache.getBoolean(CacheHasContent.class)) {
            try {
                // The list is stored as a JSON string. A parse failure is only logged, and the
                // buttons below are still disabled.
                JSONArray contents = new JSONArray(this.activity.cache.getString(CacheContents.class));
                if (contents != null && contents.length() > 0) {
                    // Only index 0 is used. It becomes the activity's current content, which the
                    // share listener later reads for its title.
                    ContentActivity.setCurrentContent(this.activity, PostParser.toMap(contents.getJSONObject(0)));
                    final String imagePath = ContentActivity.getCurrentContent(this.activity).get("imagepath").toString();
                    // A visible panel slides out first, and the image loads in that animation's
                    // end callback using the path captured here.
                    if (ContentActivity.getScrollView(this.activity).getVisibility() == View.VISIBLE) {
                        ContentActivity.getAnimationLayout(this.activity).setVisibility(View.VISIBLE);
                        ContentActivity.getAnimationHint(this.activity).setText("\u5c0f\u8fdd\u6211\u8fd9\u91cc\u6709\u6c7d\u8f66\u5c0f\u77e5\u8bc6\u54e6\uff01\n\u5feb\u6765\u9707\u4e00\u9707\u5427\uff01");
                        Animation animation = AnimationUtils.loadAnimation(this.activity, R.anim.slide_out_to_bottom);
                        animation.setAnimationListener(new NextContentAnimationListener(this, imagePath));
                        ContentActivity.getScrollView(this.activity).startAnimation(animation);
                    } else {
                        // The panel is already hidden, so the image loads straight away, with the
                        // activity passed as the loading listener.
                        ContentActivity.getRequestManager(this.activity).displayImage(
                                "http://" + this.activity.getResources().getString(R.string.qiniu_content) +
                                        this.activity.getResources().getString(R.string.qiniu_suffix) + imagePath,
                                ContentActivity.getContentImage(this.activity), ContentActivity.getDisplayOptions(this.activity), this.activity);
                    }
                } else {
                    // An empty array means the list is used up. If the panel is hidden at this
                    // point, nothing is animated.
                    Analytics.onEvent(this.activity, "ContentComplete");

                    if (ContentActivity.getScrollView(this.activity).getVisibility() == View.VISIBLE) {
                        ContentActivity.getAnimationLayout(this.activity).setVisibility(View.VISIBLE);
                        ContentActivity.getAnimationHint(this.activity).setText("\u5c0f\u8fdd\u6211\u8fd9\u91cc\u6709\u6c7d\u8f66\u5c0f\u77e5\u8bc6\u54e6\uff01\n\u5feb\u6765\u9707\u4e00\u9707\u5427\uff01");
                        Animation animation = AnimationUtils.loadAnimation(this.activity, R.anim.slide_out_to_bottom);
                        animation.setAnimationListener(new ContentCompleteAnimationListener(this));
                        ContentActivity.getScrollView(this.activity).startAnimation(animation);
                    }
                }
            } catch (JSONException e) {
                Logger.error(e.toString());
            }
        } else {
            if (ContentActivity.getScrollView(this.activity).getVisibility() == View.VISIBLE) {
                ContentActivity.getAnimationLayout(this.activity).setVisibility(View.VISIBLE);
                ContentActivity.getAnimationHint(this.activity).setText("\u5c0f\u8fdd\u6211\u8fd9\u91cc\u6709\u6c7d\u8f66\u5c0f\u77e5\u8bc6\u54e6\uff01\n\u5feb\u6765\u9707\u4e00\u9707\u5427\uff01");
                Animation animation = AnimationUtils.loadAnimation(this.activity, R.anim.slide_out_to_bottom);
                animation.setAnimationListener(new ContentEndAnimationListener(this));
                ContentActivity.getScrollView(this.activity).startAnimation(animation);
            }
        }

        // Disabling blocks further clicks while the content changes. The panel-show listener turns
        // both buttons back on when the scroll view's slide-in ends.
        ContentActivity.getNextButton(this.activity).setEnabled(false);
        ContentActivity.getShareButton(this.activity).setEnabled(false);
    }

}
