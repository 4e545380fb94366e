/*
 * Builds a maintenance-price calculator for one store. loadPriceData joins the store's per-car
 * price references with the car model list, groups the store's two price kinds (aprice and bprice)
 * by each model's min/max price range, sorts the ranges and renders one row per range.
 * updateCarInfo then shows the currently cached car and its prices. It uses the car's own quote
 * when the detail has one and otherwise the aggregated quotes for its range, so it depends on
 * priceRangeMap being filled first. The click listeners and the CacheCarID observer are separate
 * classes, and the static methods at the bottom expose private state to code outside this class.
 */
package com.renvivex.ticket.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivex.ticket.R;
import com.renvivex.ticket.cache.entities.other.CacheCarID;
import com.renvivex.ticket.ui.RiseNumberTextView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CalculatorBookClickListener;
import unnamed.CalculatorUpdateObserver;
import unnamed.CarDataClickListener2;
import unnamed.PostParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.ExpandToggleListener;
import unnamed.Logger;

public class MaintainCalculatorActivity extends BaseActivity {
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions imageOptions;

    private String storeId;
    /**
     * Store price-reference JSON objects keyed by their "carid"; a later entry with the same id
     * replaces the earlier one.
     */
    private Hashtable<Integer, JSONObject> carJsonById = new Hashtable<Integer, JSONObject>();
    /**
     * Aggregated quotes per price range; PriceRange compares by value, so every model sharing a
     * min/max pair lands in one entry.
     */
    private Hashtable<PriceRange, PriceQuotes> priceRangeMap = new Hashtable<PriceRange, PriceQuotes>();
    /**
     * Keys of priceRangeMap in display order, filled once by loadPriceData.
     */
    private List<PriceRange> sortedRanges = new ArrayList<PriceRange>();

    /* content */
    private LinearLayout chooseCarLayout;
    private ImageView carIcon;
    private TextView carName;
    private LinearLayout priceNameLayout;
    private LinearLayout pricesLayout;
    private TextView promptText;
    private RiseNumberTextView aPrice1View;
    private TextView aPriceLine;
    private RiseNumberTextView aPrice2View;
    private RiseNumberTextView bPrice1View;
    private TextView bPriceLine;
    private RiseNumberTextView bPrice2View;
    private Button bookButton;
    private LinearLayout priceLayout;
    private LinearLayout priceListView;
    private ImageView priceArrow;

    /**
     * Tracks the lowest and highest quote seen for each of the two price kinds, with 0 meaning not
     * set yet; with positive prices the max field stays 0 until a second, larger distinct value
     * arrives, and is otherwise above the min.
     */
    class PriceQuotes {
        private int aMin = 0;
        private int bMin = 0;
        private int aMax = 0;
        private int bMax = 0;

        private PriceQuotes() {}

        /**
         * Adding 300, then 500, then 200 sets aMin 300, then aMax 500, then aMin 200, giving [200,
         * 500]; adding 300 then 200 moves 300 into aMax, giving [200, 300]. A price equal to aMin,
         * or one between aMin and aMax, changes nothing, and a 0 price is ignored while aMin is
         * unset.
         */
        public void addAPrice(int aPrice) {
            if (aPrice < aMin) {
                if (aMin < aMax) {
                    aMin = aPrice;
                } else {
                    // With positive prices this branch is reached only while aMax is unset, so the
                    // old minimum becomes the maximum instead of being lost.
                    aMax = aMin;
                    aMin = aPrice;
                }
            } else if (aPrice > aMin) {
                // The first positive price fills the empty minimum.
                if (aMin == 0) {
                    aMin = aPrice;
                } else if (aPrice > aMax) {
                    aMax = aPrice;
                }
            }
        }

        /**
         * Same bookkeeping as addAPrice, applied to the bprice fields.
         */
        public void addBPrice(int bPrice) {
            if (bPrice < bMin) {
                if (bMin < bMax) {
                    bMin = bPrice;
                } else {
                    bMax = bMin;
                    bMin = bPrice;
                }
            } else if (bPrice > bMin) {
                if (bMin == 0) {
                    bMin = bPrice;
                } else if (bPrice > bMax) {
                    bMax = bPrice;
                }
            }
        }

        /**
         * Returns [min] when no maximum was recorded, else [min, max]; callers choose single-value
         * or "min-max" display by the list size.
         */
        public ArrayList<Integer> getAPrices() {
            ArrayList<Integer> aPrices;
            if (aMax == 0) {
                aPrices = new ArrayList<Integer>();
                aPrices.add(aMin);
            } else {
                aPrices = new ArrayList<Integer>();
                aPrices.add(aMin);
                aPrices.add(aMax);
            }
            return aPrices;
        }

        /**
         * Same one- or two-element shape as getAPrices, for the bprice pair.
         */
        public ArrayList<Integer> getBPrices() {
            ArrayList<Integer> bPrices;
            if (bMax == 0) {
                bPrices = new ArrayList<Integer>();
                bPrices.add(bMin);
            } else {
                bPrices = new ArrayList<Integer>();
                bPrices.add(bMin);
                bPrices.add(bMax);
            }
            return bPrices;
        }
    }

    /**
     * A car price bracket labelled in 万; min 0 marks an open lower end and max 0 an open upper
     * end. equals and hashCode compare both bounds, so it works as a Hashtable key; for example
     * {5,10} hashes to 31*5+10 = 165.
     */
    class PriceRange{
        public int min;
        public int max;

        private PriceRange() {}

        /**
         * {0,10} gives "10万以下", {30,0} gives "30万以上", and {10,20} gives "10万 - 20万".
         */
        public String getLabel() {
            if (min == 0)
                return max+"万以下";
            else if (max == 0)
                return min+"万以上";
            else
                return min+"万 - "+max+"万";
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            PriceRange that = (PriceRange) o;

            if (max != that.max) return false;
            if (min != that.min) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = min;
            result = 31 * result + max;
            return result;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.maintaincalculator);

        super.onCreate(savedInstanceState);

        // Store id passed by the launching intent; used for both the price-reference query and the
        // car detail lookup.
        storeId = getIntent().getStringExtra("storeid");

        // A failed load and an empty URI both show the loading-failed drawable; images are cached
        // in memory and on disk.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.common_loading_failed)
                .showImageForEmptyUri(R.drawable.common_loading_failed)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        /* content */
        chooseCarLayout = (LinearLayout) findViewById(R.id.maintaincalculator_choosecar);
        carIcon = (ImageView) findViewById(R.id.maintaincalculator_caricon);
        carName = (TextView) findViewById(R.id.maintaincalculator_carname);
        priceNameLayout = (LinearLayout) findViewById(R.id.calculator_price_name);
        pricesLayout = (LinearLayout) findViewById(R.id.calculator_prices);
        promptText = (TextView) findViewById(R.id.calculator_prompt);
        aPrice1View = (RiseNumberTextView) findViewById(R.id.calculator_aprice1);
        aPriceLine = (TextView) findViewById(R.id.calculator_aprice_line);
        aPrice2View = (RiseNumberTextView) findViewById(R.id.calculator_aprice2);
        bPrice1View = (RiseNumberTextView) findViewById(R.id.calculator_bprice1);
        bPriceLine = (TextView) findViewById(R.id.calculator_bprice_line);
        bPrice2View = (RiseNumberTextView) findViewById(R.id.calculator_bprice2);
        bookButton = (Button) findViewById(R.id.maintaincalculator_bookbutton);
        priceLayout = (LinearLayout) findViewById(R.id.maintaincalculator_price);
        priceListView = (LinearLayout) findViewById(R.id.maintaincalculator_priceview);
        priceArrow = (ImageView) findViewById(R.id.maintaincalculator_price_arrow);

        /* events */
        chooseCarLayout.setOnClickListener(new CarDataClickListener2(this));
        bookButton.setOnClickListener(new CalculatorBookClickListener(this));
        priceLayout.setOnClickListener(new ExpandToggleListener(this));
        // Registers for changes to the cached car id; refreshCarInfo is the static entry point
        // that reruns updateCarInfo.
        cache.addObserver(CacheCarID.class, new CalculatorUpdateObserver(this));

        // Must run after the views above are bound, because it adds rows to priceListView and ends
        // by calling updateCarInfo.
        loadPriceData();
    }

    private void loadPriceData() {
        try {
            // First pass: indexes the store's price references by car id so the model loop below
            // can look them up.
            JSONArray cars = PostParser.serialize(carManager.getPriceReferences(storeId));
            for (int i = 0; i < cars.length(); i++) {
                JSONObject car = cars.getJSONObject(i);
                carJsonById.put(car.getInt("carid"), car);
            }
            // Second pass: only models the store has a reference for contribute, and each adds its
            // store aprice and bprice to the quotes of the model's min/max range.
            JSONArray priceList = PostParser.serialize(carManager.getCarModels());
            for (int i = 0; i < priceList.length(); i++) {
                JSONObject price = priceList.getJSONObject(i);
                if (carJsonById.containsKey(price.getInt("id"))) {
                    JSONObject car = carJsonById.get(price.getInt("id"));
                    // A fresh PriceRange is built for each model; the value-based lookup below
                    // still finds an existing entry with the same bounds.
                    PriceRange range = new PriceRange();
                    range.min = price.getInt("min");
                    range.max = price.getInt("max");

                    if (priceRangeMap.containsKey(range)) {
                        PriceQuotes pq = priceRangeMap.get(range);
                        pq.addAPrice(car.getInt("aprice"));
                        pq.addBPrice(car.getInt("bprice"));
                    } else {
                        PriceQuotes pq = new PriceQuotes();
                        pq.addAPrice(car.getInt("aprice"));
                        pq.addBPrice(car.getInt("bprice"));
                        priceRangeMap.put(range, pq);
                    }
                }
            }
        } catch (JSONException ex){
            // A JSON error stops the parsing loops but not the method: the ranges collected so far
            // are still sorted and rendered.
            Logger.error(ex.toString());
        }

        // sort ranges
        for (PriceRange range : priceRangeMap.keySet()) {
            // Insertion sort over the Hashtable's unspecified key order: an open-ended range (max
            // 0) is appended, and a bounded range goes before the first range whose min is at
            // least its max, or at the end. For example, with [{0,10},{30,0}] and a new {10,20},
            // the test 20 <= 0 fails at index 0 and 20 <= 30 holds at index 1, giving
            // [{0,10},{10,20},{30,0}].
            if (sortedRanges.size() == 0) {
                sortedRanges.add(range);
            }
            else {
                for (int i=0; i< sortedRanges.size(); i++) {
                    final PriceRange curRange = sortedRanges.get(i);
                    if (range.max == 0) {
                        sortedRanges.add(range);
                        break;
                    } else if (range.max <= curRange.min) {
                        sortedRanges.add(i, range);
                        break;
                    } else if (i == sortedRanges.size() - 1) {
                        sortedRanges.add(range);
                        break;
                    }
                }
            }
        }

        // One inflated row per sorted range is appended to priceListView; nothing here removes
        // earlier rows.
        for (int i=0; i< sortedRanges.size(); i++ ) {
            final PriceRange range = sortedRanges.get(i);
            final PriceQuotes pq = priceRangeMap.get(range);
            View item = inflater.inflate(R.layout.maintaincalculator_priceitem, null);
            TextView priceText = (TextView) item.findViewById(R.id.carprice);
            TextView aPriceText = (TextView) item.findViewById(R.id.aprice);
            TextView bPriceText = (TextView) item.findViewById(R.id.bprice);

            // Rows alternate backgrounds, white at even indexes, starting with the first row.
            if (i % 2 == 0) {
                item.setBackgroundResource(R.drawable.maintain_background_white);
            } else {
                item.setBackgroundResource(R.drawable.maintain_background_blue);
            }

            priceText.setText(range.getLabel());
            // One quote is shown alone and two as "min-max", for example "200-500".
            ArrayList<Integer> aPriceStrs = pq.getAPrices();
            if (aPriceStrs.size()==1) {
                aPriceText.setText(aPriceStrs.get(0).toString());
            }
            else {
                aPriceText.setText(aPriceStrs.get(0)+"-"+aPriceStrs.get(1));
            }
            ArrayList<Integer> bPriceStrs = pq.getBPrices();
            if (bPriceStrs.size()==1) {
                bPriceText.setText(bPriceStrs.get(0).toString());
            }
            else {
                bPriceText.setText(bPriceStrs.get(0)+"-"+bPriceStrs.get(1));
            }
            priceListView.addView(item);
        }
        // Runs last so that the range quotes it may fall back to are already built.
        updateCarInfo();
    }

    private void updateCarInfo() {
        // When the cached car id is empty nothing is changed, and the views keep their current
        // state.
        if (!cache.get(CacheCarID.class).equals("")) {
            Map carInfo = carManager.getCarModelDetail(cache.getString(CacheCarID.class), storeId);
            imageLoader.displayImage("http://" + getResources().getString(R.string.qiniu_carbrands) +
                    getResources().getString(R.string.qiniu_suffix) + carInfo.get("imagepath") + ".png", carIcon, imageOptions);
            carIcon.setVisibility(View.VISIBLE);
            carName.setText(carInfo.get("name").toString());
            promptText.setVisibility(View.GONE);
            priceNameLayout.setVisibility(View.VISIBLE);
            pricesLayout.setVisibility(View.VISIBLE);

            // A car-specific aprice in the detail takes priority; bprice is then parsed from the
            // same detail, so both must be numeric strings there.
            if (carInfo.get("aprice") != null && !carInfo.get("aprice").equals("")) {
                int aPrice = Integer.parseInt(carInfo.get("aprice").toString());
                aPrice1View.withNumber(aPrice).play();
                aPriceLine.setVisibility(View.GONE);
                aPrice2View.setVisibility(View.GONE);

                int bPrice = Integer.parseInt(carInfo.get("bprice").toString());
                bPrice1View.withNumber(bPrice).play();
                bPriceLine.setVisibility(View.GONE);
                bPrice2View.setVisibility(View.GONE);
            } else {
                // Without a car-specific quote, the model's own min/max bracket is looked up in
                // priceRangeMap to show the store's range quotes.
                PriceRange range = new PriceRange();
                range.min = Integer.parseInt(carInfo.get("min").toString());
                range.max = Integer.parseInt(carInfo.get("max").toString());
                if (priceRangeMap.containsKey(range)) {
                    PriceQuotes pq = priceRangeMap.get(range);
                    ArrayList<Integer> aPriceStr = pq.getAPrices();
                    // A single quote hides the separator view and second number; two quotes show
                    // both numbers animated, with the separator visible.
                    if (aPriceStr.size() == 1) {
                        aPrice1View.withNumber(aPriceStr.get(0)).play();
                        aPriceLine.setVisibility(View.GONE);
                        aPrice2View.setVisibility(View.GONE);
                    }
                    else {
                        aPrice1View.withNumber(aPriceStr.get(0)).play();
                        aPriceLine.setVisibility(View.VISIBLE);
                        aPrice2View.setVisibility(View.VISIBLE);
                        aPrice2View.withNumber(aPriceStr.get(1)).play();
                    }

                    ArrayList<Integer> bPriceStr = pq.getBPrices();
                    if (bPriceStr.size() == 1) {
                        bPrice1View.withNumber(bPriceStr.get(0)).play();
                        bPriceLine.setVisibility(View.GONE);
                        bPrice2View.setVisibility(View.GONE);
                    }
                    else {
                        bPrice1View.withNumber(bPriceStr.get(0)).play();
                        bPriceLine.setVisibility(View.VISIBLE);
                        bPrice2View.setVisibility(View.VISIBLE);
                        bPrice2View.withNumber(bPriceStr.get(1)).play();
                    }
                } else {
                    // When this bracket has no quotes, both price views show a not-quoted text and
                    // their separator and second number are hidden.
                    aPrice1View.setText("商家未报价");
                    aPriceLine.setVisibility(View.GONE);
                    aPrice2View.setVisibility(View.GONE);
                    bPrice1View.setText("商家未报价");
                    bPriceLine.setVisibility(View.GONE);
                    bPrice2View.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Static accessors that expose private fields and methods of the given activity to code
     * outside this class.
     */
    public static LinearLayout getPriceListView(MaintainCalculatorActivity activity) {
        return activity.priceListView;
    }

    public static ImageView getPriceArrow(MaintainCalculatorActivity activity) {
        return activity.priceArrow;
    }

    public static String getStoreId(MaintainCalculatorActivity activity) {
        return activity.storeId;
    }

    /**
     * Reruns updateCarInfo, which redraws the car header and prices but leaves the range rows as
     * they are.
     */
    public static void refreshCarInfo(MaintainCalculatorActivity activity) {
        activity.updateCarInfo();
    }

    @Override
    protected int getBackButtonId() {
        return R.id.maintaincalculator_header_back;
    }

    @Override
    protected boolean isGestureEnabled() {
        return true;
    }


}
