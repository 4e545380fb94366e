/*
 * Stores the response's result array, turned back into JSON text, in the cache manager under the
 * CacheAqiRank key.
 */
package unnamed;

import com.renvivex.ticket.cache.entities.other.CacheAqiRank;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AqiRankHandler extends BaseResponseHandler {

    @Override
    protected void handleResult(JSONObject json) throws JSONException {

        JSONArray arr = json.getJSONArray("result");
        cacheManager.set(CacheAqiRank.class, arr.toString());
    }

}
