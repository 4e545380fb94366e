/*
 * Stores AQI text as a plain string: the default is "" and parseValue hands back its argument as
 * is.
 */
package com.renvivex.ticket.cache.entities.other;

import android.content.Context;

import unnamed.BaseCache;

/**
 * 
 * AQI
 *
 */

public class CacheAqi extends BaseCache {
	
	public CacheAqi(Context context) {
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
