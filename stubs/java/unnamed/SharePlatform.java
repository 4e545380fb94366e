/*
 * Stand-in for the platform list of the bundled social share SDK (declared nowhere in this tree): only the
 * members the share / sign-in glue of this package calls, written from those callers.
 */
package unnamed;

/**
 * The platforms a share or sign-in goes to.
 */
public enum SharePlatform {
	QQ, SMS, TENCENT;

	/** The platform of that name, case ignored, or null. */
	public static SharePlatform fromString(String name) {
		for (SharePlatform platform : values()) {
			if (platform.name().equalsIgnoreCase(name)) {
				return platform;
			}
		}
		return null;
	}
}
