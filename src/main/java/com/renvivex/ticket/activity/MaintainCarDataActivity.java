/*
 * Lists car brands in an indexable list with an A–Z fast-scroll index. onCreate hands BrandAdapter
 * the activity's brandList, then loadBrands refills that same list instance and notifies the
 * adapter, so both always see the same data. Item clicks go to an external listener, and the
 * activity closes itself when an activity it launched returns RESULT_OK.
 */
package com.renvivex.ticket.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.renvivex.ticket.R;
import com.renvivex.ticket.ui.IndexableListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.CarItemClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MaintainCarDataActivity extends BaseActivity {
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions imageOptions;

    class BrandHolder{
        public ImageView icon;
        public TextView name;

        private BrandHolder() {}
    }

    /**
     * Shared with BrandAdapter by reference, so its contents must be replaced in place rather than
     * the field reassigned, or the adapter keeps showing the old list.
     */
    private List<Map<String, Object>> brandList = new ArrayList<Map<String, Object>>();

    class BrandAdapter extends BaseAdapter implements SectionIndexer {
        private List<Map<String, Object>> brands = new ArrayList<Map<String, Object>>();
        private LayoutInflater inflater;
        /**
         * One section per letter; a letter's index in this string is the section number used by
         * getPositionForSection.
         */
        private String indexLetters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

        public BrandAdapter(Context context, List<Map<String, Object>> objects) {
            this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.brands = objects;
        }

        @Override
        public int getCount() {
            return brands.size();
        }

        @Override
        public Object getItem(int position) {
            return brands.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A recycled row reuses its BrandHolder from the view tag, so only new rows are inflated
         * and searched for their views.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Map<String, Object> info = brands.get(position);
            BrandHolder holder;
            if (convertView == null) {
                holder = new BrandHolder();
                convertView = inflater.inflate(R.layout.maintaincardata_item, parent, false);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (BrandHolder) convertView.getTag();
            }
            // Resets the icon to a placeholder first so a recycled row does not keep another
            // brand's image; brands with an empty imagepath keep the placeholder.
            holder.icon.setImageResource(R.drawable.around_map_mylocation_null);
            if (!info.get("imagepath").equals("")) {
                imageLoader.displayImage("http://" + getResources().getString(R.string.qiniu_carbrands) +
                        getResources().getString(R.string.qiniu_suffix) + info.get("imagepath") + ".png", holder.icon, imageOptions);
            }
            holder.name.setText(info.get("brand").toString());
            return convertView;
        }

        @Override
        public Object[] getSections() {
            String[] sections = new String[indexLetters.length()];
            for (int i = 0; i < indexLetters.length(); i++)
                sections[i] = String.valueOf(indexLetters.charAt(i));
            return sections;
        }

        @Override
        public int getPositionForSection(int section) {
            // Falls back to earlier letters when no brand starts with the requested one
            for (int i = section; i >= 0; i--){
                // Scans every brand for each letter tried and returns the first position whose
                // "indexer" matches. For example, section 2 (C) with no C brands returns the first
                // brand indexed B.
                for (int j = 0; j < getCount(); j++){
                    if (((Map<String, Object>)getItem(j)).get("indexer").equals(
                            String.valueOf(indexLetters.charAt(i))))
                        return j;
                }
            }
            return 0;
        }

        /**
         * Every position maps to section 0.
         */
        @Override
        public int getSectionForPosition(int position) {
            return 0;
        }
    }

    private BrandAdapter brandAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.maintaincardata);

        super.onCreate(savedInstanceState);

        // Failed loads and empty URIs show the loading-failed drawable; results are cached in
        // memory and on disk.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.common_loading_failed)
                .showImageOnFail(R.drawable.common_loading_failed)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        brandAdapter = new BrandAdapter(this, brandList);
        IndexableListView listView = (IndexableListView) findViewById(R.id.maintaincardata_list);
        listView.setAdapter(brandAdapter);
        // Enables fast scrolling, which draws on the SectionIndexer that BrandAdapter implements.
        listView.setFastScrollEnabled(true);
        listView.setOnItemClickListener(new CarItemClickListener(this));

        loadBrands();
    }

    /**
     * Any launched activity that returns RESULT_OK closes this one too, whatever the request code;
     * any other result leaves it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Returns the same list the adapter displays, so a list-view position indexes it directly.
     */
    public static List<Map<String, Object>> getBrandList(MaintainCarDataActivity activity) {
        return activity.brandList;
    }

    private void loadBrands() {
        // Clears and refills the list in place, keeping the adapter's reference valid, then
        // notifies the adapter so the list redraws.
        brandList.clear();
        brandList.addAll(carManager.getCarBrands());
        brandAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getBackButtonId() {
        return R.id.maintaincardata_header_back;
    }

    @Override
    protected boolean isGestureEnabled() {
        return true;
    }

}
