/*
 * Lets the user drag and pinch-zoom a bitmap under a FocusView frame, then cuts the framed region
 * out of the bitmap. The constructor stacks both views and registers a layout listener that sets
 * cropRect. Touches edit the ImageView matrix directly; when a finger lifts, AnimationHandler
 * eases the matrix until the image covers the frame. crop() applies the same fit at once, maps the
 * frame back to bitmap pixels and scales the result to outputWidth. It returns null until
 * setBitmap has been called, and it needs a layout pass to have set cropRect.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.xxworkshop.ui.imagecapture.FocusView;

public class ImageCropper {
	/**
	 * MODE_DRAG starts with the first finger and MODE_ZOOM with a second finger spaced more than
	 * 10 px from it. Any lift sets MODE_NONE, and onMove ignores MODE_NONE.
	 */
	private int mode = MODE_NONE; 
	private final static int MODE_DRAG = 1; 
	private final static int MODE_ZOOM = 2; 
    private final static int MODE_NONE = 3;
	private ImageView imageView = null;
	FocusView focusView = null;
	private Bitmap bitmap = null;
	/**
	 * Matrix from the start of a gesture; each move applies the total offset or scale to this
	 * copy, so changes do not compound.
	 */
	private Matrix savedMatrix = new Matrix();
	private PointF startPoint = new PointF();
	private float startDistance = 0.0f; 
	private PointF midPoint = new PointF(); 
	private AnimationHandler animator = new AnimationHandler();
	/**
	 * crop() scales the cut so its width becomes outputWidth; with the default of 0 that scale is
	 * 0.
	 */
	private int outputWidth;
	private int outputHeight;
	/**
	 * Crop frame in view coordinates, null until the first layout pass.
	 */
	CropRect cropRect;
	
	/**
	 * The FocusView is added second, so the frame draws above the image. The layout listener is
	 * never removed, so every layout pass resets cropRect.
	 */
	public ImageCropper(Context context, FrameLayout container) {
		imageView = new ImageView(context);
		container.addView(imageView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, 
				FrameLayout.LayoutParams.MATCH_PARENT));
		
		focusView = new FocusView(context);
		container.addView(focusView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, 
				FrameLayout.LayoutParams.MATCH_PARENT));
		
		imageView.setOnTouchListener(new ImageTouchListener());
		ViewTreeObserver obs = container.getViewTreeObserver();
		obs.addOnGlobalLayoutListener(new CropLayoutListener(this, container));
	}
	
	public ImageCropper setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		imageView.setScaleType(ScaleType.CENTER_CROP);
		imageView.setImageBitmap(bitmap);
		return this;
	}
	
	public ImageCropper setOutputSize(int width, int height) {
		outputWidth = width;
		outputHeight = height;
		
		return this;
	}
	
	public Bitmap crop() {
		Bitmap cropped = null;
		if (bitmap != null) {
			// Settles the matrix first, so the mapping below reads the fitted position rather than
			// one left mid-drag or mid-animation.
			fitImageToFrame();
			float[] values = new float[9]; 
			imageView.getImageMatrix().getValues(values);
			
			// map the crop frame from view coordinates back into bitmap coordinates
			int cx = (int)((cropRect.x - values[Matrix.MTRANS_X]) / values[Matrix.MSCALE_X]);
			int cy = (int)((cropRect.y - values[Matrix.MTRANS_Y]) / values[Matrix.MSCALE_Y]);
			// Example: frame x 100, translation 40, scale 2 give bitmap column (100-40)/2 = 30,
			// and a 400 px frame spans 200 bitmap pixels.
			int cw = (int) (cropRect.width / values[Matrix.MSCALE_X]);
			int ch = (int) (cropRect.height / values[Matrix.MSCALE_Y]);
			float scale = (float)(outputWidth) / cw;
			
			cropped = ScreenshotUtil.cropBitmap(bitmap, new CropRect(cx, cy, cw, ch), scale);
			
			if (cropped == null) {
				cropped = null;
			}
		}
		
		return cropped;
	}
	
	/**
	 * If the scaled bitmap is narrower or shorter than the frame, the scale becomes the larger of
	 * the per-axis scales that just cover it, and each short axis is pinned to the frame's left or
	 * top edge. Otherwise an axis moves only as far as needed to close a gap between an image edge
	 * and a frame edge. The edge tests use the size before rescaling.
	 */
	private void fitImageToFrame() {
		float [] values = new float[9]; 
		imageView.getImageMatrix().getValues(values);
		
		float x = values[Matrix.MTRANS_X];
		float y = values[Matrix.MTRANS_Y];
		float w = bitmap.getWidth() * values[Matrix.MSCALE_X];
		float h = bitmap.getHeight() * values[Matrix.MSCALE_Y];
		float scaleX = values[Matrix.MSCALE_X];
		float scaleY = values[Matrix.MSCALE_Y];
		boolean hasFitX = false;
		boolean hasFitY = false;
		
		if (w < cropRect.width) {
			hasFitX = true;
			scaleX = (float)cropRect.width / bitmap.getWidth();
		}
		if (h < cropRect.height) {
			hasFitY = true;
			scaleY = (float)cropRect.height / bitmap.getHeight();
		}
		
		// Example: a 1000x500 bitmap at 0.5 shows as 500x250. With a 400x400 frame only the height
		// is short, so scaleY is 400/500 = 0.8, which beats 0.5.
		float maxScale = scaleX > scaleY ? scaleX : scaleY;
		
		if (hasFitX || hasFitY) {
			if (!hasFitX) {
				if (x > cropRect.x) {
					x = cropRect.x;
				} else if (x + w < cropRect.x + cropRect.width) {
					x = cropRect.x + cropRect.width - w;
				}
			} else {
				x = cropRect.x;
			}
			
			if (!hasFitY) {
				if (y > cropRect.y) {
					y = cropRect.y;
				} else if (y + h < cropRect.y + cropRect.height) {
					y = cropRect.y + cropRect.height - h;
				}
			} else {
				y = cropRect.y;
			}
		} else {
			if (x > cropRect.x) {
				x = cropRect.x;
			} else if (x + w < cropRect.x + cropRect.width) {
	    		x = cropRect.x + cropRect.width - w;
			}
	    	
			if (y > cropRect.y) {
	    		y = cropRect.y;
			} else if (y + h < cropRect.y + cropRect.height) {
	    		y = cropRect.y + cropRect.height - h;
			}
		}
		
		values[Matrix.MSCALE_X] = maxScale;
		values[Matrix.MTRANS_X] = x;
		values[Matrix.MSCALE_Y] = maxScale;
		values[Matrix.MTRANS_Y] = y;
		Matrix matrix = new Matrix();
		matrix.setValues(values);
    	imageView.setImageMatrix(matrix);
	}
	
	
	/**
	 * Returning true consumes each event, so later events of the same gesture keep arriving. After
	 * one of two fingers lifts, the remaining finger's moves do nothing until a new down event.
	 */
	class ImageTouchListener implements OnTouchListener {
		private ImageTouchListener() {}

		@Override
		public boolean onTouch(View imageView, MotionEvent event) {
    		// Masking strips the pointer index, so secondary-finger down and up events match their
    		// cases.
    		switch (event.getAction() & MotionEvent.ACTION_MASK) {
    		case MotionEvent.ACTION_DOWN:
    			startDrag(event);
    			break;
    		case MotionEvent.ACTION_POINTER_DOWN:
    			startZoom(event);
    			break;
    		case MotionEvent.ACTION_MOVE:
    			onMove(event);	
    			break;
    		case MotionEvent.ACTION_POINTER_UP:
    		case MotionEvent.ACTION_UP:
    			animator.animateToFit();
    			mode = MODE_NONE;
    			break;
    		}
			return true;
		}
	}
	
    /**
     * Each message moves the matrix halfway to the target and queues the next one 50 ms later.
     * Steps 0 to 8 halve the gap, leaving 1/512 of it, and step 9 snaps to the target without
     * queueing another message.
     */
    public class AnimationHandler extends Handler {
    	private float targetX = 0.0f;
    	private float targetY = 0.0f;
    	private float targetScale = 0.0f;
    	private int step = 0;
 
    	/**
    	 * Computes the same targets as fitImageToFrame, so a release and crop() settle on the same
    	 * matrix. Removing queued messages first stops an earlier run, and resetting step gives
    	 * this run all its steps.
    	 */
    	public void animateToFit() {
    		removeMessages(0);
    		if (bitmap == null) {
    			return;
    		}
    		
    		float[] values = new float[9]; 
			imageView.getImageMatrix().getValues(values);
			
			float x = values[Matrix.MTRANS_X];
			float y = values[Matrix.MTRANS_Y];
			float w = bitmap.getWidth() * values[Matrix.MSCALE_X];
			float h = bitmap.getHeight() * values[Matrix.MSCALE_Y];
			float scaleX = values[Matrix.MSCALE_X];
			float scaleY = values[Matrix.MSCALE_Y];
			boolean hasFitX = false;
			boolean hasFitY = false;
			
			if (w < cropRect.width) {
				hasFitX = true;
				scaleX = (float)cropRect.width / bitmap.getWidth();
			}
			if (h < cropRect.height) {
				hasFitY = true;
				scaleY = (float)cropRect.height / bitmap.getHeight();
			}
			
			if (scaleX > scaleY) {
				targetScale = scaleX;
			} else {
				targetScale = scaleY;
			}

			if (!hasFitX && !hasFitY) {
				if (x > cropRect.x) {
					targetX = cropRect.x;
				} else if (x + w < cropRect.x + cropRect.width) {
					targetX = cropRect.x + cropRect.width - w;
				} else {
					targetX = x;
				}
				
				if (y > cropRect.y) {
					targetY = cropRect.y;
				} else if (y + h < cropRect.y + cropRect.height) {
					targetY = cropRect.y + cropRect.height - h;
				} else {
					targetY = y;
				}
			} else {
				if (hasFitX) {
					targetX = cropRect.x;
				} else if (x > cropRect.x) {
					targetX = cropRect.x;
				} else if (x + w < cropRect.x + cropRect.width) {
					targetX = cropRect.x + cropRect.width - w;
				} else {
					targetX = x;
				}
				
				if (hasFitY) {
					targetY = cropRect.y;
				} else if (y > cropRect.y) {
					targetY = cropRect.y;
				} else if (y + h < cropRect.y + cropRect.height) {
					targetY = cropRect.y + cropRect.height - h;
				} else {
					targetY = y;
				}
			}
			
			savedMatrix.set(imageView.getImageMatrix());
    		step = 0;
    		sendEmptyMessage(0);
    	}
    	
    	public void cancel() {
    		removeMessages(0);
    	}
    	
    	@Override
    	public void handleMessage(Message msg) {
			float[] values = null;
			Matrix matrix = null;
    		
			if (step <= 8) {
				// move halfway towards the target on each step
				values = new float[9]; 
				imageView.getImageMatrix().getValues(values);

				float x = values[Matrix.MTRANS_X];
				float y = values[Matrix.MTRANS_Y];
				// The step change is taken from the X scale and then added to both scales.
				float scale = values[Matrix.MSCALE_X];
				
				float dx = (targetX - x) / 2;
				float dy = (targetY - y) / 2;
				float ds = (targetScale - scale) / 2;
				
				values[Matrix.MSCALE_X] += ds;
				values[Matrix.MTRANS_X] += dx;
				values[Matrix.MSCALE_Y] += ds;
				values[Matrix.MTRANS_Y] += dy;
				
				matrix = new Matrix();
				matrix.setValues(values);
	    		imageView.setImageMatrix(matrix);
	    		sendEmptyMessageDelayed(0, 50);
			} else if (step == 9) {
				values = new float[9]; 
				imageView.getImageMatrix().getValues(values);

				values[Matrix.MSCALE_X] = targetScale;
				values[Matrix.MTRANS_X] = targetX;
				values[Matrix.MSCALE_Y] = targetScale;
				values[Matrix.MTRANS_Y] = targetY;
				
				matrix = new Matrix();
				matrix.setValues(values);
	    		imageView.setImageMatrix(matrix);
			}
    		
    		step++;
    	}
    }
	
	/**
	 * Cancels the fit animation so it cannot overwrite the drag. MATRIX scaling is needed for
	 * setImageMatrix to take effect.
	 */
	private void startDrag(MotionEvent event) {
		animator.cancel();
		imageView.setScaleType(ScaleType.MATRIX);
		savedMatrix.set(imageView.getImageMatrix());
        startPoint.set(event.getX(), event.getY());
        mode = MODE_DRAG; 
	}
	
	/**
	 * Uses the first two pointers. A spacing of 10 px or less leaves the mode unchanged, which
	 * keeps a near-zero startDistance out of the later division.
	 */
	private void startZoom(MotionEvent event) {
		animator.cancel();
		imageView.setScaleType(ScaleType.MATRIX);
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		
        startDistance = (float) Math.sqrt(x * x + y * y);
        
        if (startDistance > 10f) {
            savedMatrix.set(imageView.getImageMatrix());
            midPoint.set(
            		(event.getX(0) + event.getX(1)) / 2, 
            		(event.getY(0) + event.getY(1)) / 2); 
            mode = MODE_ZOOM; 
        }
	}
	
	/**
	 * Example: fingers that started 200 px apart and are now 300 px apart scale the saved matrix
	 * by 1.5 about the starting midpoint.
	 */
	private void onMove(MotionEvent event) {
		if (mode == MODE_DRAG) { 
        	Matrix matrix = new Matrix();
            matrix.set(savedMatrix);
            matrix.postTranslate(
            		event.getX() - startPoint.x,
            		event.getY() - startPoint.y);
        	imageView.setImageMatrix(matrix);
        } else if (mode == MODE_ZOOM) { 
        	float dx = event.getX(0) - event.getX(1);
        	float dy = event.getY(0) - event.getY(1);
            float newDist = (float) Math.sqrt(dx * dx + dy * dy);
            
            if (newDist > 10f) {
            	Matrix matrix = new Matrix(); 
                matrix.set(savedMatrix);
                float scale = newDist / startDistance;
                matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                imageView.setImageMatrix(matrix);
            }
        }
	}
	
	private void logMatrix(Matrix m) {
		float[] v = new float[9];
		m.getValues(v);
		Logger.debug("MSCALE_X = " + v[Matrix.MSCALE_X] + "; " +
				"MSKEW_X = " + v[Matrix.MSKEW_X] + "; " +
				"MTRANS_X = " + v[Matrix.MTRANS_X] + "; \n" +
				"MSCALE_Y = " + v[Matrix.MSCALE_Y] + "; " +
				"MSKEW_Y = " + v[Matrix.MSKEW_Y] + "; " +
				"MTRANS_Y = " + v[Matrix.MTRANS_Y] + "; \n" +
				"MPERSP_0 = " + v[Matrix.MPERSP_0] + "; " +
				"MPERSP_1 = " + v[Matrix.MPERSP_1] + "; " +
				"MPERSP_2 = " + v[Matrix.MPERSP_2]);
	}
}
