/*
 * Stand-in for the SDK configuration of the bundled social share SDK (declared nowhere in this tree): only the
 * members the share / sign-in glue of this package calls, written from those callers.
 */
package unnamed;

/**
 * Settings the app may give the SDK.
 */
public class SdkConfig {

	/** The title the user center shows while nobody is signed in; empty for none. */
	public static String defaultTitle;
}
