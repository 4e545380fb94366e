/*
 * Changed-nickname marker: Boolean default false; Boolean.parseBoolean returns true just for
 * "true", ignoring case.
 */
package com.renvivex.ticket.cache.entities.user;

import android.content.Context;

import unnamed.BaseCache;

/**
 * 
 * 用户更改昵称
 *
 */

public class CacheNewNickname extends BaseCache {
	
	public CacheNewNickname(Context context) {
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
