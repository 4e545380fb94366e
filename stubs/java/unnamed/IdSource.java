package unnamed;

/**
 * Stand-in for the push SDK's record of where the device id came from (declared nowhere in this
 * tree), as PushSdkHelper.getRegistrationId sets it.
 */
public enum IdSource {
	PREFERENCES, SETTINGS, BACKUP_FILE, GENERATED, FALLBACK
}
