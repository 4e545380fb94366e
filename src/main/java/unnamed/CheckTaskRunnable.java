/*
 * Background job that fires every alarm record the shared AlarmDatabase reports as due and then
 * re-arms near-term alarms. MessageScheduler.scheduleCheck hands it to a single-thread executor.
 * run opens the database, broadcasts each due record's event to the app's own package and rewrites
 * that row. It then calls reloadAlarms so that records due soon get main-thread callbacks.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

final class CheckTaskRunnable implements Runnable {
	final MessageScheduler owner;
	final Context context;
	
	CheckTaskRunnable(MessageScheduler owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public final void run() {
		PushLogger.onRelease();
		Cursor cursor = null;
		try {
			if (MessageScheduler.database == null) {
				MessageScheduler.database = new AlarmDatabase(this.context);
			}
			MessageScheduler.database.open();
			long now = System.currentTimeMillis();
			// Each returned row is broadcast once, then rewritten with its first three numeric
			// fields set to 0 while its event name and both times are kept.
			cursor = MessageScheduler.database.queryDue(1, now);
			if (cursor.moveToFirst()) {
				do {
					MessageScheduler.database.readRecord(cursor, MessageScheduler.record);
					this.owner.sendAlarmBroadcast(this.context, MessageScheduler.record.getEventName(), this.owner.packageName, "");
					MessageScheduler.database.update(MessageScheduler.record.getId(), 0, 0, 0, MessageScheduler.record.getEventName(), MessageScheduler.record.getTriggerTime(), MessageScheduler.record.getCreatedTime());
				} while (cursor.moveToNext());
			}
			MessageScheduler.database.close();
		} catch (Exception e) {
			PushLogger.logWarn(MessageScheduler.strings[2], new StringBuilder(MessageScheduler.strings[3]).append(e.getMessage()).toString());
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Sits outside the try, so pending near-term alarms are still re-posted after a database
		// or broadcast failure.
		this.owner.reloadAlarms(this.context);
	}
	
}
