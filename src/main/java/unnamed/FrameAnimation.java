package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * One image of the swipe guide, moved frame by frame between the rects its subclass gives for
 * each page (getFrame; null where the image is not on that page, and it is hidden there). A drag
 * moves it by the share of the container's width dragged; moveNext, movePrevious and restore
 * carry it on from there to the next, the previous or the same page's rect. The alpha ranges
 * fade it while it moves from page index towards the next (getAlphaIn) or the previous page
 * (getAlphaOut). Views are stacked by getLayer, higher layers on top.
 */
public abstract class FrameAnimation {
	/** Time between two animation frames, in ms. */
	private static final int FRAME_TIME = 16;
	/** Share of a page's move done per animation frame. */
	private static final float FRAME_STEP = 0.08f;

	protected final PageController controller;
	protected final Context context;
	protected final FrameLayout container;
	protected final ImageView contentView;
	private final Handler handler = new Handler();
	private final Runnable frameRunnable = new FrameRunnable();

	/** The page the image stands at, and the one it moves towards (-1 for none). */
	private int page = 0;
	private int target = -1;
	/** Share of the move from page to target done, 0 to 1, and the share the animation heads for. */
	private float done = 0.0f;
	private float goal = 0.0f;
	private boolean animating = false;

	public FrameAnimation(PageController controller, Context context, FrameLayout container) {
		this.controller = controller;
		this.context = context;
		this.container = container;

		contentView = new ImageView(context);
		contentView.setImageResource(getImageRes());
		contentView.setScaleType(ImageView.ScaleType.FIT_XY);
		contentView.setTag(getLayer());
		int index = 0;
		while (index < container.getChildCount()
				&& container.getChildAt(index).getTag() instanceof Integer
				&& (Integer) container.getChildAt(index).getTag() <= getLayer()) {
			index++;
		}
		container.addView(contentView, index, new FrameLayout.LayoutParams(0, 0, Gravity.LEFT | Gravity.TOP));

		setupFrames();
		setupAlphas();
		setupListeners();
		place(getFrame(0), null, 0.0f, null);
	}

	protected abstract FrameRect getFrame(int index);

	protected abstract AlphaRange getAlphaIn(int index);

	protected abstract AlphaRange getAlphaOut(int index);

	protected abstract int getImageRes();

	protected abstract int getLayer();

	/** Builds the rects; the container has its size by then. */
	protected abstract void setupFrames();

	protected abstract void setupAlphas();

	/** Sets listeners on contentView; the image takes no touches of its own unless a subclass adds some. */
	protected void setupListeners() {
	}

	protected int getDimen(int id) {
		return context.getResources().getDimensionPixelSize(id);
	}

	/** Moves the guide on to the next page, as a swipe to the left does. */
	public void start() {
		controller.nextPage();
	}

	public boolean isIdle() {
		return !animating;
	}

	/**
	 * Follows a drag on page index: left (negative distance) towards the next page, right towards
	 * the previous one.
	 */
	public void drag(int index, float distance) {
		page = index;
		target = distance < 0 ? index + 1 : index - 1;
		done = Math.min(Math.abs(distance) / container.getWidth(), 1.0f);
		place(getFrame(page), getFrame(target), done, getAlphaRange(page, distance));
	}

	public void moveNext(int index) {
		animate(index, index + 1, 1.0f);
	}

	public void movePrevious(int index) {
		animate(index, index - 1, 1.0f);
	}

	/** Takes the image back to page index's rect after a drag too short to change the page. */
	public void restore(int index) {
		animate(index, target, 0.0f);
	}

	/**
	 * Starts the frames from the share already dragged towards to; a move with no drag before it
	 * starts from 0.
	 */
	private void animate(int from, int to, float goal) {
		if (from != page || to != target) {
			done = 0.0f;
		}
		page = from;
		target = to;
		this.goal = goal;
		animating = true;
		handler.removeCallbacks(frameRunnable);
		handler.post(frameRunnable);
	}

	/**
	 * The range for a move from page index over a drag of distance: the one of getAlphaIn(index)
	 * and getAlphaOut(index) made for that direction, or null.
	 */
	private AlphaRange getAlphaRange(int index, float distance) {
		AlphaRange in = getAlphaIn(index);
		if (in != null && in.isFor(distance)) {
			return in;
		}
		AlphaRange out = getAlphaOut(index);
		if (out != null && out.isFor(distance)) {
			return out;
		}
		return null;
	}

	/**
	 * Puts the image at share done of the way from one rect to the other. With no from rect the
	 * image is hidden; with no to rect it stays at from.
	 */
	private void place(FrameRect from, FrameRect to, float done, AlphaRange range) {
		if (from == null) {
			contentView.setVisibility(View.INVISIBLE);
			return;
		}
		if (to == null) {
			to = from;
		}
		int left = (int) (from.getLeft() + (to.getLeft() - from.getLeft()) * done);
		int top = (int) (from.getTop() + (to.getTop() - from.getTop()) * done);
		int width = (int) (from.width + (to.width - from.width) * done);
		int height = (int) (from.height + (to.height - from.height) * done);
		int alpha = (int) (from.alpha + (to.alpha - from.alpha) * done);
		if (range != null) {
			alpha = range.getAlpha(alpha, done, isShown(from), isShown(to));
		}

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
		params.leftMargin = left;
		params.topMargin = top;
		params.width = width;
		params.height = height;
		contentView.setLayoutParams(params);
		contentView.setAlpha(alpha / 255.0f);
		contentView.setVisibility(View.VISIBLE);
	}

	/** True when the rect overlaps the container. */
	private boolean isShown(FrameRect frame) {
		return frame.getLeft() < container.getWidth() && frame.getLeft() + frame.width > 0
				&& frame.getTop() < container.getHeight() && frame.getTop() + frame.height > 0;
	}

	/**
	 * Steps done towards goal each frame; at the goal the image rests at the target's rect (a
	 * finished move) or the page's rect (a restore).
	 */
	private class FrameRunnable implements Runnable {
		@Override
		public void run() {
			done = goal > done ? Math.min(done + FRAME_STEP, goal) : Math.max(done - FRAME_STEP, goal);
			if (done != goal) {
				place(getFrame(page), getFrame(target), done,
						getAlphaRange(page, target > page ? -1.0f : 1.0f));
				handler.postDelayed(this, FRAME_TIME);
				return;
			}
			if (goal == 1.0f) {
				page = target;
			}
			place(getFrame(page), null, 0.0f, null);
			target = -1;
			done = 0.0f;
			animating = false;
		}
	}
}
