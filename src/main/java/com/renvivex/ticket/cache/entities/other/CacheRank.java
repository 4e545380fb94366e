/*
 * Rank held as raw text, with the empty string as default and no conversion in parseValue.
 */
package com.renvivex.ticket.cache.entities.other;

import android.content.Context;

import unnamed.BaseCache;

/**
 * 
 * 等级
 *
 */

public class CacheRank extends BaseCache {
	
	public CacheRank(Context context) {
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
