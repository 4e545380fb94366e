package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Stand-in for the push SDK's deferred notifier (declared nowhere in this tree): posts a built
 * notification from the looper's thread, under the id given as the message's what.
 */
public class MainThreadNotifier extends Handler {
	final Notification notification;
	final NotificationManager manager;

	public MainThreadNotifier(Looper looper, Notification notification, NotificationManager manager) {
		super(looper);
		this.notification = notification;
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message message) {
		manager.notify(message.what, notification);
	}
}
