/*
 * Changed-sex marker held as a Boolean, default false; any parsed text other than "true" in some
 * letter case becomes false.
 */
package com.renvivex.ticket.cache.entities.user;

import android.content.Context;

import unnamed.BaseCache;

/**
 * 
 * 用户更改性别
 *
 */

public class CacheNewSex extends BaseCache {
	
	public CacheNewSex(Context context) {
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
