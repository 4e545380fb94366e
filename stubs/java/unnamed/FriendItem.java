/*
 * Stand-in for the friend entry of the bundled social share SDK (declared nowhere in this tree): only the
 * members the share / sign-in glue of this package calls, written from those callers.
 */
package unnamed;

/**
 * A friend on a platform.
 */
public class FriendItem {
}
