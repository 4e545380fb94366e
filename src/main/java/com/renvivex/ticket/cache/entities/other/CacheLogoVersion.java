/*
 * Logo version kept as an unparsed string, defaulting to "" and returned by parseValue exactly as
 * given.
 */
package com.renvivex.ticket.cache.entities.other;

import android.content.Context;

import unnamed.BaseCache;

/**
 * 
 * logo版本号
 *
 */

public class CacheLogoVersion extends BaseCache {
	
	public CacheLogoVersion(Context context) {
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
