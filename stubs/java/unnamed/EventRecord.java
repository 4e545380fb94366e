package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the analytics SDK's log record (declared nowhere in this tree): one line Logger2
 * hands to EventBatcher for upload.
 */
public class EventRecord {
	final int level;
	final String fileName;
	final String tag;
	final String content;
	final String time;

	public EventRecord(int level, String fileName, String tag, String content, String time) {
		this.level = level;
		this.fileName = fileName;
		this.tag = tag;
		this.content = content;
		this.time = time;
	}

	public JSONObject toJsonObject() {
		JSONObject json = new JSONObject();
		try {
			json.put("level", level);
			json.put("file", fileName);
			json.put("tag", tag);
			json.put("content", content);
			json.put("time", time);
		} catch (JSONException e) {
			// the keys are never null
		}
		return json;
	}

	/** Size of the record as uploaded, bytes. */
	public int getSize() {
		try {
			return toJsonObject().toString().getBytes("UTF-8").length;
		} catch (java.io.UnsupportedEncodingException e) {
			return toJsonObject().toString().length();
		}
	}
}
