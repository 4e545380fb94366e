/*
 * Stand-in for the location lookup task of the bundled social share SDK (declared nowhere in this tree): only the
 * members the share / sign-in glue of this package calls, written from those callers.
 */
package unnamed;

/**
 * Looks the device's location up in the background; the result is a Location or null.
 */
public class LocationAsyncTask extends BackgroundTask {

	private final LocationProvider provider;

	public LocationAsyncTask(LocationProvider provider) {
		this.provider = provider;
	}

	@Override
	protected Object doInBackground() {
		return provider.getLocation();
	}
}
