/*
 * Wraps a MessageAction so PushNotifier.dispatch can run it later, on whatever thread executes it,
 * with the service's application context.
 */
package unnamed;

import cn.jpush.android.service.PushService;

public final class PushStartRunnable implements Runnable {
	final PushService service;
	final MessageAction task;
	
	public PushStartRunnable(PushService service, MessageAction task) {
		this.service = service;
		this.task = task;
	}

	@Override
	public final void run() {
		PushNotifier.dispatch(service.getApplicationContext(), this.task);
	}
}
