/*
 * Flag for allowing score-statistics upload, defaulting to true; parsed text other than "true"
 * (any case) yields false.
 */
package com.renvivex.ticket.cache.entities.user;

import android.content.Context;

import unnamed.BaseCache;

/**
 * 
 * 是否可以上传评分统计
 *
 */

public class CacheIsScoreStatistics extends BaseCache {
	
	public CacheIsScoreStatistics(Context context) {
		super(context);
	}
	
	@Override
	protected Boolean getDefaultValue() {
		return true;
	}	
	
	@Override
	protected Boolean parseValue(String value) {
		return Boolean.parseBoolean(value);
	}
}
