/*
 * String entry for home-page UI contents, with a default of "" and parsing that returns the input
 * unchanged.
 */
package com.renvivex.ticket.cache.entities.user;

import android.content.Context;

import unnamed.BaseCache;

/**
 * 
 * 用户首页UI
 *
 */
public class CacheContents extends BaseCache {
	
	public CacheContents(Context context) {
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
	
	/**
	 * isPersistent is answered false here, as it is in the Has* flags and CacheIsLogin.
	 */
	@Override
	protected boolean isPersistent() {
		return false;
	}
}
