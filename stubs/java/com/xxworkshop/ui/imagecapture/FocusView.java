package com.xxworkshop.ui.imagecapture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import unnamed.Alignment;
import unnamed.Codec;
import unnamed.CropRect;

/**
 * Stand-in for the image-capture library's FocusView: the crop frame drawn over the photo. It
 * dims everything outside the focus area and outlines the area.
 */
public class FocusView extends View {
	private final Paint shade = new Paint();
	private final Paint frame = new Paint();
	private CropRect area;

	public FocusView(Context context) {
		super(context);
		shade.setColor(Color.argb(160, 0, 0, 0));
		frame.setColor(Color.WHITE);
		frame.setStyle(Paint.Style.STROKE);
		frame.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	/** Sets the focus area: the rect placed by its alignment (as Codec.alignRect places it). */
	public void setFocusArea(CropRect rect, Alignment alignment) {
		area = Codec.alignRect(rect, alignment);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (area == null) {
			return;
		}
		float left = area.x;
		float top = area.y;
		float right = left + area.width;
		float bottom = top + area.height;
		canvas.drawRect(0, 0, getWidth(), top, shade);
		canvas.drawRect(0, bottom, getWidth(), getHeight(), shade);
		canvas.drawRect(0, top, left, bottom, shade);
		canvas.drawRect(right, top, getWidth(), bottom, shade);
		canvas.drawRect(left, top, right, bottom, frame);
	}
}
