/*
 * Avatar string entry: the default is empty, and parseValue returns the given text as is.
 */
package com.renvivex.ticket.cache.entities.user;

import android.content.Context;

import unnamed.BaseCache;

/**
 * 
 * 头像
 *
 */

public class CacheAvatar extends BaseCache {
	
	public CacheAvatar(Context context) {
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
