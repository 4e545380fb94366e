/*
 * Stand-in for the user settings of the bundled social share SDK (declared nowhere in this tree): only the
 * members the share / sign-in glue of this package calls, written from those callers.
 */
package unnamed;

/**
 * The signed-in user's settings of the user center.
 */
public class ShareSettings {
}
