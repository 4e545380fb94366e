/*
 * Plain string entry for selectable contacts; empty by default, and parseValue passes the given
 * text through untouched.
 */
package com.renvivex.ticket.cache.entities.other;

import android.content.Context;

import unnamed.BaseCache;

/**
 * 
 * 可选联系人 
 *
 */

public class CacheContact extends BaseCache {
	
	public CacheContact(Context context) {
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
