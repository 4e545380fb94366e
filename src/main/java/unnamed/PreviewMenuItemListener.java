/*
 * Handles a pick in the preview source dialog by starting CaptureActivity for a result. It passes
 * type 0 and the chosen item index as origin, and uses request code 1 to identify the result.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

class PreviewMenuItemListener implements android.content.DialogInterface.OnClickListener {

    PreviewMenuItemListener(PreviewMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(menuListener.activity,
                com.renvivex.ticket.activity.CaptureActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("origin", which);
        menuListener.activity.startActivityForResult(intent, 1);
    }

    final PreviewMenuListener menuListener;

}
