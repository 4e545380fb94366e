/*
 * String entry for the current car model; getDefaultValue and parseValue are narrowed to String
 * and yield "" or the input unchanged.
 */
package com.renvivex.ticket.cache.entities.other;

import android.content.Context;

import unnamed.BaseCache;

/**
 * 
 * 当前的车型
 *
 */

public class CacheCarID extends BaseCache {
	
	public CacheCarID(Context context) {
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
