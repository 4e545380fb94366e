package unnamed;

/**
 * Rect conversions for the crop frame.
 */
public class Codec {
	/**
	 * Returns a new rect of the same size whose x and y are its top-left corner, e.g. a 100 x 100
	 * rect at (360, 640) with Alignment.Center gives (310, 590).
	 */
	public static CropRect alignRect(CropRect rect, Alignment alignment) {
		return new CropRect((int) (rect.x - rect.width * alignment.dx),
				(int) (rect.y - rect.height * alignment.dy), rect.width, rect.height);
	}
}
