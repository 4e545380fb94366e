/*
 * Boolean flag, false by default; Boolean.parseBoolean maps only "true" (any letter case) to true
 * and everything else to false.
 */
package com.renvivex.ticket.cache.entities.other;

import android.content.Context;

import unnamed.BaseCache;

/**
 * 
 * 是否为MIUI系统已确定
 *
 */

public class CacheIsMIUIChecked extends BaseCache {
	
	public CacheIsMIUIChecked(Context context) {
		super(context);
	}

	@Override
	protected Object getDefaultValue() {
		return false;
	}	
	
	@Override
	protected Object parseValue(String value) {
		return Boolean.parseBoolean(value);
	}
}
