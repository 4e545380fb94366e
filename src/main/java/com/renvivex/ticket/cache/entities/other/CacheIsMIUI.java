/*
 * Boolean flag whose default is computed, not fixed: it is true when Clock.getSystemProperty
 * returns a non-empty string for the MIUI version-name property key.
 */
package com.renvivex.ticket.cache.entities.other;

import android.content.Context;

import unnamed.BaseCache;
import unnamed.Clock;

/**
 * 
 * 是否为MIUI系统
 *
 */

public class CacheIsMIUI extends BaseCache {
	
	public CacheIsMIUI(Context context) {
		super(context);
	}

	@Override
	protected Object getDefaultValue() {
		return !Clock.getSystemProperty("ro.miui.ui.version.name").equals("");
	}	
	
	@Override
	protected Object parseValue(String value) {
		// Boolean.parseBoolean gives true only for "true" in any letter case; any other text, null
		// included, gives false.
		return Boolean.parseBoolean(value);
	}
}
