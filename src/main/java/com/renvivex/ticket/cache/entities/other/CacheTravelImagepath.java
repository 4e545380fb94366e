/*
 * String entry holding the main image path for a travel spot; the default is "" and parseValue
 * returns the path text unchanged.
 */
package com.renvivex.ticket.cache.entities.other;

import android.content.Context;

import unnamed.BaseCache;

/**
 * 
 * 游玩地 主图片路径
 *
 */

public class CacheTravelImagepath extends BaseCache {
	
	public CacheTravelImagepath(Context context) {
		super(context);
	}
	
	@Override
	protected String getDefaultValue() {
		return "";
	}	
	
	@Override
	protected String parseValue(String value) {
		return value;
	}
}
