/*
 * Birthday kept as a Long, 0 by default.
 */
package com.renvivex.ticket.cache.entities.user;

import android.content.Context;

import unnamed.BaseCache;

/**
 * 
 * 用户生日
 *
 */

public class CacheBirthday extends BaseCache {
	
	public CacheBirthday(Context context) {
		super(context);
	}
	
	@Override
	protected Long getDefaultValue() {
		return 0l;
	}	
	
	@Override
	protected Long parseValue(String value) {
		// Long.parseLong accepts only optionally signed decimal digits; "", spaces or a decimal
		// point throw NumberFormatException.
		return Long.parseLong(value);
	}
}
