package unnamed;

/**
 * Stand-in for the push SDK's local message to schedule (declared nowhere in this tree): an id,
 * the event it raises and when (milliseconds).
 */
public class AlarmItem {
	private final long id;
	private final String eventName;
	private final long triggerTime;

	public AlarmItem(long id, String eventName, long triggerTime) {
		this.id = id;
		this.eventName = eventName;
		this.triggerTime = triggerTime;
	}

	public long getId() {
		return id;
	}

	public String getEventName() {
		return eventName;
	}

	public long getTriggerTime() {
		return triggerTime;
	}
}
