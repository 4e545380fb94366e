/*
 * String entry for activity data with both hooks narrowed to String; the default is "" and parsing
 * returns the input as is.
 */
package com.renvivex.ticket.cache.entities.user;

import android.content.Context;

import unnamed.BaseCache;

/**
 * 
 * 活动
 *
 */

public class CacheActivity extends BaseCache {
	
	public CacheActivity(Context context) {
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
