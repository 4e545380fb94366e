/*
 * Boolean flag for whether summary help was shown, false by default; text other than "true" in any
 * case parses to false.
 */
package com.renvivex.ticket.cache.entities.other;

import android.content.Context;

import unnamed.BaseCache;

/**
 * 
 * 是否已显示摘要帮助
 *
 */

public class CacheIsSummaryHelp extends BaseCache {
	
	public CacheIsSummaryHelp(Context context) {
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
