/*
 * Shows a city air-quality ranking loaded from the local cache as a list that can be flipped
 * between ascending and descending order. onCreate wires up the views and the adapter, reads the
 * cached JSON array, and passes it to applyRanks. applyRanks fills the shared rankList through
 * parseRanks, refreshes the adapter and scrolls so the fixed local city sits near the middle of
 * the screen. RankAdapter reads that same list and reverses the index when the order is
 * descending. The static getters let listener classes outside this file reach the adapter, the
 * list view and the sort arrow.
 */
package com.renvivex.ticket.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivex.ticket.R;
import com.renvivex.ticket.cache.entities.other.CacheAqiRank;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AqiRankSortClickListener;
import unnamed.AqiRankWashingClickListener;
import unnamed.Logger;

public class AqiRankActivity extends BaseActivity{
	
	private ListView listView;					// 排名列表
	private ImageView titleArrow;				// 排序标题上的箭头图标
	private RankAdapter adapter;				// 排名列表视图的适配器
	/**
	 * The adapter keeps this same list object, so parseRanks refills it in place and
	 * notifyDataSetChanged shows the new rows without building a new adapter.
	 */
	private List<Map<String, Object>> rankList = new ArrayList<Map<String, Object>>();
	
	/**
	 * 获取排名列表的适配器
	 * @param activity 排名界面
	 * @return 排名列表的适配器
	 */
	public static RankAdapter getAdapter(AqiRankActivity activity) {
		// These static getters are the only way the click listeners passed this activity can reach
		// its private views and adapter.
		return activity.adapter;
	}
	
	/**
	 * 获取排名列表视图
	 * @param activity 排名界面
	 * @return 排名列表视图
	 */
	public static ListView getListView(AqiRankActivity activity) {
		return activity.listView;
	}
	 
	/**
	 * 获取排序标题栏的箭头
	 * @param activity 排名界面
	 * @return 排序标题栏箭头
	 */
	public static ImageView getTitleArrow(AqiRankActivity activity) {
		return activity.titleArrow;
	}
	
	/**
	 * 构造函数
	 */
	public AqiRankActivity() {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view has to exist before super.onCreate, because BaseActivity.onCreate looks
		// up the back button with findViewById.
		setContentView(R.layout.aqirank);
		super.onCreate(savedInstanceState);
		
		((ImageButton) findViewById(R.id.aqirank_header_washing)).setOnClickListener(new AqiRankWashingClickListener(this));
		titleArrow = (ImageView) findViewById(R.id.aqirank_title_arrow);		// 标题箭头控件
		listView = (ListView) findViewById(R.id.aqirank_content);				// 排名列表控件
		
		// 设置适配器
		adapter = new RankAdapter(this, rankList);
		listView.setAdapter(adapter);
		
		// 设置点击监听
		LinearLayout sortTitle = (LinearLayout) findViewById(R.id.aqirank_title_sort);
		sortTitle.setOnClickListener(new AqiRankSortClickListener(this));
		
		// If the cached string is not a valid JSON array, the error is only logged and the list
		// stays empty.
		try {
			// 从缓存数据库中获取排名数据
			JSONArray ranks = new JSONArray(cache.getString(CacheAqiRank.class));
			
			// 应用数据
			this.applyRanks(ranks);
		} catch (JSONException e) {
			Logger.error(e.toString());
		}
	}
	
	@Override
	protected int getBackButtonId() {
		return R.id.aqirank_header_back;
	}
	
	@Override
	protected boolean isGestureEnabled() {
		return true;
	}
	
	/**
	 * 根据排名数据显示排名
	 * @param ranks 排名数据
	 */
	private void applyRanks(JSONArray ranks) {
		// 解析数据
		this.parseRanks(ranks);
		
		// 刷新界面
		adapter.notifyDataSetChanged();
		
		// 让所在城市显示在列表中部
		for(int i = 0; i <= rankList.size() - 1; i ++) {
			// Every row is checked, so if the city appears more than once, the last match sets the
			// scroll position.
			String city = rankList.get(i).get("city").toString();
			if(city.equals("常州市")) {
				if(adapter.isAscending()) {		// 升序
					// In ascending order the row's position equals its index: with the city at
					// index 20, selection 14 places it about six rows below the top.
					listView.setSelection(i - 6);
				} else {						// 降序
					// In descending order getItem reverses positions: with 50 rows and the city at
					// index 20, it shows at position 29, so the selection is 23.
					listView.setSelection(rankList.size() - 1 - i - 6);
				}
			}
		}
	}
	
	/**
	 * 解析JSON格式的排名数据
	 * @param ranks JSON格式的排名数据
	 */
	private void parseRanks(JSONArray ranks) {
		// Clearing first makes a reload replace the rows instead of appending to them.
		rankList.clear();
		try {
			// getString throws on a missing key, which stops the loop; rows parsed before the bad
			// entry stay in the list.
			for(int i = 0; i <= ranks.length() - 1; i ++) {
				JSONObject rank = ranks.getJSONObject(i);
				Map<String, Object> map = new HashMap<String, Object>();
				
				map.put("rank", rank.getString("rank"));			// 排名
				map.put("city", rank.getString("city"));			// 城市
				map.put("province", rank.getString("province"));	// 省份
				map.put("aqi", rank.getString("aqi"));				// aqi
				
				rankList.add(map);
			}
		} catch (JSONException e) {
			Logger.error(e.toString());
		}
	}
	
	/**
	 * Aqi排名列表的适配器
	 */
	public class RankAdapter extends BaseAdapter {
		
		private LayoutInflater inflater;
		private List<Map<String, Object>> items;
		/**
		 * True shows items in stored order. toggleOrder only flips this flag, so the caller must
		 * call notifyDataSetChanged to redraw.
		 */
		private boolean ascending = true;
		
		/**
		 * 翻转排序顺序
		 */
		public void toggleOrder() {
			ascending = !ascending;
		}
		
		/**
		 * 获取排序顺序
		 * @return 是否是升序
		 */
		public boolean isAscending() {
			return ascending;
		}
		
		/**
		 * 构造函数
		 * @param context 创建适配器的context
		 * @param items 显示到列表中的排名数据
		 */
		public RankAdapter(Context context, List<Map<String, Object>> items) {
			this.items = items;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			if(ascending == true) {
				return items.get(position);
			} else {
				// Descending reads from the end: with 10 items, position 0 returns items[9].
				return items.get(getCount() - position - 1);
			}
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			
			// A recycled row already carries its ViewHolder in its tag, so the child lookups run
			// only once per inflated row.
			if(convertView == null) {
				// 从布局文件中获取条目布局
				convertView = inflater.inflate(R.layout.aqirank_item, getListView(AqiRankActivity.this), false);
				holder = new ViewHolder();
				
				holder.root = (RelativeLayout) convertView.findViewById(R.id.aqirank_item);
				holder.rank = (TextView) convertView.findViewById(R.id.aqirank_item_rank);				// 排名编号控件
				holder.myCityMark = (ImageView) convertView.findViewById(R.id.aqirank_item_mycity);	// 所在城市“位置”图标
				holder.city = (TextView) convertView.findViewById(R.id.aqirank_item_city);				// 城市控件
				holder.province = (TextView) convertView.findViewById(R.id.aqirank_item_province);		// 省份控件
				holder.aqi = (TextView) convertView.findViewById(R.id.aqirank_item_aqi);				// AQI值控件
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// 获取条目数据
			Map<String, Object> item = (Map<String, Object>) getItem(position);
			// A rank that is not a whole number throws NumberFormatException here.
			int rankId = Integer.parseInt(item.get("rank").toString());
			String cityName = item.get("city").toString();
			String provinceName = item.get("province").toString();
			String aqi = item.get("aqi").toString();
			
			// 设置背景
			if(rankId % 2 == 0) {	// 偶数行
				holder.root.setBackgroundColor(Color.rgb(246, 249, 253));
			} else {
				holder.root.setBackgroundColor(Color.WHITE);
			}
			
			// 所在城市用蓝底白字显示
			if(cityName.equals("常州市")) {
				holder.root.setBackgroundColor(Color.rgb(128, 166, 237));			// 蓝色背景
				holder.myCityMark.setVisibility(View.VISIBLE);
				
				holder.rank.setTextColor(getResources().getColor(R.color.font_white));
				holder.city.setTextColor(getResources().getColor(R.color.font_white));
				holder.province.setTextColor(getResources().getColor(R.color.font_white));
				holder.aqi.setTextColor(getResources().getColor(R.color.font_white));
			} else {
				// INVISIBLE keeps the marker's space, so the other columns stay in the same place.
				holder.myCityMark.setVisibility(View.INVISIBLE);
				
				int darkGrey = getResources().getColor(R.color.font_grey);
				int lightGrey = getResources().getColor(R.color.font_lightgrey);
				holder.rank.setTextColor(darkGrey);
				holder.city.setTextColor(darkGrey);
				holder.province.setTextColor(lightGrey);
				holder.aqi.setTextColor(darkGrey);
			}
			
			// 分别显示到对应控件
			holder.rank.setText(String.valueOf(rankId + 1));
			holder.city.setText(cityName);
			holder.province.setText(provinceName);
			holder.aqi.setText(aqi);
			
			return convertView;
		}
		
		/**
		 * 列表条目视图持有者，避免findViewById的调用次数过多
		 */
		class ViewHolder {
			public RelativeLayout root;		// 根布局
			public TextView rank;			// 排名编号
			public ImageView myCityMark;	// 所在城市图标
			public TextView city;			// 城市
			public TextView province;		// 省份
			public TextView aqi;			// AQI值
		}
	}
}
