/*
 * Refreshes the local car brand, model and price tables when the server reports a car data version
 * that differs from the cached one. The result string is decoded and parsed as JSON, and its
 * version is compared with the cache. Only on a mismatch are the three tables cleared and refilled
 * in one batch, and then the new version is cached.
 */
package unnamed;

import com.renvivex.ticket.cache.entities.other.CacheCarDataVersion;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarDataVersionHandler extends BaseResponseHandler {
    @Override protected void handleResult(JSONObject result) throws JSONException {
        String values = result.getString("result");

        JSONObject json = null;
        try {
            // Decoded with encoding first and cipher second; the resulting bytes are read as UTF-8
            // JSON.
            json = new JSONObject(new String(Codecs.cipher.decode(Codecs.encoding.decode(values.getBytes("utf-8"))), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            Logger.error(e.toString());
        }

        List<String> sqls = new ArrayList<String>();
        // Any difference triggers the reimport, not only a newer version. An equal version leaves
        // everything as it is.
        if (!json.getString("cardataversion").equals(cacheManager.getString(CacheCarDataVersion.class))) {
            // Clearing runs as its own batch, before the insert statements are built.
            dataCache.clearBrandData();
            //import
            JSONArray carbrand = json.getJSONArray("carbrand");
            for (int i = 0; i < carbrand.length(); i++) {
                JSONObject obj = carbrand.getJSONObject(i);
                String sql = String.format("insert into carbrand(id,brand,imagepath,indexer) values('%s','%s','%s','%s')", CacheDatabase.escapeSql(obj.getString("id")), CacheDatabase.escapeSql(obj.getString("brand")), CacheDatabase.escapeSql(obj.getString("imagepath")), CacheDatabase.escapeSql(obj.getString("indexer")));
                sqls.add(sql);
            }
            JSONArray pricereference = json.getJSONArray("pricereference");
            for (int i = 0; i < pricereference.length(); i++) {
                JSONObject obj = pricereference.getJSONObject(i);
                String sql = String.format("insert into pricereference(id,storeid,carid,aprice,bprice) values('%s','%s','%s','%s','%s')", CacheDatabase.escapeSql(obj.getString("id")), CacheDatabase.escapeSql(obj.getString("storeid")), CacheDatabase.escapeSql(obj.getString("carid")), CacheDatabase.escapeSql(obj.getString("aprice")), CacheDatabase.escapeSql(obj.getString("bprice")));
                sqls.add(sql);
            }
            // The car array fills the carmodel table.
            JSONArray car = json.getJSONArray("car");
            for (int i = 0; i < car.length(); i++) {
                JSONObject obj = car.getJSONObject(i);
                String sql = String.format("insert into carmodel(id,carbrandid,name,min,max) values('%s','%s','%s','%s','%s')", CacheDatabase.escapeSql(obj.getString("id")), CacheDatabase.escapeSql(obj.getString("carbrandid")), CacheDatabase.escapeSql(obj.getString("name")), CacheDatabase.escapeSql(obj.getString("min")), CacheDatabase.escapeSql(obj.getString("max")));
                sqls.add(sql);
            }
            // The SQL matches saveCarBrand, savePriceReference and saveCarModel, but every row
            // goes through a single executeBatch.
            dataCache.executeBatch(sqls);
            // The version is cached last, so a JSONException earlier in the import keeps the old
            // version and the next response repeats the import.
            cacheManager.set(CacheCarDataVersion.class,json.getString("cardataversion"));
        }

    }
}
