/*
 * Image size stored as an Integer with a default of 2.
 */
package com.renvivex.ticket.cache.entities.user;

import android.content.Context;

import unnamed.BaseCache;

/**
 * 
 * 图片大小
 *
 */

public class CacheImageSize extends BaseCache {
	
	public CacheImageSize(Context context) {
		super(context);
	}
	
	@Override
	protected Integer getDefaultValue() {
		return 2;
	}	
	
	@Override
	protected Integer parseValue(String value) {
		// Integer.parseInt rejects empty or non-numeric text with NumberFormatException; for
		// example, "3" gives 3.
		return Integer.parseInt(value);
	}
}
