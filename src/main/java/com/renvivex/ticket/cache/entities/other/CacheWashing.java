/*
 * Car-wash hint text stored as a string, empty by default and passed through parseValue without
 * changes.
 */
package com.renvivex.ticket.cache.entities.other;

import android.content.Context;

import unnamed.BaseCache;

/**
 * 
 * cache_washing：洗车提示信息
 *
 */

public class CacheWashing extends BaseCache {
	
	public CacheWashing(Context context) {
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
