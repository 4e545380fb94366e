/*
 * Holds the AQI rank as a string, defaulting to the empty string; parseValue does no conversion or
 * validation.
 */
package com.renvivex.ticket.cache.entities.other;

import android.content.Context;

import unnamed.BaseCache;

/**
 * 
 * AQI等级
 *
 */
public class CacheAqiRank extends BaseCache {
	
	public CacheAqiRank(Context context) {
		super(context);
	}

	@Override
	protected Object getDefaultValue() {
		return "";
	}	
	
	@Override
	protected Object parseValue(String value) {
		return value;
	}

}
