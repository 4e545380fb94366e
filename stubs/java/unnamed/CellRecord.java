package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the locating SDK's CDMA cell record (declared nowhere in this tree): the cell's
 * ids, as CellInfo fills them, and their JSON form.
 */
public class CellRecord {
	private int baseStationId;
	private int networkId;
	private int systemId;
	private int mcc;
	private String cellType;

	public void setBaseStationId(int value) {
		baseStationId = value;
	}

	public int getBaseStationId() {
		return baseStationId;
	}

	public void setNetworkId(int value) {
		networkId = value;
	}

	public void setSystemId(int value) {
		systemId = value;
	}

	public void setMcc(int value) {
		mcc = value;
	}

	public void setCellType(String value) {
		cellType = value;
	}

	private JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("bid", baseStationId);
			json.put("nid", networkId);
			json.put("sid", systemId);
			json.put("mcc", mcc);
			json.put("type", cellType);
		} catch (JSONException e) {
			// the keys are never null
		}
		return json;
	}

	public JSONArray toJsonArray() {
		return new JSONArray().put(toJson());
	}

	/** The JSON object text. */
	@Override
	public String toString() {
		return toJson().toString();
	}
}
