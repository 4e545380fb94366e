/*
 * Home background image path held as a string; empty by default and returned unchanged by
 * parseValue.
 */
package com.renvivex.ticket.cache.entities.user;

import android.content.Context;

import unnamed.BaseCache;

/**
 * 
 * 首页背景图片路径
 *
 */
public class CacheHomeBackground extends BaseCache {
	
	public CacheHomeBackground(Context context) {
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
