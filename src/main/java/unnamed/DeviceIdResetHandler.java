/*
 * Resets the owning listener's tap counter on every message it receives, whatever the message
 * code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class DeviceIdResetHandler extends Handler {
    final DeviceIdClickListener owner;

    DeviceIdResetHandler(DeviceIdClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        this.owner.clickCount = 0;
    }
}
