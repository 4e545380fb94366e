/*
 * Handles MainActivity's main-page load response. The result field is a string decoded through
 * Codecs.encoding and then Codecs.cipher, read as UTF-8 and parsed as JSON; when haswebview is
 * true, its web-view fields are stored on the activity. It then sets up the side menu from cached
 * values. A cached travel image path gets an image with a click-through, and the maintenance entry
 * or an empty placeholder is shown according to the cached maintenance flag. Finally it may open
 * the add-car screen, triggers car list rendering and ticket reload and refresh, and sends a
 * loadimage.php request.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.AddCarActivity;
import com.renvivex.ticket.activity.MainActivity;
import com.renvivex.ticket.cache.entities.other.CacheCarMaintain;
import com.renvivex.ticket.cache.entities.other.CacheLogoVersion;
import com.renvivex.ticket.cache.entities.other.CacheTravelImagepath;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class MainPageLoadHandler extends BaseResponseHandler {
    final MainActivity mainActivity;

    public MainPageLoadHandler(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    protected void handleResult(JSONObject rJSONResult) throws JSONException {

        JSONObject jsonObjectResult = null;
        String strResult = rJSONResult.getString("result");

        try {
            // Order matters: the encoding decode runs on the UTF-8 bytes of the string, and its
            // output is then passed to the cipher decode.
            byte[] result2 = Codecs.cipher.decode(Codecs.encoding.decode(strResult.getBytes("utf-8")));
            String s = new String(result2, "utf-8");
            jsonObjectResult = new JSONObject(s);
        } catch (UnsupportedEncodingException e) {
            Logger.error(e.toString());
        }
        boolean boolhaswebview = jsonObjectResult.getBoolean("haswebview");
        if (boolhaswebview) {
            // Receives the same haswebview value, which is always true on this path.
            MainActivity.setHasTicketImage(mainActivity, jsonObjectResult.getBoolean("haswebview"));
            MainActivity.setTicketImagePath(mainActivity, jsonObjectResult.getString("webviewimage"));
            MainActivity.setCityName(mainActivity, jsonObjectResult.getString("webview"));
            MainActivity.setDistrictName(mainActivity, jsonObjectResult.getString("webviewsharetitle"));
            MainActivity.setStreetName(mainActivity, jsonObjectResult.getString("webviewsharecontent"));
            MainActivity.setAddressText(mainActivity, jsonObjectResult.getString("webviewshareimage"));
        }
        // 显示旅游图片
        String strImagePath = this.cacheManager.getString(CacheTravelImagepath.class);
        // equals is called on the cached string, so the CacheTravelImagepath entry must not be
        // null here.
        if (!strImagePath.equals("")) {
            MainActivity.getImageLoader(mainActivity).displayImage(
                    "http://" + mainActivity.getResources().getString(R.string.qiniu_other)
                            + mainActivity.getResources().getString(R.string.qiniu_suffix) + strImagePath,
                    MainActivity.getMenuTravelView(mainActivity),
                    MainActivity.getCarImageOptions(mainActivity)
            );
            // The listener keeps this handler and reaches the activity through its mainActivity
            // field.
            MainActivity.getMenuTravelView(mainActivity).setOnClickListener(new TravelListClickListener(this));
        } else {
            MainActivity.getMenuTravelView(mainActivity).setVisibility(View.GONE);
        }

        // 保养信息是否为空，为空则隐藏
        if (this.cacheManager.getInt(CacheCarMaintain.class) == 0) {
            // The maintenance entry and the empty layout are always set to opposite visibilities,
            // so exactly one of them shows.
            MainActivity.getMenuCarMaintainLayout(mainActivity).setVisibility(View.GONE);
            MainActivity.getMenuEmptyLayout(mainActivity).setVisibility(View.VISIBLE);
        } else {
            MainActivity.getMenuCarMaintainLayout(mainActivity).setVisibility(View.VISIBLE);
            MainActivity.getMenuEmptyLayout(mainActivity).setVisibility(View.GONE);
        }

        // 如果没有添加车且logo版本与当前一致则启动添加车页面
        if ((this.dataCache.getCars().size() <= 0)
                && (this.cacheManager.get(CacheLogoVersion.class).equals(mainActivity.getResources()
                .getString(R.string.logo_version)))) {
            // equals is called on the cached CacheLogoVersion value, so that entry must be set
            // before this runs.
            Intent rIntent = new Intent(mainActivity, AddCarActivity.class);
            mainActivity.startActivity(rIntent);
        }
        // The three triggers run right after any add-car launch; they do not wait for that screen
        // to return.
        MainActivity.triggerRenderCarList(mainActivity);
        MainActivity.triggerTicketReload(mainActivity);
        MainActivity.triggerTicketRefresh(mainActivity);

        // No parameters are added; the reply goes to the activity's ticket info callback.
        Request rRequest = new Request(ServerConfig.serverUrl + "2/loadimage.php");
        rRequest.setCallback(MainActivity.getTicketInfoCallback(mainActivity));
        mainActivity.httpClient.execute(rRequest);
    }
}
