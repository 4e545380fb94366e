package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Stand-in for the AMap search SDK's PoiSearch: a keyword search over a small POI data file,
 * answered on the main looper through OnPoiSearchListener.onPoiSearched with rCode 0 and the
 * points whose title contains the keyword (in the query's city, when it names one), or with
 * rCode 27 and no result when the keyword is empty or the data file cannot be read.
 * <p>
 * The file is the system property "amap.poi.file", by default stubs/poi.csv relative to the
 * working directory: UTF-8, one point a line, "title,province,city,latitude,longitude"; blank
 * lines and lines starting with # are skipped.
 */
public class PoiSearch {
	private static final int CODE_SUCCESS = 0;
	private static final int CODE_FAILED = 27;

	private final Query query;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void searchPOIAsyn() {
		final ArrayList<PoiItem> pois = search();
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					if (pois == null) {
						listener.onPoiSearched(null, CODE_FAILED);
					} else {
						listener.onPoiSearched(new PoiResult(query, pois), CODE_SUCCESS);
					}
				}
			}
		});
	}

	/** The matching points, or null when the keyword is empty or the file cannot be read. */
	private ArrayList<PoiItem> search() {
		if (query.keyword == null || query.keyword.length() == 0) {
			return null;
		}
		ArrayList<PoiItem> pois = new ArrayList<PoiItem>();
		try {
			File file = new File(System.getProperty("amap.poi.file", "stubs/poi.csv"));
			for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
				String[] fields = line.trim().split(",");
				if (fields.length < 5 || fields[0].startsWith("#")) {
					continue;
				}
				boolean inCity = query.city == null || query.city.length() == 0 || fields[2].contains(query.city);
				if (fields[0].contains(query.keyword) && inCity) {
					LatLonPoint point = new LatLonPoint(Double.parseDouble(fields[3]), Double.parseDouble(fields[4]));
					pois.add(new PoiItem(fields[0], point, fields[1], fields[2]));
				}
			}
		} catch (IOException e) {
			return null;
		}
		return pois;
	}

	/**
	 * A search: the keyword, a category (not used: the data file has none) and the city ("" or
	 * null for all).
	 */
	public static class Query {
		private final String keyword;
		private final String city;

		public Query(String keyword, String category, String city) {
			this.keyword = keyword;
			this.city = city;
		}
	}

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
	}
}
