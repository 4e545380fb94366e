/*
 * Push-notification opt-in flag, true by default, whose setValue also passes a tag set to
 * StyleRegistry.tagOperation after storing the value.
 */
package com.renvivex.ticket.cache.entities.user;

import android.content.Context;

import java.util.HashSet;

import unnamed.BaseCache;
import unnamed.StyleRegistry;

/**
 * 
 * 是否接收通知推送
 *
 */
public class CacheIsNotification extends BaseCache {
	
	public CacheIsNotification(Context context) {
		super(context);
	}

	@Override
	protected Object getDefaultValue() {
		return true;
	}	
	
	@Override
	protected Object parseValue(String value) {
		return Boolean.parseBoolean(value);
	}
	
	@Override
	public void setValue(Object value) {
		super.setValue(value);
		// Needs a non-null Boolean, or the cast or unboxing throws after super.setValue has run;
		// true sends {"notification"}, false sends an empty set.
		if ((Boolean) value) {
			HashSet<String> s = new HashSet<String>();
			s.add("notification");
			StyleRegistry.tagOperation(context, s, null);
		} else {
			StyleRegistry.tagOperation(context, new HashSet<String>(), null);
		}
	}
}
