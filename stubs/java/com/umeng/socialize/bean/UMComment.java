/*
 * Stand-in for the social share SDK's UMComment (the SDK is not shipped with this build): the
 * bundled glue only passes it around.
 */
package com.umeng.socialize.bean;

/** A comment on shared content. */
public class UMComment {
}
