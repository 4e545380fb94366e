/*
 * Stand-in for the social share SDK's UMImage (the SDK is not shipped with this build): the
 * bundled SocialServiceDefault / SocialServicePermitted only take it as a parameter.
 */
package com.umeng.socialize.media;

/** An image attached to a share. */
public class UMImage {
}
