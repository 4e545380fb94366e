/*
 * Flag for a pending home-page update, typed as Object, though both hooks produce Boolean values;
 * the default is false and isPersistent returns false.
 */
package com.renvivex.ticket.cache.entities.user;

import android.content.Context;

import unnamed.BaseCache;

/**
 * 
 * 会员是否有要更新的用户首页
 *
 */
public class CacheHasContent extends BaseCache {
	
	public CacheHasContent(Context context) {
		super(context);
	}
	
	@Override
	protected Object getDefaultValue() {
		return false;
	}	
	
	@Override
	protected Object parseValue(String value) {
		return Boolean.parseBoolean(value);
	}
	
	@Override
	protected boolean isPersistent() {
		return false;
	}
}
