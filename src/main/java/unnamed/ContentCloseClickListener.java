/*
 * Closes the content activity on click by calling finish on the activity it was built with.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.ContentActivity;

public class ContentCloseClickListener implements View.OnClickListener {

    final ContentActivity activity;

    public ContentCloseClickListener(ContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
