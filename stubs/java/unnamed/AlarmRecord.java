package unnamed;

/**
 * Stand-in for the push SDK's scheduled message row (declared nowhere in this tree), as
 * AlarmDatabase reads it.
 */
public class AlarmRecord {
	private long id;
	private int count;
	private int status;
	private int flag;
	private String eventName;
	private long triggerTime;
	private long createdTime;

	void set(long id, int count, int status, int flag, String eventName, long triggerTime, long createdTime) {
		this.id = id;
		this.count = count;
		this.status = status;
		this.flag = flag;
		this.eventName = eventName;
		this.triggerTime = triggerTime;
		this.createdTime = createdTime;
	}

	public long getId() {
		return id;
	}

	public int getCount() {
		return count;
	}

	public int getStatus() {
		return status;
	}

	public String getEventName() {
		return eventName;
	}

	public long getTriggerTime() {
		return triggerTime;
	}

	public long getCreatedTime() {
		return createdTime;
	}
}
