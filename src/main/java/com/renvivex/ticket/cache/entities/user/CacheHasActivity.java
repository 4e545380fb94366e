/*
 * Flag for whether the member has an activity: Boolean default false, only "true" in any case
 * parses to true, and isPersistent returns false.
 */
package com.renvivex.ticket.cache.entities.user;

import android.content.Context;

import unnamed.BaseCache;

/**
 * 
 * 会员是否有活动
 *
 */

public class CacheHasActivity extends BaseCache {
	
	public CacheHasActivity(Context context) {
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
