/*
 * Stand-in for the module names of the bundled social share SDK (declared nowhere in this tree): only the
 * members the share / sign-in glue of this package calls, written from those callers.
 */
package unnamed;

/**
 * The modules of the social service a request belongs to.
 */
public enum ShareModule {
	SOCIAL
}
