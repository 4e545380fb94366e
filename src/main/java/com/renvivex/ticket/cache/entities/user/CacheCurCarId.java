package com.renvivex.ticket.cache.entities.user;

import android.content.Context;

import unnamed.BaseCache;

/**
 * 
 * 当前选中的车Id
 *
 */

public class CacheCurCarId extends BaseCache {
	
	public CacheCurCarId(Context context) {
		super(context);
	}

	/**
	 * The default is the selected car id from store, not a constant; stored text goes through Integer.parseInt.
	 */
	@Override
	protected Object getDefaultValue() {
		return store.getSelectedCarId();
	}	
	
	@Override
	protected Object parseValue(String value) {
		return Integer.parseInt(value);
	}
}
