package unnamed;

/**
 * A rect of whole pixels: a point and a size. Which point of the rect (x, y) is depends on the
 * Alignment it goes with; Codec.alignRect turns it into the top-left corner.
 */
public class CropRect {
	public int x;
	public int y;
	public int width;
	public int height;

	public CropRect(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
