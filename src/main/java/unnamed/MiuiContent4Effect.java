/*
 * Keyframes for a full-screen image on layer 2. It sits one container width to the right at page
 * index 2, is centred at index 3 and is one width to the left at index 4. Fade-in covers indices 2
 * and 3, fade-out covers indices 3 and 4, and every other index gets null.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

import com.renvivex.ticket.R;

public class MiuiContent4Effect extends FrameAnimation {
	private FrameRect rightFrame;
	private FrameRect centerFrame;
	private FrameRect leftFrame;

	private AlphaRange fadeInAlpha;
	private AlphaRange fadeOutAlpha;

	public MiuiContent4Effect(PageController c, Context context,
			FrameLayout layer) {
		super(c, context, layer);
	}

	@Override
	protected FrameRect getFrame(int index) {
		switch (index) {
		case 2:
			return rightFrame;
		case 3:
			return centerFrame;
		case 4:
			return leftFrame;
		default:
			return null;
		}
	}

	@Override
	protected AlphaRange getAlphaIn(int index) {
		switch (index) {
		case 2:
		case 3:
			return fadeInAlpha;
		default:
			return null;
		}
	}

	@Override
	protected AlphaRange getAlphaOut(int index) {
		switch (index) {
		case 3:
		case 4:
			return fadeOutAlpha;
		default:
			return null;
		}
	}

	@Override
	protected int getImageRes() {
		return R.drawable.miui_content_4;
	}

	@Override
	protected int getLayer() {
		return 2;
	}

	@Override
	protected void setupFrames() {
		centerFrame = new FrameRect().setAlignment(Alignment.LeftTop).setX(0)
				.setY(0).setWidth(container.getWidth())
				.setHeight(container.getHeight()).setAlpha(255);

		// Only x differs from the centre frame. With a 720-pixel container, the right frame is at
		// 720 and the left frame at -720.
		rightFrame = centerFrame.copy().setX(
				centerFrame.x + container.getWidth());
		leftFrame = centerFrame.copy().setX(
				centerFrame.x - container.getWidth());
	}

	@Override
	protected void setupAlphas() {
		fadeInAlpha = new AlphaRange().setDirection(-1.0F);
		fadeOutAlpha = new AlphaRange().setDirection(1.0F);
	}
}
