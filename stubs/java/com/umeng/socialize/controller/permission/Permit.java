/*
 * Stand-in for the social share SDK's Permit annotation (the SDK is not shipped with this build),
 * as the bundled SocialServiceDefault / SocialServicePermitted use it.
 */
package com.umeng.socialize.controller.permission;

/** Marks a service method as allowed. */
public @interface Permit {
}
