/*
 * Base class for a horizontal swipe pager. A subclass supplies the layout, container id, page
 * count and last-page action. show() sets the content view, finds the container, posts a
 * StartHandler message after 50 ms and installs the swipe listener. currentPage is the index
 * passed to every page's move, drag and restore calls.
 */
package unnamed;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class PageController {
	/**
	 * With an empty list, every touch counts as ready but moves nothing.
	 */
	List<FrameAnimation> pages = new ArrayList<>();
	protected Activity activity;
	FrameLayout container;
	private int currentPage = 0;
	private SwipeTouchListener touchListener = new SwipeTouchListener();
	
	public PageController(Activity activity) {
		this.activity = activity;
	}
	
	public void show() {
		activity.setContentView(getLayoutResId());
		container = (FrameLayout) activity.findViewById(getContainerId());
		new StartHandler(this).sendEmptyMessageDelayed(0, 50);
		container.setOnTouchListener(touchListener);
	}
	
	/**
	 * On the last index this calls onLastPage and leaves the index unchanged. Otherwise each page
	 * gets the index before it is incremented, and the clamp keeps it at most getPageCount()-1.
	 */
	public void nextPage() {
		if (currentPage == getPageCount() - 1) {
			onLastPage();
		} else {
			for (FrameAnimation page : pages) {
				page.moveNext(currentPage);
			}
			
			currentPage++;
			currentPage = currentPage > getPageCount() - 1
					? getPageCount() - 1 : currentPage;
		}
	}
		
	/**
	 * Does nothing on the first page; otherwise pages receive the index before it is decremented.
	 */
	public void previousPage() {
		if (currentPage != 0) {
			for (FrameAnimation page : pages) {
				page.movePrevious(currentPage);
			}
			
			currentPage--;
			currentPage = currentPage < 0 ? 0 : currentPage;
		}
	}
	
	public abstract void onLastPage();
	
	protected abstract int getLayoutResId();

	protected abstract int getContainerId();
	
	protected abstract int getPageCount();
	
	protected abstract void buildPages(List<FrameAnimation> pages, FrameLayout container);
	
	class SwipeTouchListener implements View.OnTouchListener {
		private float startX;
		private boolean dragging = false;

		private SwipeTouchListener() {}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean ready = true;
			
			// swipes are handled only while every page is idle
			for (FrameAnimation page : pages) {
				ready = page.isIdle() && ready;
				if (!ready) {
					break;
				}
			}
			
			// While any page is busy, events are still consumed but ignored.
			if (ready) {
				int action = event.getAction();
				float distance;
				
				if (action == MotionEvent.ACTION_DOWN) {
						startX = event.getX();
						dragging = true;
				} else if (action == MotionEvent.ACTION_MOVE) {
					if (dragging) {
						distance = event.getX() - startX;
						for (FrameAnimation page : pages) {
							page.drag(currentPage, distance);
						}
					}
				} else if (action == MotionEvent.ACTION_UP) {
					if (dragging) {
						distance = event.getX() - startX;
						// A swipe must travel more than 100 px: left goes to the next page, right
						// goes to the previous page, and anything shorter restores the pages.
						// Example: down at x=500 and up at x=350 gives -150, so nextPage runs.
						if (distance < -100) {
							nextPage();
						} else if (distance > 100) {
							previousPage();
						} else {
							for (FrameAnimation page : pages) {
								page.restore(currentPage);
							}
						}
						dragging = false;
					}
				}
			}
			
			return true;
		}

	}

}
