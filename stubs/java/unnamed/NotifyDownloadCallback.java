package unnamed;

import android.util.Log;

/**
 * Stand-in for the push SDK's answer to a notification's extra download (declared nowhere in this
 * tree): once the file is fetched, or failed, the notification is shown.
 */
public class NotifyDownloadCallback implements DownloadCallback {
	final MainThreadNotifier notifier;
	final int notifyId;
	final MessageAction action;

	public NotifyDownloadCallback(MainThreadNotifier notifier, int notifyId, MessageAction action) {
		this.notifier = notifier;
		this.notifyId = notifyId;
		this.action = action;
	}

	@Override
	public void onResult(boolean success, String path) {
		if (!success) {
			Log.w("NotifyDownloadCallback", "extra of message " + action.messageId + " not fetched");
		}
		notifier.sendEmptyMessage(notifyId);
	}
}
