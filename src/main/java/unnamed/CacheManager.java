/*
 * Process-wide registry of the app's BaseCache subclasses, keyed by class, so callers read and
 * write a value as get(CacheX.class) or set(CacheX.class, v). init must run with a Context before
 * getInstance returns anything but null. Only the first init builds the manager, and later calls
 * keep the first context. Building it constructs every listed cache, and each one loads or seeds
 * its own stored value right away. Reads, writes and observer registration are all forwarded to
 * the single BaseCache registered for the given class.
 */
package unnamed;

import android.content.Context;

import com.renvivex.ticket.cache.entities.other.CacheAqi;
import com.renvivex.ticket.cache.entities.other.CacheAqiRank;
import com.renvivex.ticket.cache.entities.other.CacheCarDataVersion;
import com.renvivex.ticket.cache.entities.other.CacheCarID;
import com.renvivex.ticket.cache.entities.other.CacheCarMaintain;
import com.renvivex.ticket.cache.entities.other.CacheContact;
import com.renvivex.ticket.cache.entities.other.CacheIsMIUI;
import com.renvivex.ticket.cache.entities.other.CacheIsMIUIChecked;
import com.renvivex.ticket.cache.entities.other.CacheIsSummaryHelp;
import com.renvivex.ticket.cache.entities.other.CacheLogoVersion;
import com.renvivex.ticket.cache.entities.other.CacheMenuIsEditing;
import com.renvivex.ticket.cache.entities.other.CacheRank;
import com.renvivex.ticket.cache.entities.other.CacheTravelImagepath;
import com.renvivex.ticket.cache.entities.other.CacheWashing;
import com.renvivex.ticket.cache.entities.other.CacheWeather;
import com.renvivex.ticket.cache.entities.user.CacheActivity;
import com.renvivex.ticket.cache.entities.user.CacheAvatar;
import com.renvivex.ticket.cache.entities.user.CacheBirthday;
import com.renvivex.ticket.cache.entities.user.CacheContents;
import com.renvivex.ticket.cache.entities.user.CacheCurCarId;
import com.renvivex.ticket.cache.entities.user.CacheDeviceCode;
import com.renvivex.ticket.cache.entities.user.CacheHasActivity;
import com.renvivex.ticket.cache.entities.user.CacheHasCarMaintain;
import com.renvivex.ticket.cache.entities.user.CacheHasContent;
import com.renvivex.ticket.cache.entities.user.CacheHasNotification;
import com.renvivex.ticket.cache.entities.user.CacheHomeBackground;
import com.renvivex.ticket.cache.entities.user.CacheImageSize;
import com.renvivex.ticket.cache.entities.user.CacheIsLogin;
import com.renvivex.ticket.cache.entities.user.CacheIsNotification;
import com.renvivex.ticket.cache.entities.user.CacheIsNotify;
import com.renvivex.ticket.cache.entities.user.CacheIsRegistered;
import com.renvivex.ticket.cache.entities.user.CacheIsSMS;
import com.renvivex.ticket.cache.entities.user.CacheIsScoreStatistics;
import com.renvivex.ticket.cache.entities.user.CacheNewBirthday;
import com.renvivex.ticket.cache.entities.user.CacheNewNickname;
import com.renvivex.ticket.cache.entities.user.CacheNewSex;
import com.renvivex.ticket.cache.entities.user.CacheNickname;
import com.renvivex.ticket.cache.entities.user.CachePassword;
import com.renvivex.ticket.cache.entities.user.CacheSex;
import com.renvivex.ticket.cache.entities.user.CacheUserName;

import java.util.Hashtable;
import java.util.Observer;

public final class CacheManager {
	/**
	 * Stays null until init is called. After that it holds the only CacheManager, built from the
	 * first context passed in.
	 */
	private static CacheManager instance = null;
	/**
	 * Maps each cache's runtime class to its one instance. Registering two caches of the same
	 * class would leave only the later one. Hashtable synchronises each single get or put.
	 */
	private Hashtable<Class, BaseCache> caches = new Hashtable();
	/**
	 * The context init was given (the application), for toasts shown outside any screen.
	 */
	private Context context;

	// <editor-fold defaultstate="collapsed" desc="Constructors">
	private CacheManager(Context context) {
		// Stored before any cache is built, so getContext is already set while the caches are
		// being registered.
		this.context = context;
		// Each constructor reads or inserts its row in CacheDatabase at once, so all cache
		// database work happens while the manager is being built.
		this.register(new CacheAqi(context));
		this.register(new CacheAqiRank(context));
		this.register(new CacheCarDataVersion(context));
		this.register(new CacheCarID(context));
		this.register(new CacheContact(context));
		this.register(new CacheContents(context));
		this.register(new CacheIsMIUI(context));
		this.register(new CacheIsMIUIChecked(context));
		this.register(new CacheIsSummaryHelp(context));
		this.register(new CacheLogoVersion(context));
		this.register(new CacheMenuIsEditing(context));
		this.register(new CacheRank(context));
		this.register(new CacheTravelImagepath(context));
		this.register(new CacheCarMaintain(context));
		this.register(new CacheWashing(context));
		this.register(new CacheWeather(context));
		this.register(new CacheActivity(context));
		this.register(new CacheAvatar(context));
		this.register(new CacheBirthday(context));
		this.register(new CacheCurCarId(context));
		this.register(new CacheDeviceCode(context));
		this.register(new CacheHasActivity(context));
		this.register(new CacheHasCarMaintain(context));
		this.register(new CacheHasContent(context));
		this.register(new CacheHasNotification(context));
		this.register(new CacheHomeBackground(context));
		this.register(new CacheImageSize(context));
		this.register(new CacheIsLogin(context));
		this.register(new CacheIsNotification(context));
		this.register(new CacheIsNotify(context));
		this.register(new CacheIsRegistered(context));
		this.register(new CacheIsScoreStatistics(context));
		this.register(new CacheIsSMS(context));
		this.register(new CacheNickname(context));
		this.register(new CacheNewBirthday(context));
		this.register(new CacheNewNickname(context));
		this.register(new CacheNewSex(context));
		this.register(new CachePassword(context));
		this.register(new CacheSex(context));
		this.register(new CacheUserName(context));
	}

	// </editor-fold>
	public static void init(Context context) {
		// Only the first call builds the manager, and any later call is a no-op, whatever context
		// it passes.
		if (CacheManager.instance == null) {
			CacheManager.instance = new CacheManager(context);
		}
	}

	/**
	 * Returns null if init has not run yet, and every instance method then fails on the caller's
	 * side.
	 */
	public static CacheManager getInstance() {
		return CacheManager.instance;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * A class that was never registered makes caches.get return null, and the getValue call then
	 * throws NullPointerException.
	 */
	public Object get(Class<?> type) {
		return caches.get(type).getValue();
	}

	/**
	 * The typed getters only cast. A cache whose value has another type throws ClassCastException;
	 * for example, getInt on a cache that holds a Boolean.
	 */
	public Boolean getBoolean(Class<?> type) {
		return (Boolean) get(type);
	}

	public Integer getInt(Class<?> type) {
		return (Integer) get(type);
	}

	public Long getLong(Class<?> type) {
		return (Long) get(type);
	}

	public String getString(Class<?> type) {
		return (String) get(type);
	}

	public Double getDouble(Class<?> type) {
		return (Double) get(type);
	}

	/**
	 * Delegates to BaseCache.setValue. An equal value changes nothing, while a different one is
	 * stored, persisted if the cache persists and sent to observers if it notifies.
	 */
	public void set(Class<?> type, Object value) {
		caches.get(type).setValue(value);
	}

	/**
	 * The observer is attached to that one cache only. Its update call receives that cache's key
	 * string, not the class object.
	 */
	public void addObserver(Class<?> type, Observer observer) {
		this.caches.get(type).addObserver(observer);
	}

	public void removeObserver(Class<?> type, Observer observer) {
		this.caches.get(type).deleteObserver(observer);
	}

	/**
	 * Keyed by the exact runtime class, so a lookup must pass the concrete cache class; a
	 * superclass or interface finds nothing.
	 */
	private void register(BaseCache cache) {
		this.caches.put(cache.getClass(), cache);
	}
}
