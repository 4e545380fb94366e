/*
 * Sex stored as an Integer with a default of 1; parseValue uses Integer.parseInt, which throws
 * NumberFormatException on non-numeric text.
 */
package com.renvivex.ticket.cache.entities.user;

import android.content.Context;

import unnamed.BaseCache;

/**
 * 
 * 性别
 *
 */

public class CacheSex extends BaseCache {
	
	public CacheSex(Context context) {
		super(context);
	}
	
	@Override
	protected Integer getDefaultValue() {
		return 1;
	}	
	
	@Override
	protected Integer parseValue(String value) {
		return Integer.parseInt(value);
	}
}
