/*
 * Runs a keyword place search and lists the hits as tappable rows. A text watcher on the input and
 * a handler fired 250 ms after onCreate both hold the activity and reach it through the static
 * accessors. search builds a query, stores it in the query field and sends it asynchronously. The
 * library then calls onPoiSearched, which draws rows only for the reply to the latest stored query
 * and shows a toast on failure. Each row gets its own click listener carrying its PoiItem.
 */
package com.renvivex.ticket.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.renvivex.ticket.R;

import java.util.List;

import unnamed.MapPoiClickListener;
import unnamed.MapSearchCancelListener;
import unnamed.MapSearchHandler;
import unnamed.MapSearchTextWatcher;

public class MapSearchActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener
{
	private EditText searchInput;
	private Button cancelButton;
	private LinearLayout resultsLayout;
	
	/**
	 * Created when the activity is constructed, so it already exists when onCreate registers it on
	 * the input.
	 */
	private TextWatcher searchTextWatcher = new MapSearchTextWatcher(this);
	
	/**
	 * The most recent query sent by search; onPoiSearched uses it to drop replies to older
	 * queries.
	 */
	private PoiSearch.Query query;
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mapsearch);

		searchInput = (EditText) findViewById(R.id.map_search_text);
		cancelButton = (Button) findViewById(R.id.map_search_cancle);
		resultsLayout = (LinearLayout) findViewById(R.id.map_search_results);
		
		cancelButton.setOnClickListener(new MapSearchCancelListener(this));
		searchInput.addTextChangedListener(searchTextWatcher);
    	
		// Deferred start after the activity has been laid out
		new MapSearchHandler(this).sendEmptyMessageDelayed(0, 250);
	}
    
    @Override
	public void finish() {
    	// Closes with this screen's own enter and exit animations instead of the default
    	// transition.
    	this.finishWithAnim(R.anim.map_search_in, R.anim.map_search_out);
	}
    
	@Override
	protected int getBackButtonId() {
		// No back button id is given for this screen, since 0 is never a resource id.
		return 0;
	}

	@Override
	protected boolean isGestureEnabled() {
		return true;
	}
	
	// Accessors used by the listeners of this screen
	public static EditText getSearchInput(MapSearchActivity activity) {
		return activity.searchInput;
	}
	
	/**
	 * Returns the stored query so a caller can store and use it in one expression, as search does.
	 */
	public static PoiSearch.Query setQuery(MapSearchActivity activity, PoiSearch.Query query) {
		activity.query = query;
		return query;
	}
	
	public static PoiSearch.Query getQuery(MapSearchActivity activity) {
		return activity.query;
	}

	/**
	 * Sends the input's text as a POI query in 常州; the answer comes to onPoiSearched, a failure
	 * as its error code. An empty keyword sends nothing.
	 */
	public void search(EditText input) {
		// Trimming makes a whitespace-only input count as empty, and "  park " is sent as "park".
		String keyword = input.getText().toString().trim();
		if (keyword.length() == 0) {
			return;
		}
		// The query field is replaced before the request goes out, so a late reply to an earlier
		// query fails the equals check in onPoiSearched.
		PoiSearch poiSearch = new PoiSearch(this, setQuery(this, new PoiSearch.Query(keyword, "", "常州")));
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		if (rCode == 0)
		{
			if (result != null && result.getQuery() != null)
			{
				// A stale reply is dropped silently, leaving the current rows as they are.
				if (result.getQuery().equals(query))
				{
					List<PoiItem> items = result.getPois();
					// An empty list also changes nothing, so rows from the previous search stay
					// shown.
					if (items != null && items.size() > 0)
					{
						resultsLayout.setVisibility(View.VISIBLE);
						// Old rows are cleared before the new ones are added, so results from two
						// searches never pile up.
						resultsLayout.removeAllViews();
						for (int i = 0; i < items.size(); i++)
						{
							PoiItem item = items.get(i);
							View itemView = inflater.inflate(R.layout.mapsearch_result_item, null);
							TextView resultTitle = (TextView) itemView.findViewById(R.id.mapsearch_result_title);
							resultTitle.setText(item.getTitle());
							TextView resultCity = (TextView) itemView.findViewById(R.id.mapsearch_result_city);
							// Province and city are joined with no separator, so "A" and "B" show
							// as "AB".
							resultCity.setText(item.getProvinceName()+item.getCityName());
							itemView.setOnClickListener(new MapPoiClickListener(this, item));
							resultsLayout.addView(itemView);
						}
					}
				}
			}
			else
			{
	        	Toast.makeText(this, "搜索失败，请稍后再试！", Toast.LENGTH_SHORT).show();
			}
		}
		else if (rCode == 27)
		{
        	Toast.makeText(this, "搜索失败，请检查网络连接！", Toast.LENGTH_SHORT).show();
		}
		else
		{
        	Toast.makeText(this, "搜索失败，请稍后再试！", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onPoiItemDetailSearched(PoiItemDetail detail, int rCode) {
	}
	
}
