package cn.jpush.android.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

import unnamed.MessageAction;
import unnamed.ServiceMessageHandler;

/**
 * Stand-in for the push SDK's download service (the push service can't be had here). It keeps the
 * queue of downloads and the one running (the bundled ServiceDownloadCallback reports on it),
 * and shows their progress and failure as notifications; it starts no transfer itself.
 */
public class DownloadService extends Service {
	/** Downloads waiting or running. */
	public static final List<MessageAction> a = new ArrayList<MessageAction>();

	private MessageAction current;
	private NotificationManager notificationManager;
	private Handler handler;

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		handler = new ServiceMessageHandler(this);
	}

	/** Queues the download the intent carries and makes it the running one. */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Bundle extras = intent == null ? null : intent.getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				if (extras.get(key) instanceof MessageAction) {
					current = (MessageAction) extras.get(key);
					a.add(current);
				}
			}
		}
		stopWhenIdle(this);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static NotificationManager c(DownloadService service) {
		return service.notificationManager;
	}

	/** The running download. */
	public static MessageAction a(DownloadService service) {
		return service.current;
	}

	/** Handler that clears a download's notification (message what = notification id). */
	public static Handler b(DownloadService service) {
		return service.handler;
	}

	/** A download failed with {@code result}: it leaves the queue and a notification says so. */
	public static void a(DownloadService service, int notifyId, MessageAction action, int result) {
		a.remove(action);
		show(service, notifyId, action, "download failed (" + result + ")", Notification.FLAG_AUTO_CANCEL);
		stopWhenIdle(service);
	}

	/** Progress of a download, as a notification. */
	public static void a(DownloadService service, MessageAction action, int notifyId, long current, long total) {
		int percent = total > 0 ? (int) (current * 100 / total) : 0;
		show(service, notifyId, action, percent + "%", Notification.FLAG_ONGOING_EVENT);
	}

	/** A download is over: it leaves the queue. */
	public static void a(DownloadService service, MessageAction action) {
		a.remove(action);
		if (service.current == action) {
			service.current = null;
		}
		stopWhenIdle(service);
	}

	private static void show(DownloadService service, int notifyId, MessageAction action, String text, int flags) {
		Notification notification = new Notification(android.R.drawable.stat_sys_download, text, System.currentTimeMillis());
		notification.flags = flags;
		PendingIntent intent = PendingIntent.getService(service, notifyId, new Intent(service, DownloadService.class), 0);
		notification.setLatestEventInfo(service, action == null ? "" : action.title, text, intent);
		service.notificationManager.notify(notifyId, notification);
	}

	private static void stopWhenIdle(DownloadService service) {
		if (a.isEmpty()) {
			service.stopSelf();
		}
	}
}
