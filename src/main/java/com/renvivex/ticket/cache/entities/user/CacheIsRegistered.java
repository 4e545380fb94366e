/*
 * Registration-success flag: Boolean default false, with Boolean.parseBoolean turning "true" in
 * any case into true and all else into false.
 */
package com.renvivex.ticket.cache.entities.user;

import android.content.Context;

import unnamed.BaseCache;

/**
 * 
 * 是否注册成功
 *
 */

public class CacheIsRegistered extends BaseCache {
	
	public CacheIsRegistered(Context context) {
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
