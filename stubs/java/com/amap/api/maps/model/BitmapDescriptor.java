package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the AMap map SDK's BitmapDescriptor: a marker icon, a bitmap or a drawable
 * resource drawn into a bitmap when the map first needs it.
 */
public final class BitmapDescriptor {
	private Bitmap bitmap;
	private final int resourceId;

	BitmapDescriptor(Bitmap bitmap, int resourceId) {
		this.bitmap = bitmap;
		this.resourceId = resourceId;
	}

	/**
	 * The icon's bitmap; a resource is drawn at its intrinsic size (1 px where it has none) with
	 * the given context's resources.
	 */
	public Bitmap getBitmap(Context context) {
		if (bitmap == null) {
			Drawable drawable = context.getResources().getDrawable(resourceId, context.getTheme());
			int width = Math.max(1, drawable.getIntrinsicWidth());
			int height = Math.max(1, drawable.getIntrinsicHeight());
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			drawable.setBounds(0, 0, width, height);
			drawable.draw(new Canvas(bitmap));
		}
		return bitmap;
	}
}
