/*
 * SMS-push flag, false by default; parseValue returns true only for the text "true", whatever its
 * letter case.
 */
package com.renvivex.ticket.cache.entities.user;

import android.content.Context;

import unnamed.BaseCache;

/**
 * 
 * 是否短信推送
 *
 */

public class CacheIsSMS extends BaseCache {
	
	public CacheIsSMS(Context context) {
		super(context);
	}
	
	@Override
	protected Boolean getDefaultValue() {
		return false;
	}	
	
	@Override
	protected Boolean parseValue(String value) {
		return Boolean.parseBoolean(value);
	}
}
