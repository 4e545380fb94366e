/*
 * Shows one brand's car models in a window stretched to the display size. onCreate reads the
 * "brandid" extra, loads that brand's icon, name and models from carManager, and binds the models
 * to CarAdapter. Row selection and taps on the root frame are passed to external listener classes,
 * and getCarList exposes the displayed model list to code outside the class.
 */
package com.renvivex.ticket.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvivex.ticket.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ChooseCarCloseListener;
import unnamed.CarSelectListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MaintainChooseCarActivity extends BaseActivity {
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions imageOptions;

    /**
     * Set once in onCreate from the "brandid" extra; both carManager lookups use it.
     */
    private String brandId;
    private Map<String, Object> brandInfo;
    private List<Map<String, Object>> carList;

    /* content */
    private ImageView brandIcon;
    private TextView brandName;
    private ListView carListView;

    class CarHolder{
        public TextView nameText;

        private CarHolder() {}
    }

    /**
     * Each row shows only the model map's "name" value, so every map must contain that key.
     */
    class CarAdapter extends BaseAdapter {
        private List<Map<String, Object>> cars = new ArrayList<Map<String, Object>>();
        private LayoutInflater inflater;

        public CarAdapter(Context context, List<Map<String, Object>> objects) {
            this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.cars = objects;
        }

        @Override
        public int getCount() {
            return cars.size();
        }

        @Override
        public Object getItem(int position) {
            return cars.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A recycled row keeps its CarHolder in the view tag, so only new rows are inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Map<String, Object> info = cars.get(position);
            CarHolder holder;
            if (convertView == null) {
                holder = new CarHolder();
                convertView = inflater.inflate(R.layout.maintaincardata_choosecar_item, parent, false);
                holder.nameText = (TextView) convertView.findViewById(R.id.text1);
                convertView.setTag(holder);
            }
            else {
                holder = (CarHolder) convertView.getTag();
            }

            holder.nameText.setText(info.get("name").toString());
            return convertView;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.maintaincardata_choosecar);

        super.onCreate(savedInstanceState);

        // Unlike the brand list screen, no disk cache is used, and the view is reset before
        // loading so no stale image stays while the brand icon loads.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.common_loading_failed)
                .showImageForEmptyUri(R.drawable.common_loading_failed)
                .cacheInMemory(true)
                .resetViewBeforeLoading(true)
                .build();

        // Stretches the window to the full display width and height.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = this.getWindowManager().getDefaultDisplay().getWidth();
        params.height = this.getWindowManager().getDefaultDisplay().getHeight();
        this.getWindow().setAttributes(params);

        FrameLayout chooseCarRoot = (FrameLayout) findViewById(R.id.maintaincardata_choosecar);
        // Taps anywhere on the root frame go to ChooseCarCloseListener.
        chooseCarRoot.setOnClickListener(new ChooseCarCloseListener(this));

        // getExtras is dereferenced directly, so the launching intent must carry extras that
        // include "brandid".
        Bundle bunde = getIntent().getExtras();
        brandId = bunde.getString("brandid");

        brandIcon = (ImageView) findViewById(R.id.icon);
        brandName = (TextView) findViewById(R.id.name);
        carListView = (ListView) findViewById(R.id.listView);

        brandInfo = carManager.getCarBrand(brandId);
        carList = carManager.getCarModelsByBrand(brandId);

        imageLoader.displayImage("http://" + getResources().getString(R.string.qiniu_carbrands) +
                getResources().getString(R.string.qiniu_suffix) + brandInfo.get("imagepath") + ".png", brandIcon, imageOptions);
        brandName.setText(brandInfo.get("brand").toString());

        // The adapter holds carList itself, so getCarList returns exactly what is displayed,
        // position for position.
        CarAdapter carAdapter = new CarAdapter(this, carList);
        carListView.setAdapter(carAdapter);
        carListView.setOnItemClickListener(new CarSelectListener(this));


    }

    public static List<Map<String, Object>> getCarList(MaintainChooseCarActivity activity) {
        return activity.carList;
    }


    @Override
    protected int getBackButtonId() {
        return 0;
    }

    @Override
    protected boolean isGestureEnabled() {
        return false;
    }
}
