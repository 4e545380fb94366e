/*
 * Sizes and loads the ticket photo when a message arrives. The width is the photo view's current
 * width, and the height is that width divided by the ticket's "aspect" value. The image URL then
 * requests exactly that width and height through the notificationdetail_suffix format.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.TicketDetailActivity;

/**
 * 违章详情图片宽度调整以及加载图片
 */
public class TicketImageSizeHandler extends Handler {
    // 该调整所在详情的Activity
    final TicketDetailActivity activity;

    /**
     * 初始该调整所在详情的Activity
     * @param activity 该调整所在的详情Activity
     */
    public TicketImageSizeHandler(TicketDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The "aspect" entry must parse as a double; a non-numeric value throws NumberFormatException
     * from Double.parseDouble before any layout change.
     */
    @Override
    public void handleMessage(Message message) {
        // 图片的宽度根据PhotoImage来调整
        int width = TicketDetailActivity.getPhotoImage(activity).getWidth();

        // 根据宽度和宽高比调整图片的高度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) (TicketDetailActivity.getPhotoImage(activity).getLayoutParams());
        // 图片的高度需要调整
        layoutParams.height = (int) (width / Double.parseDouble(TicketDetailActivity.getTicketInfo(activity).get("aspect").toString()));
        // For example, a 720 px wide view with aspect 1.5 gets height 480, and 720 and 480 are the
        // two arguments formatted into the URL's size query. A view not yet laid out has width 0
        // and gives 0 for both.
        TicketDetailActivity.getPhotoImage(activity).setLayoutParams(layoutParams);

        // 显示图片
        TicketDetailActivity.getRequestManager(activity).displayImage("http://" +
                activity.getResources().getString(R.string.qiniu_ticket) +
                activity.getResources().getString(R.string.qiniu_suffix) +
                TicketDetailActivity.getTicketInfo(activity).get("imagepath") +
                "?" +
                String.format(activity.getResources().getString(R.string.notificationdetail_suffix),
                        width,
                        layoutParams.height), TicketDetailActivity.getPhotoImage(activity));
    }
}
