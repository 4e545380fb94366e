/*
 * Builds the settings screen. It picks the MIUI or the plain layout from a cached flag, draws the
 * three switch images from cached booleans, shows the image cache size, and attaches a listener
 * class built with this activity to each row. The static getters give code outside the class
 * access to the private views, options and loader. On MIUI, the two notify switches stay off and
 * disabled until CacheIsMIUIChecked is true. onCreate and onActivityResult both read that flag,
 * and onActivityResult applies the checked look whenever any started activity returns. At the end
 * of onCreate, observers are attached to the three switch flags in the cache.
 */
package com.renvivex.ticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivex.ticket.R;
import com.renvivex.ticket.cache.entities.other.CacheIsMIUI;
import com.renvivex.ticket.cache.entities.other.CacheIsMIUIChecked;
import com.renvivex.ticket.cache.entities.user.CacheIsNotification;
import com.renvivex.ticket.cache.entities.user.CacheIsNotify;
import com.renvivex.ticket.cache.entities.user.CacheIsSMS;

import unnamed.ConfigObserver;
import unnamed.ImageCacheUtil;
import unnamed.Clock;
import unnamed.MIUIPermissionClickListener;
import unnamed.DeviceIdClickListener;
import unnamed.NotificationSwitchObserver;
import unnamed.NotifySwitchObserver;
import unnamed.SmsSwitchObserver;
import unnamed.MIUIClickListener;
import unnamed.NotifyTouchListener;
import unnamed.NotificationTouchListener;
import unnamed.SmsTouchListener;
import unnamed.UpdateClickListener;
import unnamed.CacheClearClickListener;
import unnamed.PrivacyClickListener;
import unnamed.ConfigActionClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ConfigActivity extends BaseActivity {
	/**
	 * Shared ImageLoader singleton. onCreate measures its cache through ImageCacheUtil for the
	 * size row, and the static getter hands out this same instance.
	 */
	private ImageLoader requestManager = ImageLoader.getInstance();
	private ImageView notifySwitch;
	private ImageView notificationSwitch;
	private ImageView smsSwitch;
	private ImageView noSmsSwitch;
	private TextView cacheSizeText;
	/**
	 * Null until onCreate builds it; the options cache decoded images in memory and honour EXIF
	 * orientation.
	 */
	private DisplayImageOptions displayOptions;
	private ConfigObserver configObserver = new ConfigObserver(this);
	/**
	 * Assigned only in the MIUI branch of onCreate, so on the plain layout these stay null; this
	 * is why onActivityResult null-checks them.
	 */
	private LinearLayout miuiBackground = null;
	private TextView miuiHint = null;
	
	public static ImageLoader getRequestManager(ConfigActivity instance) {
		return instance.requestManager;
	}
	
	public static TextView getCacheSizeText(ConfigActivity instance) {
		return instance.cacheSizeText;
	}
	
	public static DisplayImageOptions getDisplayOptions(ConfigActivity instance) {
		return instance.displayOptions;
	}
	
	public static ConfigObserver getConfigObserver(ConfigActivity instance) {
		return instance.configObserver;
	}

	public static ImageView getNotificationSwitch(ConfigActivity instance) {
		return instance.notificationSwitch;
	}
	
	public static ImageView getNotifySwitch(ConfigActivity instance) {
		return instance.notifySwitch;
	}
	
	public static ImageView getSmsSwitch(ConfigActivity instance) {
		return instance.smsSwitch;
	}
	
	public static ImageView getNoSmsSwitch(ConfigActivity instance) {
		return instance.noSmsSwitch;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is chosen from the cached MIUI flag before super.onCreate runs. Both layouts
		// must hold every id looked up unconditionally below, and config_miui must also hold the
		// three MIUI ids. Otherwise findViewById returns null and the next call on that view
		// throws.
		if (cache.getBoolean(CacheIsMIUI.class)) {
			setContentView(R.layout.config_miui);
		} else {
			setContentView(R.layout.config);
		}
		super.onCreate(savedInstanceState);
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.considerExifParams(true)
				.build();
		((TextView)findViewById(R.id.config_versionname)).setText(
				Clock.getVersionName(this)
				);
		if (cache.getBoolean(CacheIsMIUI.class)) {
			miuiBackground = ((LinearLayout)findViewById(R.id.config_miui_background));
			miuiBackground.setOnClickListener(new MIUIPermissionClickListener(this));
			miuiHint = ((TextView)findViewById(R.id.config_miui_hint));
			((Button)findViewById(R.id.config_miui_check)).setOnClickListener(
					new MIUIClickListener(this)
			);
			// Applies the checked look at creation, using the same three view changes that
			// onActivityResult makes when the flag turns true later.
			if (cache.getBoolean(CacheIsMIUIChecked.class)) {
				miuiBackground.setBackgroundResource(R.drawable.config_miui_background_checked);
				miuiHint.setText("MIUI提醒已开启");
				miuiHint.setTextColor(
						getResources().getColor(R.color.font_grey)
				);
			}
		}
		notifySwitch = (ImageView)findViewById(R.id.config_isnotify);
		notifySwitch.setOnTouchListener(new NotifyTouchListener(this));
		notificationSwitch = (ImageView)findViewById(R.id.config_isnotification);
		notificationSwitch.setOnTouchListener(new NotificationTouchListener(this));
		smsSwitch = (ImageView)findViewById(R.id.config_issms);
		smsSwitch.setOnTouchListener(new SmsTouchListener(this));
		noSmsSwitch = (ImageView)findViewById(R.id.config_isnosms);
		// On MIUI, until CacheIsMIUIChecked is set, both notify switches show config_switcher_1
		// and are disabled whatever their own flags say. onActivityResult re-enables them once the
		// check flag is set. Elsewhere they simply mirror their cached flags.
		if (cache.getBoolean(CacheIsMIUI.class)) {
			// Throughout this class a switch is drawn with config_switcher_6 when its flag is true
			// and config_switcher_1 when it is false.
			if (cache.getBoolean(CacheIsMIUIChecked.class)) {
				if (cache.getBoolean(CacheIsNotify.class)) {
					notifySwitch.setBackgroundResource(R.drawable.config_switcher_6);
				} else {
					notifySwitch.setBackgroundResource(R.drawable.config_switcher_1);
				}
				if (cache.getBoolean(CacheIsNotification.class)) {
					notificationSwitch.setBackgroundResource(R.drawable.config_switcher_6);
				} else {
					notificationSwitch.setBackgroundResource(R.drawable.config_switcher_1);
				}
			} else {
				notifySwitch.setBackgroundResource(R.drawable.config_switcher_1);
				notificationSwitch.setBackgroundResource(R.drawable.config_switcher_1);
				notifySwitch.setEnabled(false);
				notificationSwitch.setEnabled(false);
			}
		} else {
			if (cache.getBoolean(CacheIsNotify.class)) {
				notifySwitch.setBackgroundResource(R.drawable.config_switcher_6);
			} else {
				notifySwitch.setBackgroundResource(R.drawable.config_switcher_1);
			}
			if (cache.getBoolean(CacheIsNotification.class)) {
				notificationSwitch.setBackgroundResource(R.drawable.config_switcher_6);
			} else {
				notificationSwitch.setBackgroundResource(R.drawable.config_switcher_1);
			}
		}
		// noSmsSwitch has no listener and is only shown while the SMS flag is off.
		if (cache.getBoolean(CacheIsSMS.class)) {
			smsSwitch.setBackgroundResource(R.drawable.config_switcher_6);
			noSmsSwitch.setVisibility(View.INVISIBLE);
		} else {
			smsSwitch.setBackgroundResource(R.drawable.config_switcher_1);
			noSmsSwitch.setVisibility(View.VISIBLE);
		}
		((RelativeLayout)findViewById(R.id.config_checkupdate)).setOnClickListener(
				new UpdateClickListener(this)
		);
		cacheSizeText = (TextView)findViewById(R.id.config_clearcache_size);
		// Sizes above 1048576 or above 1024 bytes show the truncated quotient plus one, so they
		// never read zero. For example, 1,500,000 bytes gives 1,500,000/1,048,576 = 1, shown as
		// 2MB, and 1,500 bytes gives 1 + 1 = 2KB. Exactly 1024 bytes fails both tests and is shown
		// as 1024B.
		long cacheSize = ImageCacheUtil.getCacheSize(requestManager);
		if (cacheSize > 1048576) {
			cacheSizeText.setText((cacheSize/1048576 + 1) + "MB");
		} else if (cacheSize > 1024) {
			cacheSizeText.setText((cacheSize/1024 + 1) + "KB");
		} else {
			cacheSizeText.setText(cacheSize + "B");
		}
		((RelativeLayout)findViewById(R.id.config_clearcache)).setOnClickListener(
				new CacheClearClickListener(this)
		);
		((RelativeLayout)findViewById(R.id.config_privacy)).setOnClickListener(
				new PrivacyClickListener(this)
		);
		((RelativeLayout)findViewById(R.id.config_feedback)).setOnClickListener(
				new ConfigActionClickListener(this)
		);
		((ImageView)findViewById(R.id.config_logo)).setOnClickListener(
				new DeviceIdClickListener(this)
		);
		// Registered last, after every field the static getters return has been assigned. There is
		// one observer per cached switch flag, each built with this activity.
		cache.addObserver(CacheIsNotification.class, new NotificationSwitchObserver(this));
		cache.addObserver(CacheIsNotify.class, new NotifySwitchObserver(this));
		cache.addObserver(CacheIsSMS.class, new SmsSwitchObserver(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request and result codes are ignored; only CacheIsMIUIChecked decides
		// whether the MIUI block and the two switches are refreshed and enabled.
		if (cache.getBoolean(CacheIsMIUIChecked.class)) { 
			if (miuiBackground != null) {
				miuiBackground.setBackgroundResource(R.drawable.config_miui_background_checked);
			}
			if (miuiHint != null) {
				miuiHint.setText("MIUI提醒已开启");
				miuiHint.setTextColor(
						getResources().getColor(R.color.font_grey)
				);
			}
			if (cache.getBoolean(CacheIsNotify.class)) {
				notifySwitch.setBackgroundResource(R.drawable.config_switcher_6);
			} else {
				notifySwitch.setBackgroundResource(R.drawable.config_switcher_1);
			}
			if (cache.getBoolean(CacheIsNotification.class)) {
				notificationSwitch.setBackgroundResource(R.drawable.config_switcher_6);
			} else {
				notificationSwitch.setBackgroundResource(R.drawable.config_switcher_1);
			}
			// Undoes the setEnabled(false) from the unchecked MIUI branch of onCreate; if this
			// runs on the plain layout, the switches were never disabled and are only redrawn.
			notifySwitch.setEnabled(true);
			notificationSwitch.setEnabled(true);
		}
	}

	@Override
	protected boolean isGestureEnabled() {
		return true;
	}

	@Override
	protected int getBackButtonId() {
		return R.id.config_header_back;
	}
	
	
}
