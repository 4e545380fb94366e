/*
 * String entry for the previous password; the default is "" and parseValue returns the given text
 * unchanged.
 */
package com.renvivex.ticket.cache.entities.user;

import android.content.Context;

import unnamed.BaseCache;

/**
 * 
 * 原密码
 *
 */
public class CachePassword extends BaseCache {
	
	public CachePassword(Context context) {
		super(context);
	}
	
	@Override
	protected String getDefaultValue() {
		return "";
	}	
	
	@Override
	protected String parseValue(String value) {
		return value;
	}
	
}
