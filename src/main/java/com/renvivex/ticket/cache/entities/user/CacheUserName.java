/*
 * User name held as a string, defaulting to "" and returned as is by parseValue.
 */
package com.renvivex.ticket.cache.entities.user;

import android.content.Context;

import unnamed.BaseCache;

/**
 * 
 * 用户名
 *
 */

public class CacheUserName extends BaseCache {
	
	public CacheUserName(Context context) {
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
