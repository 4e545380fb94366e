/*
 * Keyframes for the start image on layer 0. At page index 0 it is centred horizontally near the
 * top, with position and size taken from dimension resources. At index 1 it has moved one
 * container width to the left. Index 0 gets the fade-in range, index 1 the fade-out range, and
 * other indices get null. Unlike the content effects, its view also takes a click that calls start
 * on this effect.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

import com.renvivex.ticket.R;

public class MiuiStartEffect extends FrameAnimation {
	private FrameRect inFrame;
	private FrameRect outFrame;

	private AlphaRange inAlpha;
	private AlphaRange outAlpha;

	public MiuiStartEffect(PageController c, Context context, FrameLayout layer) {
		super(c, context, layer);
	}

	@Override
	protected FrameRect getFrame(int index) {
		switch (index) {
		case 0:
			return inFrame;
		case 1:
			return outFrame;
		default:
			return null;
		}
	}

	@Override
	protected AlphaRange getAlphaIn(int index) {
		switch (index) {
		case 0:
			return inAlpha;
		default:
			return null;
		}
	}

	@Override
	protected AlphaRange getAlphaOut(int index) {
		switch (index) {
		case 1:
			return outAlpha;
		default:
			return null;
		}
	}

	@Override
	protected int getImageRes() {
		return R.drawable.miui_content_1_start;
	}

	@Override
	protected int getLayer() {
		return 0;
	}

	@Override
	protected void setupListeners() {
		// The base listeners are installed first, and the click and touch listeners below are then
		// set on contentView.
		super.setupListeners();
		contentView.setOnClickListener(new StartClickListener(this));
		// The touch listener returns false, so touches are not consumed and the click listener
		// above still fires.
		contentView.setOnTouchListener(new StartTouchListener(this));
	}

	@Override
	protected void setupFrames() {
		// With CenterTop alignment, x is the horizontal centre of the image; with a 720-pixel
		// container, x is 360.
		inFrame = new FrameRect().setAlignment(Alignment.CenterTop)
				.setX(container.getWidth() / 2)
				.setY(getDimen(R.dimen.miui_start_y))
				.setWidth(getDimen(R.dimen.miui_start_w))
				.setHeight(getDimen(R.dimen.miui_start_h))
				.setAlpha(255);

		// Shifted left by one container width, so with a 720-pixel container the centre moves from
		// 360 to -360.
		outFrame = inFrame.copy().setX(inFrame.x - container.getWidth());
	}

	@Override
	protected void setupAlphas() {
		inAlpha = new AlphaRange().setDirection(-1.0F);
		outAlpha = new AlphaRange().setDirection(1.0F);
	}
}
