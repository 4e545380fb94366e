/*
 * Cancels, through PushNotifier.cancelById, the notification whose id arrives as message.what, so
 * sending a delayed empty message with an id removes that notification later.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.service.DownloadService;

public final class ServiceMessageHandler extends Handler {
	final DownloadService service;

	public ServiceMessageHandler(DownloadService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		PushNotifier.cancelById(service, message.what);
	}
}
