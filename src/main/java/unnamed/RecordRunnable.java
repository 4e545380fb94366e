/*
 * Main-thread callback posted by MessageScheduler.postCheck for one record id; it rereads that row
 * and decides whether to fire, count down or close it.
 */
package unnamed;

import android.database.Cursor;

final class RecordRunnable implements Runnable {
	final MessageScheduler owner;
	final long id;
	
	RecordRunnable(MessageScheduler owner, long id) {
		this.owner = owner;
		this.id = id;
	}

	@Override
	public final void run() {
		// If both the database and the owner's context are null, open throws NullPointerException
		// and the empty catch swallows it.
		if (MessageScheduler.database == null) {
			if (this.owner.context != null) {
				MessageScheduler.database = new AlarmDatabase(this.owner.context);
			}
		}
		Cursor cursor = null;
		try {
			MessageScheduler.database.open();
			cursor = MessageScheduler.database.queryById(this.id, 0);
			MessageScheduler.database.readRecord(cursor, MessageScheduler.record);
			// Status 1 closes the row without a broadcast. A count above 1 only decrements, so 3
			// becomes 2. A count of exactly 1 broadcasts once the trigger time has passed and then
			// zeroes the fields.
			if (1 == MessageScheduler.record.getStatus()) {
				PushLogger.onRelease();
				MessageScheduler.database.update(MessageScheduler.record.getId(), 0, 1, 0, MessageScheduler.record.getEventName(), MessageScheduler.record.getTriggerTime(), MessageScheduler.record.getCreatedTime());
			} else if (MessageScheduler.record.getCount() > 1) {
				PushLogger.onRelease();
				MessageScheduler.database.update(MessageScheduler.record.getId(), MessageScheduler.record.getCount() - 1, 0, 0, MessageScheduler.record.getEventName(), MessageScheduler.record.getTriggerTime(), MessageScheduler.record.getCreatedTime());
			} else if (MessageScheduler.record.getCount() == 1) {
				PushLogger.onRelease();
				long now = System.currentTimeMillis();
				// A future trigger leaves the row untouched; nothing re-posts it from here.
				if (MessageScheduler.record.getTriggerTime() > now) {
					PushLogger.onRelease();
				} else {
					this.owner.sendAlarmBroadcast(this.owner.context, MessageScheduler.record.getEventName(), this.owner.packageName, "");
					MessageScheduler.database.update(MessageScheduler.record.getId(), 0, 0, 0, MessageScheduler.record.getEventName(), MessageScheduler.record.getTriggerTime(), MessageScheduler.record.getCreatedTime());
				}
			} else {
				PushLogger.onRelease();
			}
			MessageScheduler.database.close();
		} catch (Exception ignored) {
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}
}
