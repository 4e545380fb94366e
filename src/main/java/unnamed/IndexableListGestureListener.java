/*
 * Gesture listener bound to an IndexableListView that leaves flings to SimpleOnGestureListener's
 * default, which reports them as not handled.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.renvivex.ticket.ui.IndexableListView;

public class IndexableListGestureListener extends GestureDetector.SimpleOnGestureListener{

	final IndexableListView listView;
	public IndexableListGestureListener(IndexableListView listView){
		this.listView = listView;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		return super.onFling(e1, e2, velocityX, velocityY);
	}
}
