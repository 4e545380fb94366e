/*
 * Shows a store's details from the JSON passed in the "response" extra. Header fields come from
 * result.storeinfo, and each entry of result.storedetails becomes an inflated row whose image is
 * handed to StoreDetailImageHandler after a short delay. The activity observes the cached
 * image-size setting. When that setting changes, update swaps the size icon, cancels pending image
 * loads, empties the rows and rebuilds everything from the same extra. finish also cancels those
 * loads before closing.
 */
package com.renvivex.ticket.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivex.ticket.R;
import com.renvivex.ticket.cache.entities.user.CacheImageSize;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.Logger;
import unnamed.StoreDetailImageHandler;
import unnamed.StoreImagePreviewClickListener;
import unnamed.StoreImageSizeToggleListener;

public class MaintainStoreDetailActivity extends BaseActivity implements Observer {
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions imageOptions;

    /**
     * Image views whose pending loads are cancelled in finish and update; nothing in this class
     * adds to the list, which is exposed through getItemImages.
     */
    private List<ImageView> itemImages = new ArrayList<ImageView>();

    /* content */
    private ImageView storeIcon;
    private TextView nameText;
    private ImageView approvedIcon;
    private TextView bookCountText;
    private LinearLayout itemsLayout;
    private TextView descriptionText;
    private ImageView imageSizeIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.maintainstoredetail);

        super.onCreate(savedInstanceState);

        // Adds considerExifParams so loaded images respect their EXIF orientation, alongside
        // memory and disk caching.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.common_loading_failed)
                .showImageForEmptyUri(R.drawable.common_loading_failed)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        storeIcon = (ImageView) findViewById(R.id.maintainstoredetail_storeicon);
        nameText = (TextView) findViewById(R.id.maintainstoredetail_name);
        approvedIcon = (ImageView) findViewById(R.id.maintainstoredetail_isapproved);
        bookCountText = (TextView) findViewById(R.id.maintainstoredetail_bookcount);
        itemsLayout = (LinearLayout) findViewById(R.id.maintainstoredetail_items);
        descriptionText = (TextView) findViewById(R.id.maintainstoredetail_description);
        imageSizeIcon = (ImageView) findViewById(R.id.maintainstoredetail_image_size);
        imageSizeIcon.setOnClickListener(new StoreImageSizeToggleListener(this));
        // A cached size of 1 selects the big icon and any other value the small one; update
        // repeats the same check.
        if (cache.getInt(CacheImageSize.class).intValue() == 1) {
            imageSizeIcon.setImageResource(R.drawable.notificationdetail_imagesize_big);
        } else {
            imageSizeIcon.setImageResource(R.drawable.notificationdetail_imagesize_small);
        }

        // Registers this activity so that update runs when the cached image-size value changes.
        cache.addObserver(CacheImageSize.class, this);

        loadStoreDetail();
    }

    /**
     * Cancels display tasks for the tracked images before closing, so they do not keep loading
     * into views of a finishing activity.
     */
    @Override
    public void finish() {
        for (int i=0; i< itemImages.size(); i++) {
            imageLoader.cancelDisplayTask(itemImages.get(i));
        }
        super.finish();
    }

    private void loadStoreDetail() {
        try {
            // Requires the extra to hold a JSON object whose "result" contains "storeinfo" and
            // "storedetails"; a missing key throws JSONException.
            String response = getIntent().getStringExtra("response");
            JSONObject result = new JSONObject(response).getJSONObject("result");
            JSONObject storeinfo = result.getJSONObject("storeinfo");

            imageLoader.displayImage("http://" + getResources().getString(R.string.qiniu_carstore) +
                    getResources().getString(R.string.qiniu_suffix) + storeinfo.getString("icon"), storeIcon, imageOptions);

            nameText.setText(storeinfo.getString("name"));

            // An isapproved value of 0 hides the approval badge, and any other value shows it.
            if (storeinfo.getInt("isapproved") == 0)
                approvedIcon.setVisibility(View.GONE);
            else
                approvedIcon.setVisibility(View.VISIBLE);

            bookCountText.setText(String.valueOf(storeinfo.getInt("bookcount")));

            descriptionText.setText(storeinfo.getString("description"));

            JSONArray details = result.getJSONArray("storedetails");
            if (details.length() > 0) {
                for (int i=0; i<details.length(); i++) {
                    View item = inflater.inflate(R.layout.maintainstoredetail_item, null);
                    ImageView itemImage = (ImageView) item.findViewById(R.id.item_imageview);
                    TextView contentText = (TextView) item.findViewById(R.id.item_textView);

                    JSONObject detail = details.getJSONObject(i);
                    String imagePath = detail.getString("imagepath");
                    // When a row's imagepath is empty, its image view is hidden. Otherwise a
                    // handler message goes out 50 ms later with the row's view, JSON and path, and
                    // the image gets a preview click listener for that path.
                    if (imagePath.equals("")) {
                        itemImage.setVisibility(View.GONE);
                    } else {
                        new StoreDetailImageHandler(this, itemImage, detail,imagePath).sendEmptyMessageDelayed(0, 50);
                        itemImage.setOnClickListener(new StoreImagePreviewClickListener(this, imagePath));
                    }

                    // Empty content hides the text view instead of leaving a blank line.
                    if (detail.getString("content").equals(""))
                        contentText.setVisibility(View.GONE);
                    else
                        contentText.setText(detail.getString("content"));

                    // Rows are only appended here; update empties itemsLayout before reloading so
                    // rows are not doubled.
                    itemsLayout.addView(item);
                }
            }


        } catch (JSONException ex){
            // A JSON error stops building at that point, and header fields and rows already set
            // stay as they are.
            Logger.error(ex.toString());
        }
    }

    /**
     * Static accessors that give code outside this class the item layout, the tracked image list,
     * the display options and the image loader.
     */
    public static LinearLayout getItemsLayout(MaintainStoreDetailActivity activity) {
        return activity.itemsLayout;
    }

    public static List getItemImages(MaintainStoreDetailActivity activity) {
        return activity.itemImages;
    }

    public static DisplayImageOptions getImageOptions(MaintainStoreDetailActivity activity) {
        return activity.imageOptions;
    }

    public static ImageLoader getImageLoader(MaintainStoreDetailActivity activity) {
        return activity.imageLoader;
    }

    @Override
    protected int getBackButtonId() {
        return R.id.maintainstoredetail_header_back;
    }

    @Override
    protected boolean isGestureEnabled() {
        return true;
    }

    /**
     * Reloads from the same intent extra, so the same header and rows are rebuilt after the
     * image-size value changes.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (cache.getInt(CacheImageSize.class).intValue() == 1) {
            imageSizeIcon.setImageResource(R.drawable.notificationdetail_imagesize_big);
        } else {
            imageSizeIcon.setImageResource(R.drawable.notificationdetail_imagesize_small);
        }

        // Pending loads are cancelled and tracking is cleared before the row views are removed,
        // then loadStoreDetail rebuilds the header and rows.
        for (int i=0; i<itemImages.size(); i++) {
            imageLoader.cancelDisplayTask(itemImages.get(i));
        }
        itemImages.clear();
        itemsLayout.removeAllViews();
        loadStoreDetail();
    }
}
