/*
 * Stand-in for the custom share parameters of the bundled social share SDK (declared nowhere in this tree): only the
 * members the share / sign-in glue of this package calls, written from those callers.
 */
package unnamed;

/**
 * A share target the app handles itself (QQSsoClickListener).
 */
public class ShareParams extends ShareTarget {
}
