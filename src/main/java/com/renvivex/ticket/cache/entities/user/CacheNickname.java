/*
 * Nickname stored as a plain string, empty by default and passed through parseValue without
 * conversion.
 */
package com.renvivex.ticket.cache.entities.user;

import android.content.Context;

import unnamed.BaseCache;

/**
 * 
 * 昵称
 *
 */
public class CacheNickname extends BaseCache {
	
	public CacheNickname(Context context) {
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
