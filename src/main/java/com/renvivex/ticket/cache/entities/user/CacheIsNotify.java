/*
 * Push-switch flag with a default of true; parseValue maps only "true", ignoring case, to true and
 * any other text to false.
 */
package com.renvivex.ticket.cache.entities.user;

import android.content.Context;

import unnamed.BaseCache;

/**
 * 
 * 是否推送开关
 *
 */

public class CacheIsNotify extends BaseCache {
	
	public CacheIsNotify(Context context) {
		super(context);
	}

	@Override
	protected Object getDefaultValue() {
		return true;
	}	
	
	@Override
	protected Object parseValue(String value) {
		return Boolean.parseBoolean(value);
	}
}
