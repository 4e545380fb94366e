/*
 * Validates the phone number typed on the booking screen and, if it passes, submits the booking.
 * The trimmed input is first stored on the activity, so the request below reads that same value.
 * An empty entry, or one whose length is not 11, only shows a toast. Otherwise a loading overlay
 * is attached over the booking layout, and a request carrying login state, user name, car id,
 * store id and contact goes to the booking endpoint.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.MaintainBookActivity;
import com.renvivex.ticket.cache.entities.other.CacheCarID;
import com.renvivex.ticket.cache.entities.user.CacheIsRegistered;
import com.renvivex.ticket.cache.entities.user.CacheUserName;
import com.renvivex.ticket.ui.LoadingView;

public class BookClickListener implements View.OnClickListener {
    final MaintainBookActivity activity;

    public BookClickListener(MaintainBookActivity maintainBookActivity) {
        activity = maintainBookActivity;
    }

    @Override
    public void onClick(View v) {
        // Because of the trim, a number surrounded by spaces still counts as 11 characters.
        MaintainBookActivity.setContact(activity, MaintainBookActivity.getPhoneNumberInput(activity).getText().toString().trim());
        if (MaintainBookActivity.getContact(activity).equals(""))
            Toast.makeText(activity, "请填写联系方式", Toast.LENGTH_LONG).show();
        else if (MaintainBookActivity.getContact(activity).length() != 11)
            Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
        else {
            // A new overlay is created on each valid click and stored on the activity, which is
            // where the response handler fetches it to fade out.
            MaintainBookActivity.setLoadingView(
                    activity,
                    new LoadingView(activity)
                            .attachToLayout(
                                    R.drawable.common_loading_white,
                                    (FrameLayout) activity.findViewById(R.id.maintainbook)
                            )
                            .fadeIn()
            );
            final Request request = new Request(
                    ServerConfig.serverUrl + "carmaintain/book.php"
            );
            // Login state reaches the server as the text "1" or "0".
            if (activity.cache.getBoolean(CacheIsRegistered.class))
                request.params.put("isloggedin", "1");
            else request.params.put("isloggedin", "0");
            request.params.put("username", activity.cache.getString(CacheUserName.class));
            request.params.put("carid", activity.cache.getString(CacheCarID.class));
            request.params.put("storeid", MaintainBookActivity.getStoreId(activity));
            request.params.put("contact", MaintainBookActivity.getContact(activity));
            // The callback comes from the activity, so this listener does nothing with the reply.
            request.setCallback(MaintainBookActivity.getCallback(activity));
            activity.httpClient.execute(request);
        }
    }
}
