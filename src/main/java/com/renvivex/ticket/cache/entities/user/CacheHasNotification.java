/*
 * Notification-present flag: a Boolean, false by default and parsed with Boolean.parseBoolean; it
 * returns false from isPersistent.
 */
package com.renvivex.ticket.cache.entities.user;

import android.content.Context;

import unnamed.BaseCache;

/**
 * 
 * 是否有notification
 *
 */

public class CacheHasNotification extends BaseCache {
	
	public CacheHasNotification(Context context) {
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
