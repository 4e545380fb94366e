/*
 * Base for one cached value. The value is kept in memory and can be mirrored as a string in
 * CacheDatabase under the subclass's simple class name. Observers are told when it changes. The
 * constructor turns the stored string back into a value with parseValue, or seeds the store with
 * the default's toString, so each subclass must keep parseValue and toString compatible.
 */
package unnamed;

import android.content.Context;

import java.util.Observable;

public abstract class BaseCache extends Observable {

	protected CacheDatabase store = CacheDatabase.getInstance();

	protected abstract Object getDefaultValue();

	protected abstract Object parseValue(String value);

	protected boolean isPersistent() {
		return true;
	}

	protected boolean isNotifying() {
		return true;
	}

	protected String key;

	private Object value;

	protected Context context = null;

	public BaseCache(Context context) {
		this.context = context;
		key = getClass().getSimpleName();
		// isPersistent is an overridable call made from the constructor, so an override must not
		// read subclass fields, which are not yet initialised at this point.
		if (isPersistent()) {
			if (store.containsRuntimeKey(key)) {
				value = parseValue(store.getRuntimeValue(key));
			} else {
				value = getDefaultValue();
				store.insertRuntimeValue(key, getDefaultValue().toString());
			}
		} else {
			value = getDefaultValue();
		}
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		// A null value throws NullPointerException here. An equal value is ignored, so there is no
		// database write and no notification.
		if (value.equals(this.value) == false) {
			this.value = value;
			if (isPersistent()) {
				store.updateRuntimeValue(key, value.toString());
			}
			if (isNotifying()) {
				// Observable's notifyObservers sends nothing unless setChanged was called first.
				// Each observer receives the key, the simple class name, as its argument.
				this.setChanged();
				this.notifyObservers(key);
			}
		}
	}
}
