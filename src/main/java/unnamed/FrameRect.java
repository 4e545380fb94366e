package unnamed;

/**
 * Where a guide page's view stands at one page of the guide: a point, a size, which point of the
 * rect (x, y) is, and an alpha from 0 to 255. The setters return the rect for chaining.
 */
public class FrameRect {
	int x;
	int y;
	int width;
	int height;
	int alpha;
	Alignment alignment = Alignment.LeftTop;

	public FrameRect setX(int x) {
		this.x = x;
		return this;
	}

	public FrameRect setY(int y) {
		this.y = y;
		return this;
	}

	public FrameRect setWidth(int width) {
		this.width = width;
		return this;
	}

	public FrameRect setHeight(int height) {
		this.height = height;
		return this;
	}

	public FrameRect setAlpha(int alpha) {
		this.alpha = alpha;
		return this;
	}

	public FrameRect setAlignment(Alignment alignment) {
		this.alignment = alignment;
		return this;
	}

	public FrameRect copy() {
		return new FrameRect().setX(x).setY(y).setWidth(width).setHeight(height).setAlpha(alpha)
				.setAlignment(alignment);
	}

	/**
	 * The left edge: x less the share of the width the alignment puts left of it.
	 */
	int getLeft() {
		return (int) (x - width * alignment.dx);
	}

	int getTop() {
		return (int) (y - height * alignment.dy);
	}
}
