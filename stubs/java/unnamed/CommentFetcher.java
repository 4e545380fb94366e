/*
 * Stand-in for the comment store of the bundled social share SDK (declared nowhere in this tree): only the
 * members the share / sign-in glue of this package calls, written from those callers.
 */
package unnamed;

import android.content.Context;

import com.umeng.socialize.bean.UMComment;

import java.util.List;

/**
 * The comments kept for an entity. No comment is kept in this build.
 */
public class CommentFetcher {

	private final Context context;

	public CommentFetcher(Context context) {
		this.context = context;
	}

	/** The entity's comments, or null when none are kept. */
	public List<UMComment> fetch(String descriptor) {
		return null;
	}
}
