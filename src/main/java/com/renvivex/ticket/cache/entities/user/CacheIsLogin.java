/*
 * Login flag: it defaults to false, parses "true" (any case) as true and all else as false, and
 * returns false from isPersistent.
 */
package com.renvivex.ticket.cache.entities.user;

import android.content.Context;

import unnamed.BaseCache;

/**
 * 
 * 是否已登录
 *
 */

public class CacheIsLogin extends BaseCache {
	
	public CacheIsLogin(Context context) {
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
	
	@Override
	protected boolean isPersistent() {
		return false;
	}
}
