/*
 * Keeps the car data version as raw text: empty string by default, and parseValue returns whatever
 * string it receives.
 */
package com.renvivex.ticket.cache.entities.other;

import android.content.Context;

import unnamed.BaseCache;

/**
 * 
 * 车数据版本号
 *
 */

public class CacheCarDataVersion extends BaseCache {
	
	public CacheCarDataVersion(Context context) {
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
