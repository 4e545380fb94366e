package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts between the server's JSON objects (posts, contents, notifications) and the maps the
 * lists and adapters hold. Only the top level is converted: a nested array or object stays a
 * JSONArray or JSONObject value.
 */
public final class PostParser {

	private PostParser() { }

	public static Map<String, Object> toMap(JSONObject object) {
		Map<String, Object> map = new HashMap<String, Object>();
		Iterator<?> keys = object.keys();
		while (keys.hasNext()) {
			String key = keys.next().toString();
			map.put(key, object.opt(key));
		}
		return map;
	}

	/**
	 * Every element must be an object.
	 */
	public static ArrayList<Map<String, Object>> toList(JSONArray array) throws JSONException {
		ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < array.length(); i++) {
			list.add(toMap(array.getJSONObject(i)));
		}
		return list;
	}

	/**
	 * The reverse of toList; also turns database rows into JSON objects.
	 */
	public static JSONArray serialize(List<Map<String, Object>> list) {
		JSONArray array = new JSONArray();
		for (Map<String, Object> map : list) {
			array.put(new JSONObject(map));
		}
		return array;
	}
}
