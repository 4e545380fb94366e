/*
 * Tracks the device position through LocationManager and keeps the latest fix as latitude,
 * longitude, an update time and a formatted text. startLocating picks the best enabled provider,
 * seeds state from its last known location and registers the adapter listener, while stopLocating
 * unregisters it. The adapter calls updateLocation for each fix and on provider changes, so these
 * fields are written from listener callbacks and read through the getters. A static block builds
 * the three strings used as the text format, provider name and service name.
 */
package unnamed;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

public final class LocationTracker {

	/**
	 * Filled once in the static block: index 0 is the format for the location text, index 1 the
	 * provider passed to isProviderEnabled, and index 2 the name passed to getSystemService.
	 */
	private static final String[] encodedStrings;

    static {
        String[] obfuscated = new String[3];
        String[] obfuscatedAlias = obfuscated;
        int counter = -1;
        String currentEncodedString = "";
        int encodedStringScore = 0;

        // The loop is a three-step state machine on counter: -1 stores into slot 0, 0 stores into
        // slot 1, and 1 stores into slot 2 and leaves the labelled block.
        mainLabel:
        {
            while (true) {
                char[] encodedStringChars = currentEncodedString.toCharArray();
 
                int charIdx = 0;
                int encodedStringCharsLength = encodedStringChars.length;
                // each char is xor-ed with a five-value key chosen by its position
                do {
                    int charIdxNoJump = charIdx;
                    char[] encodedStringCharsNoJump = encodedStringChars;

                    char currentChar = encodedStringChars[charIdx];
                    char xorValue;
                    switch (charIdx % 5) {
                        case 0:
                            xorValue = 98;
                            break;
                        case 1:
                            xorValue = 104;
                            break;
                        case 2:
                            xorValue = 12;
                            break;
                        case 3:
                            xorValue = 18;
                            break;
                        default:
                            xorValue = 85;
                    }
                    encodedStringCharsNoJump[charIdxNoJump] = (char) (currentChar ^ xorValue);

                    charIdx = charIdxNoJump + 1;
                } while (encodedStringCharsLength > charIdx);

                currentEncodedString = new String(encodedStringChars).intern();
 
                switch (counter) {
                    case 0:
                        obfuscated[encodedStringScore] = currentEncodedString;
                        encodedStringScore = 2;
                        obfuscated = obfuscatedAlias;
                        currentEncodedString = "";
                        counter = 1;
                        break;
                    case 1:
                        obfuscated[encodedStringScore] = currentEncodedString;
                        break mainLabel;
                    default:
                        obfuscated[encodedStringScore] = currentEncodedString;
                        currentEncodedString = "";
                        encodedStringScore = 1;
                        obfuscated = obfuscatedAlias;
                        counter = 0;
                }
            }
        }

        // Both array variables refer to the same array, so the alias holds all three stored
        // strings.
        encodedStrings = obfuscatedAlias;
    }

	private Context context;
	private LocationManager locationManager;
	private String locationText;
	public double latitude;
	public double longitude;
	/**
	 * Wall-clock milliseconds of the last successful update, which stays 0 until one arrives.
	 */
	private long lastUpdateTime;
	private Location lastLocation;
	private final LocationListener locationListener;

	public LocationTracker(Context context) {
        locationListener = new LocationListenerAdapter(this);
		this.context = context;
		locationManager = (LocationManager) this.context
				.getSystemService(LocationTracker.encodedStrings[2]);
	}

	/**
	 * A null location clears only the text, leaving coordinates and update time as they were. A
	 * failure while reading or formatting also falls back to an empty text.
	 */
	final void updateLocation(Location location) {
		if (location == null) {
			locationText = "";
		} else {
			try {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				lastUpdateTime = System.currentTimeMillis();
				locationText = String
						.format(LocationTracker.encodedStrings[0], latitude,
								longitude, location.getAltitude(),
								location.getBearing(), location.getAccuracy());
			} catch (Exception e) {
				e.getMessage();
				PushLogger.onIdle();
				locationText = "";
			}
		}
	}

	public final boolean isProviderEnabled() {
		return locationManager
				.isProviderEnabled(LocationTracker.encodedStrings[1]);
	}

	public final void startLocating() {
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		// With true, only enabled providers are considered, and the chosen name feeds both
		// getLastKnownLocation and requestLocationUpdates.
		String provider = locationManager.getBestProvider(criteria, true);
		lastLocation = locationManager.getLastKnownLocation(provider);
		if (lastLocation != null) {
			updateLocation(lastLocation);
		}
		// Requests updates with a minimum interval of 2000 ms and a minimum distance of 10 m.
		locationManager.requestLocationUpdates(provider, 2000, 10,
				locationListener);
	}

	public final void stopLocating() {
		locationManager.removeUpdates(locationListener);
	}

	public final String getLocationText() {
		return locationText;
	}

	public final long getLastUpdateTime() {
		return lastUpdateTime;
	}

}
