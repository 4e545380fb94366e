/*
 * Marks a changed birthday as a Boolean, false by default, parsed case-insensitively so that only
 * "true" gives true.
 */
package com.renvivex.ticket.cache.entities.user;

import android.content.Context;

import unnamed.BaseCache;

/**
 * 
 * 用户更改生日
 *
 */

public class CacheNewBirthday extends BaseCache {
	
	public CacheNewBirthday(Context context) {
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
