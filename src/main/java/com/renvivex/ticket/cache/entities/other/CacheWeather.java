/*
 * Weather text cached as a plain string; the default is "" and parseValue returns its argument
 * unchanged.
 */
package com.renvivex.ticket.cache.entities.other;

import android.content.Context;

import unnamed.BaseCache;

/**
 * 
 * cache_weather：天气
 *
 */
public class CacheWeather extends BaseCache {
	
	public CacheWeather(Context context) {
		super(context);
	}
	
	@Override
	protected Object getDefaultValue() {
		return "";
	}	
	
	@Override
	protected Object parseValue(String value) {
		return value;
	}

}
