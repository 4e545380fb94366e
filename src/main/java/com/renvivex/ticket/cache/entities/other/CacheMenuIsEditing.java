/*
 * Boolean flag for the menu's editing state, false by default; parseValue maps "true" or "TRUE" to
 * true and anything else to false.
 */
package com.renvivex.ticket.cache.entities.other;

import android.content.Context;

import unnamed.BaseCache;

/**
 * 
 * 菜单是否处于编辑状态
 *
 */

public class CacheMenuIsEditing extends BaseCache {
	
	public CacheMenuIsEditing(Context context) {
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
}
