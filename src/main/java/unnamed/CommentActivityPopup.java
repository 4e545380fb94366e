/*
 * Pairs a CommentActivity with the ResourceUtils base built from the given context and map, and
 * keeps the activity for later use.
 */
package unnamed;

import android.content.Context;

import com.umeng.socialize.view.CommentActivity;

import java.util.Map;

public class CommentActivityPopup extends ResourceUtils {
    final CommentActivity activity;

    public CommentActivityPopup(CommentActivity activity, Context context, Map map) {
        super(context, map);
        this.activity = activity;
    }
}
