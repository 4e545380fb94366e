/*
 * Device code held as a string whose default is the result of Clock.getDeviceCode on the inherited
 * context; parseValue returns its input unchanged.
 */
package com.renvivex.ticket.cache.entities.user;

import android.content.Context;

import unnamed.BaseCache;
import unnamed.Clock;

/**
 * 
 * 设备码
 *
 */

public class CacheDeviceCode extends BaseCache {
	
	public CacheDeviceCode(Context context) {
		super(context);
	}

	@Override
	protected Object getDefaultValue() {
		return Clock.getDeviceCode(context);
	}	
	
	@Override
	protected Object parseValue(String value) {
		return value;
	}
}
