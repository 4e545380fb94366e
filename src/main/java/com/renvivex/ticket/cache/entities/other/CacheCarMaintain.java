/*
 * Integer entry for car maintenance with a default of 0.
 */
package com.renvivex.ticket.cache.entities.other;

import android.content.Context;

import unnamed.BaseCache;

/**
 * 
 * 车辆保养
 *
 */

public class CacheCarMaintain extends BaseCache {
	
	public CacheCarMaintain(Context context) {
		super(context);
	}
	
	@Override
	protected Integer getDefaultValue() {
		return 0;
	}	
	
	@Override
	protected Integer parseValue(String value) {
		// Integer.parseInt throws NumberFormatException for text such as "" or "1.5", so only
		// whole-number strings parse; "7" gives 7.
		return Integer.parseInt(value);
	}

}
