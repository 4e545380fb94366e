package unnamed;

/**
 * Fades a guide page's view while it moves in one drag direction: it fades in as it comes into
 * the container and out as it leaves. direction is the sign of the drags it is for: -1 towards
 * the next page (a swipe to the left), 1 towards the previous one.
 */
public class AlphaRange {
	float direction;

	public AlphaRange setDirection(float direction) {
		this.direction = direction;
		return this;
	}

	/**
	 * True when a drag over this distance goes the range's way.
	 */
	boolean isFor(float distance) {
		return distance * direction > 0;
	}

	/**
	 * The alpha at share done (0 to 1) of a move between two rects, from alpha, whether each rect
	 * lies in the container or not.
	 */
	int getAlpha(int alpha, float done, boolean fromShown, boolean toShown) {
		if (fromShown && !toShown) {
			return (int) (alpha * (1 - done));
		} else if (!fromShown && toShown) {
			return (int) (alpha * done);
		}
		return alpha;
	}
}
