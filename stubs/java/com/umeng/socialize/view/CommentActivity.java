/*
 * Stand-in for the social share SDK's CommentActivity (the SDK is not shipped with this build): the
 * bundled CommentActivityPopup only holds it.
 */
package com.umeng.socialize.view;

import com.umeng.socialize.view.abs.BaseComentActivity;

public class CommentActivity extends BaseComentActivity {
}
