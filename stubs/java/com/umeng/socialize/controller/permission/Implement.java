/*
 * Stand-in for the social share SDK's Implement annotation (the SDK is not shipped with this
 * build), as the bundled SocialServiceDefault / SocialServicePermitted use it.
 */
package com.umeng.socialize.controller.permission;

/** Names the class that implements a service. */
public @interface Implement {
	Class<?> a();
}
