package unnamed;

import android.app.Notification;
import android.content.Context;
import android.widget.RemoteViews;

import java.util.Map;

/**
 * Stand-in for the push SDK's notification style (declared nowhere in this tree): the base the
 * bundled NotificationSettings extends, and what PushNotifier builds a notification with.
 */
public abstract class BaseNotification {
	protected Context context;
	/** Title of the custom layout; the app's name when not set. */
	public String title;

	/** Data the app gets with the notification. */
	public abstract String getMessage();

	abstract void applyTo(Notification notification);

	/** A custom layout for the text, or null for the standard one. */
	RemoteViews buildRemoteViews(String text) {
		return null;
	}

	/** A notification in this style showing {@code text}; the caller sets its content intent. */
	public Notification create(String text, Map<String, String> extras) {
		if (title == null) {
			title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
		}
		Notification notification = new Notification();
		notification.when = System.currentTimeMillis();
		notification.tickerText = text;
		applyTo(notification);
		RemoteViews views = buildRemoteViews(text);
		if (views != null) {
			notification.contentView = views;
		} else {
			notification.setLatestEventInfo(context, title, text, null);
		}
		return notification;
	}
}
