/*
 * Flag for whether the member has a car needing maintenance; default false, only "true" in any
 * case parses true, and isPersistent returns false.
 */
package com.renvivex.ticket.cache.entities.user;

import android.content.Context;

import unnamed.BaseCache;

/**
 * 
 * 会员是否有要维护的车
 *
 */

public class CacheHasCarMaintain extends BaseCache {
	
	public CacheHasCarMaintain(Context context) {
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
