/*
 * Message content is ignored. Each message this handler receives opens the soft keyboard for the
 * booking screen's phone-number field.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.renvivex.ticket.activity.MaintainBookActivity;

public class BookHandler extends Handler {
    final MaintainBookActivity activity;

    public BookHandler(MaintainBookActivity maintainBookActivity) {
        activity = maintainBookActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.showKeyboardFor(MaintainBookActivity.getPhoneNumberInput(activity));
    }
}
