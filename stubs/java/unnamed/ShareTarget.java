/*
 * Stand-in for the share target (a platform on the share board or user center) of the bundled social share SDK (declared nowhere in this tree): only the
 * members the share / sign-in glue of this package calls, written from those callers.
 */
package unnamed;

/**
 * A platform offered on the share board or in the user center: its name, icon and switch state.
 */
public class ShareTarget {

	public String platformName;

	public int iconResId;

	public boolean checked;
}
