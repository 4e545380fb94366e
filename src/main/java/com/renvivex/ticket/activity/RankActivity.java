/*
 * Shows three top-five rankings: ticket categories, locations and cities. onCreate first draws
 * whatever ranking JSON is cached, then fades in a loading view and requests rank.php using the
 * response handler created with the activity. populateRanking fills fixed row views from the
 * ticketcategory, location and city arrays and scales the bar levels against the largest percent
 * and money values. It enables sharing only when every row is filled without a JSON error.
 * applyRanking and the static getters let other classes reach the private members.
 */
package com.renvivex.ticket.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivex.ticket.R;
import com.renvivex.ticket.cache.entities.other.CacheRank;
import com.renvivex.ticket.ui.LoadingView;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponseHandler;
import unnamed.Logger;
import unnamed.Request;
import unnamed.RankResponseHandler;
import unnamed.RankShareClickListener;
import unnamed.ServerConfig;

public class RankActivity extends BaseActivity {
    private ImageButton shareButton;
    /**
     * The layout block exposed through getShareContent, handed to other classes as it stands.
     */
    private LinearLayout shareContent;
    private LoadingView loadingView;
    /**
     * Created together with the activity and passed to the rank request in onCreate.
     */
    private BaseResponseHandler callback = new RankResponseHandler(RankActivity.this);

    public static LinearLayout getShareContent(RankActivity activity) {
        return activity.shareContent;
    }

    /**
     * A static bridge to the private populateRanking. Because populateRanking changes views, it
     * must run on the UI thread.
     */
    public static void applyRanking(RankActivity activity, JSONObject ranking) {
        activity.populateRanking(ranking);
    }

    /**
     * Returns null until onCreate has attached the loading view.
     */
    public static LoadingView getLoadingView(RankActivity activity) {
        return activity.loadingView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inherit from BaseActivity
        setContentView(R.layout.rank);
        // The layout is set first, so the views exist when BaseActivity.onCreate runs.
        super.onCreate(savedInstanceState);

        // Share content
        shareButton = (ImageButton) findViewById(R.id.rank_header_share);
        shareContent = (LinearLayout) findViewById(R.id.rank_sharecontent);

        // Starts disabled, and only a complete populateRanking enables it, so sharing stays off
        // until a full ranking has been drawn.
        shareButton.setEnabled(false);
        shareButton.setOnClickListener(new RankShareClickListener(RankActivity.this));

        // Load cached analytics
        try {
            // An empty or malformed cached string throws JSONException here. It is logged, and the
            // rows keep their layout defaults until new data arrives.
            JSONObject ranking = new JSONObject(cache.getString(CacheRank.class));
            populateRanking(ranking);
        } catch (JSONException e) {
            Logger.error(e.toString());
        }

        // Load most recent rank
        loadingView = new LoadingView(RankActivity.this).attachToLayout(R.drawable.common_loading_white, (FrameLayout) findViewById(R.id.rank)).fadeIn();

        // The URL is the server base followed by rank.php. The request has cache use switched on
        // and a 300-second cache time, and the handler field built at construction receives the
        // result.
        Request r = new Request(ServerConfig.serverUrl + "rank.php").setCallback(callback).setUseCache(true).setCacheSeconds(300);
        httpClient.execute(r);
    }

    @Override
    protected int getBackButtonId() {
        return R.id.rank_header_back;
    }

    @Override
    protected boolean isGestureEnabled() {
        return true;
    }

    /**
     * Needs at least five objects in each of the three arrays, because indices 0 to 4 are read
     * directly. A shorter array or a missing key throws JSONException part way through, so the
     * rows written before that point keep their new values while the rest keep their old ones.
     */
    private void populateRanking(JSONObject ranking) {
        try {
            JSONArray ticketcategory = ranking.getJSONArray("ticketcategory");
            JSONArray location = ranking.getJSONArray("location");
            JSONArray city = ranking.getJSONArray("city");

            // The maximum is taken over the whole ticketcategory array, not just the five rows
            // shown, so even row 1 can get a bar short of full. If every percent is 0.0, each
            // ratio below is 0/0.0 = NaN, and the int cast turns that into level 0.
            double maxPercent = 0.0;
            for (int i = 0; i <= ticketcategory.length()-1; i++) {
                double p = ticketcategory.getJSONObject(i).getDouble("percent");
                maxPercent = p > maxPercent ? p : maxPercent;
            }

            // Formats with one decimal place and at least one digit before the point: 0.125 * 100
            // shows as 12.5, and 0.05 * 100 shows as 5.0.
            DecimalFormat df = new DecimalFormat("##0.0");

            // Ticket category
            JSONObject tcJson1 = ticketcategory.getJSONObject(0);
            TextView tci1txt0 = (TextView) findViewById(R.id.rank_ticketcategory_item1_txt0);
            TextView tci1txt1 = (TextView) findViewById(R.id.rank_ticketcategory_item1_txt1);
            TextView tci1txt2 = (TextView) findViewById(R.id.rank_ticketcategory_item1_txt2);
            TextView tci1txt3 = (TextView) findViewById(R.id.rank_ticketcategory_item1_txt3);
            LinearLayout tci1line = (LinearLayout) findViewById(R.id.rank_ticketcategory_item1_line);
            // The rank number is the row's fixed position, not a JSON value, so the display order
            // follows the order of the array.
            tci1txt0.setText(String.valueOf(1));
            tci1txt1.setText(tcJson1.getString("name"));
            tci1txt2.setText(tcJson1.getString("count") + "次");
            // percent is a fraction scaled by 100 for display, so 0.2 shows as 20.0%. The bar
            // level maps percent / maxPercent onto the drawable level range 0 to 10000: 0.2
            // against a maximum of 0.4 gives 5000, and the cast truncates any fraction.
            double tci1p = tcJson1.getDouble("percent");
            tci1txt3.setText(df.format(tci1p * 100) + "%");
            tci1line.getBackground().setLevel((int) (tci1p / maxPercent * 10000));

            // Rows 2 to 5 repeat row 1 with the next array index and their own view ids.
            JSONObject tcJson2 = ticketcategory.getJSONObject(1);
            TextView tci2txt0 = (TextView) findViewById(R.id.rank_ticketcategory_item2_txt0);
            TextView tci2txt1 = (TextView) findViewById(R.id.rank_ticketcategory_item2_txt1);
            TextView tci2txt2 = (TextView) findViewById(R.id.rank_ticketcategory_item2_txt2);
            TextView tci2txt3 = (TextView) findViewById(R.id.rank_ticketcategory_item2_txt3);
            LinearLayout tci2line = (LinearLayout) findViewById(R.id.rank_ticketcategory_item2_line);
            tci2txt0.setText(String.valueOf(2));
            tci2txt1.setText(tcJson2.getString("name"));
            tci2txt2.setText(tcJson2.getString("count") + "次");
            double tci2p = tcJson2.getDouble("percent");
            tci2txt3.setText(df.format(tci2p * 100) + "%");
            tci2line.getBackground().setLevel((int) (tci2p / maxPercent * 10000));

            JSONObject tcJson3 = ticketcategory.getJSONObject(2);
            TextView tci3txt0 = (TextView) findViewById(R.id.rank_ticketcategory_item3_txt0);
            TextView tci3txt1 = (TextView) findViewById(R.id.rank_ticketcategory_item3_txt1);
            TextView tci3txt2 = (TextView) findViewById(R.id.rank_ticketcategory_item3_txt2);
            TextView tci3txt3 = (TextView) findViewById(R.id.rank_ticketcategory_item3_txt3);
            LinearLayout tci3line = (LinearLayout) findViewById(R.id.rank_ticketcategory_item3_line);
            tci3txt0.setText(String.valueOf(3));
            tci3txt1.setText(tcJson3.getString("name"));
            tci3txt2.setText(tcJson3.getString("count") + "次");
            double tci3p = tcJson3.getDouble("percent");
            tci3txt3.setText(df.format(tci3p * 100) + "%");
            tci3line.getBackground().setLevel((int) (tci3p / maxPercent * 10000));

            JSONObject tcJson4 = ticketcategory.getJSONObject(3);
            TextView tci4txt0 = (TextView) findViewById(R.id.rank_ticketcategory_item4_txt0);
            TextView tci4txt1 = (TextView) findViewById(R.id.rank_ticketcategory_item4_txt1);
            TextView tci4txt2 = (TextView) findViewById(R.id.rank_ticketcategory_item4_txt2);
            TextView tci4txt3 = (TextView) findViewById(R.id.rank_ticketcategory_item4_txt3);
            LinearLayout tci4line = (LinearLayout) findViewById(R.id.rank_ticketcategory_item4_line);
            tci4txt0.setText(String.valueOf(4));
            tci4txt1.setText(tcJson4.getString("name"));
            tci4txt2.setText(tcJson4.getString("count") + "次");
            double tci4p = tcJson4.getDouble("percent");
            tci4txt3.setText(df.format(tci4p * 100) + "%");
            tci4line.getBackground().setLevel((int) (tci4p / maxPercent * 10000));

            // Index 4 is the last one read. A ticketcategory array with four entries throws here,
            // after rows 1 to 4 have already been updated.
            JSONObject tcJson5 = ticketcategory.getJSONObject(4);
            TextView tci5txt0 = (TextView) findViewById(R.id.rank_ticketcategory_item5_txt0);
            TextView tci5txt1 = (TextView) findViewById(R.id.rank_ticketcategory_item5_txt1);
            TextView tci5txt2 = (TextView) findViewById(R.id.rank_ticketcategory_item5_txt2);
            TextView tci5txt3 = (TextView) findViewById(R.id.rank_ticketcategory_item5_txt3);
            LinearLayout tci5line = (LinearLayout) findViewById(R.id.rank_ticketcategory_item5_line);
            tci5txt0.setText(String.valueOf(5));
            tci5txt1.setText(tcJson5.getString("name"));
            tci5txt2.setText(tcJson5.getString("count") + "次");
            double tci5p = tcJson5.getDouble("percent");
            tci5txt3.setText(df.format(tci5p * 100) + "%");
            tci5line.getBackground().setLevel((int) (tci5p / maxPercent * 10000));

            // Location
            JSONObject lJson1 = location.getJSONObject(0);
            // Location rows have no bar; the fourth text shows the mainticketcategorystr value
            // exactly as the server sends it.
            TextView li1txt0 = (TextView) findViewById(R.id.rank_location_item1_txt0);
            TextView li1txt1 = (TextView) findViewById(R.id.rank_location_item1_txt1);
            TextView li1txt2 = (TextView) findViewById(R.id.rank_location_item1_txt2);
            TextView li1txt3 = (TextView) findViewById(R.id.rank_location_item1_txt3);
            li1txt0.setText(String.valueOf(1));
            li1txt1.setText(lJson1.getString("name"));
            li1txt2.setText(lJson1.getString("count") + "次");
            // getString throws if this key is absent, which ends the fill for the location and
            // city sections.
            li1txt3.setText(lJson1.getString("mainticketcategorystr"));

            JSONObject lJson2 = location.getJSONObject(1);
            TextView li2txt0 = (TextView) findViewById(R.id.rank_location_item2_txt0);
            TextView li2txt1 = (TextView) findViewById(R.id.rank_location_item2_txt1);
            TextView li2txt2 = (TextView) findViewById(R.id.rank_location_item2_txt2);
            TextView li2txt3 = (TextView) findViewById(R.id.rank_location_item2_txt3);
            li2txt0.setText(String.valueOf(2));
            li2txt1.setText(lJson2.getString("name"));
            li2txt2.setText(lJson2.getString("count") + "次");
            li2txt3.setText(lJson2.getString("mainticketcategorystr"));

            JSONObject lJson3 = location.getJSONObject(2);
            TextView li3txt0 = (TextView) findViewById(R.id.rank_location_item3_txt0);
            TextView li3txt1 = (TextView) findViewById(R.id.rank_location_item3_txt1);
            TextView li3txt2 = (TextView) findViewById(R.id.rank_location_item3_txt2);
            TextView li3txt3 = (TextView) findViewById(R.id.rank_location_item3_txt3);
            li3txt0.setText(String.valueOf(3));
            li3txt1.setText(lJson3.getString("name"));
            li3txt2.setText(lJson3.getString("count") + "次");
            li3txt3.setText(lJson3.getString("mainticketcategorystr"));

            JSONObject lJson4 = location.getJSONObject(3);
            TextView li4txt0 = (TextView) findViewById(R.id.rank_location_item4_txt0);
            TextView li4txt1 = (TextView) findViewById(R.id.rank_location_item4_txt1);
            TextView li4txt2 = (TextView) findViewById(R.id.rank_location_item4_txt2);
            TextView li4txt3 = (TextView) findViewById(R.id.rank_location_item4_txt3);
            li4txt0.setText(String.valueOf(4));
            li4txt1.setText(lJson4.getString("name"));
            li4txt2.setText(lJson4.getString("count") + "次");
            li4txt3.setText(lJson4.getString("mainticketcategorystr"));

            // Index 4 again, so the location array also needs at least five entries.
            JSONObject lJson5 = location.getJSONObject(4);
            TextView li5txt0 = (TextView) findViewById(R.id.rank_location_item5_txt0);
            TextView li5txt1 = (TextView) findViewById(R.id.rank_location_item5_txt1);
            TextView li5txt2 = (TextView) findViewById(R.id.rank_location_item5_txt2);
            TextView li5txt3 = (TextView) findViewById(R.id.rank_location_item5_txt3);
            li5txt0.setText(String.valueOf(5));
            li5txt1.setText(lJson5.getString("name"));
            li5txt2.setText(lJson5.getString("count") + "次");
            li5txt3.setText(lJson5.getString("mainticketcategorystr"));

            // City
            int maxMoney = 0;
            // Takes the integer maximum over every city entry, starting from 0. money is read with
            // getInt, so a value that cannot be read as a number throws JSONException.
            for (int i = 0; i <= city.length()-1; i++) {
                int m = city.getJSONObject(i).getInt("money");
                maxMoney = m > maxMoney ? m : maxMoney;
            }

            JSONObject cJson1 = city.getJSONObject(0);
            TextView ci1txt0 = (TextView) findViewById(R.id.rank_city_item1_txt0);
            TextView ci1txt1 = (TextView) findViewById(R.id.rank_city_item1_txt1);
            TextView ci1txt2 = (TextView) findViewById(R.id.rank_city_item1_txt2);
            TextView ci1txt3 = (TextView) findViewById(R.id.rank_city_item1_txt3);
            LinearLayout ci1line = (LinearLayout) findViewById(R.id.rank_city_item1_line);
            ci1txt0.setText(String.valueOf(1));
            ci1txt1.setText(cJson1.getString("name"));
            ci1txt2.setText(cJson1.getString("count") + "次");
            // The money value is shown as a whole number followed by 元 (yuan).
            int ci1m = cJson1.getInt("money");
            ci1txt3.setText(ci1m + "元");
            // Dividing by 1.0 first makes the ratio floating-point; with integer division, 300 /
            // 1200 would give 0. For example, money of 300 against a maximum of 1200 gives 0.25 *
            // 10000 = level 2500.
            ci1line.getBackground().setLevel((int) (ci1m / 1.0 / maxMoney * 10000));

            JSONObject cJson2 = city.getJSONObject(1);
            TextView ci2txt0 = (TextView) findViewById(R.id.rank_city_item2_txt0);
            TextView ci2txt1 = (TextView) findViewById(R.id.rank_city_item2_txt1);
            TextView ci2txt2 = (TextView) findViewById(R.id.rank_city_item2_txt2);
            TextView ci2txt3 = (TextView) findViewById(R.id.rank_city_item2_txt3);
            LinearLayout ci2line = (LinearLayout) findViewById(R.id.rank_city_item2_line);
            ci2txt0.setText(String.valueOf(2));
            ci2txt1.setText(cJson2.getString("name"));
            ci2txt2.setText(cJson2.getString("count") + "次");
            int ci2m = cJson2.getInt("money");
            ci2txt3.setText(ci2m + "元");
            ci2line.getBackground().setLevel((int) (ci2m / 1.0 / maxMoney * 10000));

            JSONObject cJson3 = city.getJSONObject(2);
            TextView ci3txt0 = (TextView) findViewById(R.id.rank_city_item3_txt0);
            TextView ci3txt1 = (TextView) findViewById(R.id.rank_city_item3_txt1);
            TextView ci3txt2 = (TextView) findViewById(R.id.rank_city_item3_txt2);
            TextView ci3txt3 = (TextView) findViewById(R.id.rank_city_item3_txt3);
            LinearLayout ci3line = (LinearLayout) findViewById(R.id.rank_city_item3_line);
            ci3txt0.setText(String.valueOf(3));
            ci3txt1.setText(cJson3.getString("name"));
            ci3txt2.setText(cJson3.getString("count") + "次");
            int ci3m = cJson3.getInt("money");
            ci3txt3.setText(ci3m + "元");
            ci3line.getBackground().setLevel((int) (ci3m / 1.0 / maxMoney * 10000));

            JSONObject cJson4 = city.getJSONObject(3);
            TextView ci4txt0 = (TextView) findViewById(R.id.rank_city_item4_txt0);
            TextView ci4txt1 = (TextView) findViewById(R.id.rank_city_item4_txt1);
            TextView ci4txt2 = (TextView) findViewById(R.id.rank_city_item4_txt2);
            TextView ci4txt3 = (TextView) findViewById(R.id.rank_city_item4_txt3);
            LinearLayout ci4line = (LinearLayout) findViewById(R.id.rank_city_item4_line);
            ci4txt0.setText(String.valueOf(4));
            ci4txt1.setText(cJson4.getString("name"));
            ci4txt2.setText(cJson4.getString("count") + "次");
            int ci4m = cJson4.getInt("money");
            ci4txt3.setText(ci4m + "元");
            ci4line.getBackground().setLevel((int) (ci4m / 1.0 / maxMoney * 10000));

            // The last city index read, so the city array needs at least five entries, the same as
            // the other two arrays.
            JSONObject cJson5 = city.getJSONObject(4);
            TextView ci5txt0 = (TextView) findViewById(R.id.rank_city_item5_txt0);
            TextView ci5txt1 = (TextView) findViewById(R.id.rank_city_item5_txt1);
            TextView ci5txt2 = (TextView) findViewById(R.id.rank_city_item5_txt2);
            TextView ci5txt3 = (TextView) findViewById(R.id.rank_city_item5_txt3);
            LinearLayout ci5line = (LinearLayout) findViewById(R.id.rank_city_item5_line);
            ci5txt0.setText(String.valueOf(5));
            ci5txt1.setText(cJson5.getString("name"));
            ci5txt2.setText(cJson5.getString("count") + "次");
            int ci5m = cJson5.getInt("money");
            ci5txt3.setText(ci5m + "元");
            ci5line.getBackground().setLevel((int) (ci5m / 1.0 / maxMoney * 10000));

            // 可以分享了
            shareButton.setEnabled(true);
        } catch (JSONException e) {
            // Any JSON failure is only logged. The share button keeps its earlier state: disabled
            // after a first load that failed, or still enabled if an earlier call succeeded.
            Logger.error(e.toString());
        }
    }
}
