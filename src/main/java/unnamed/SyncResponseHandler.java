package unnamed;

import com.renvivex.ticket.cache.entities.other.CacheAqi;
import com.renvivex.ticket.cache.entities.other.CacheCarMaintain;
import com.renvivex.ticket.cache.entities.other.CacheTravelImagepath;
import com.renvivex.ticket.cache.entities.other.CacheWashing;
import com.renvivex.ticket.cache.entities.other.CacheWeather;
import com.renvivex.ticket.cache.entities.user.CacheAvatar;
import com.renvivex.ticket.cache.entities.user.CacheBirthday;
import com.renvivex.ticket.cache.entities.user.CacheContents;
import com.renvivex.ticket.cache.entities.user.CacheCurCarId;
import com.renvivex.ticket.cache.entities.user.CacheHasCarMaintain;
import com.renvivex.ticket.cache.entities.user.CacheHasContent;
import com.renvivex.ticket.cache.entities.user.CacheHasNotification;
import com.renvivex.ticket.cache.entities.user.CacheHomeBackground;
import com.renvivex.ticket.cache.entities.user.CacheIsLogin;
import com.renvivex.ticket.cache.entities.user.CacheIsNotification;
import com.renvivex.ticket.cache.entities.user.CacheIsNotify;
import com.renvivex.ticket.cache.entities.user.CacheIsRegistered;
import com.renvivex.ticket.cache.entities.user.CacheIsSMS;
import com.renvivex.ticket.cache.entities.user.CacheIsScoreStatistics;
import com.renvivex.ticket.cache.entities.user.CacheNickname;
import com.renvivex.ticket.cache.entities.user.CachePassword;
import com.renvivex.ticket.cache.entities.user.CacheSex;
import com.renvivex.ticket.cache.entities.user.CacheUserName;

import java.nio.charset.Charset;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The global route of every reply that logs a user in: 2/login, changeuser (log in and log out)
 * and forgotpasswordverify. Their "result" is always encoded (Codecs.encoding, then
 * Codecs.cipher). The decoded user replaces the cached user: profile, settings, weather, car tips,
 * and the cars with their tickets.
 */
public class SyncResponseHandler extends BaseResponseHandler {

    @Override
    protected void handleResult(JSONObject json) throws JSONException {
        Charset utf8 = Charset.forName("UTF-8");
        JSONObject result = new JSONObject(new String(Codecs.cipher.decode(
                Codecs.encoding.decode(json.getString("result").getBytes(utf8))), utf8));

        // The password is the one this request sent, if any: a log out sends none.
        String password = response.request.params.get("password");
        cacheManager.set(CacheUserName.class, result.getString("username"));
        cacheManager.set(CachePassword.class, password == null ? "" : password);
        cacheManager.set(CacheIsRegistered.class, result.getBoolean("isregistered"));
        cacheManager.set(CacheNickname.class, result.getString("nickname"));
        cacheManager.set(CacheSex.class, result.getInt("sex"));
        cacheManager.set(CacheBirthday.class, result.getLong("birthday"));
        cacheManager.set(CacheAvatar.class, result.getString("avatar"));
        cacheManager.set(CacheHomeBackground.class, result.getString("homebackground"));

        cacheManager.set(CacheIsNotify.class, result.getBoolean("isnotify"));
        cacheManager.set(CacheIsNotification.class, result.getBoolean("isnotification"));
        cacheManager.set(CacheIsSMS.class, result.getBoolean("issms"));
        cacheManager.set(CacheIsScoreStatistics.class, result.getBoolean("isscorestatistics"));

        // Weather, AQI and washing are kept as JSON text, which the main screen parses.
        cacheManager.set(CacheWeather.class, result.getJSONObject("weather").toString());
        cacheManager.set(CacheAqi.class, result.getJSONObject("aqi").toString());
        cacheManager.set(CacheWashing.class, result.getJSONObject("washing").toString());
        JSONArray contents = result.getJSONArray("contents");
        cacheManager.set(CacheContents.class, contents.toString());
        cacheManager.set(CacheHasContent.class, contents.length() > 0);
        cacheManager.set(CacheHasNotification.class, result.getBoolean("hasnotification"));
        cacheManager.set(CacheTravelImagepath.class, result.getString("travelimagepath"));
        cacheManager.set(CacheCarMaintain.class, result.getInt("carmaintain"));
        cacheManager.set(CacheHasCarMaintain.class, result.getBoolean("hascarmaintain"));

        // The cars of another user must not stay, so both tables are refilled.
        dataCache.deleteAllCars();
        dataCache.deleteAllTickets();
        JSONArray cars = result.getJSONArray("cars");
        for (int i = 0; i < cars.length(); i++) {
            JSONObject car = cars.getJSONObject(i);
            dataCache.saveCar(car);
            JSONArray tickets = car.getJSONArray("tickets");
            for (int j = 0; j < tickets.length(); j++) {
                dataCache.saveTicket(tickets.getJSONObject(j));
            }
        }
        dataCache.updateAllCarHasNew();
        // An unknown or zero curcarid leaves no car flagged, so the first car is selected.
        dataCache.selectCar(result.getInt("curcarid"));
        cacheManager.set(CacheCurCarId.class, dataCache.getSelectedCarId());

        cacheManager.set(CacheIsLogin.class, true);
    }
}
