package unnamed;

/**
 * Where the (x, y) point of a rect sits in the rect: dx and dy are the shares of the width and
 * height that lie left of and above it.
 */
public enum Alignment {
	LeftTop(0.0f, 0.0f),
	CenterTop(0.5f, 0.0f),
	Center(0.5f, 0.5f);

	final float dx;
	final float dy;

	Alignment(float dx, float dy) {
		this.dx = dx;
		this.dy = dy;
	}
}
