/*
 * Adapts a list of MessageAction items to rows built entirely in code rather than from a layout
 * resource. Each row is a FrameLayout with a nine-patch background from an asset, holding a
 * vertical container: a header with a 45 dp image taken from the item's attachment file beside two
 * single-line title texts, then a rating strip of three star images from another asset and an
 * empty right-aligned text view. The row's tag records which item it was built for, so a recycled
 * view is returned untouched only when it belongs to the same item.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.drawable.NinePatchDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class PushListAdapter extends ArrayAdapter<MessageAction> {
	private Context context = null;
	/**
	 * Entries are unmasked by decode at class load: strings[0] names the background asset,
	 * strings[1] the star asset, and strings[2] is the exception message for an undecodable
	 * background.
	 */
	private static final String[] strings = {
		decode(""),
		decode(""),
		decode("")
	};

	// Removes the XOR mask from an embedded string constant
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 65;
					break;
				case 1:
					key = 99;
					break;
				case 2:
					key = 44;
					break;
				case 3:
					key = 103;
					break;
				default:
					key = 60;
					break;
			}
			chars[i] = (char) (key ^ chars[i]);
		}
		return new String(chars).intern();
	}
	
	public PushListAdapter(Context context, int textViewResourceId,
			List<MessageAction> objects) {
		// The resource id passed up is never inflated because getView is overridden, so
		// textViewResourceId has no effect.
		super(context, Integer.MIN_VALUE, objects);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageAction ma = getItem(position);
		// A recycled row is rebuilt unless it already shows this item.
		if (convertView == null || convertView.getTag() != ma) {
			int padding = PushSdkHelper.dpToPx(context, 5.0F);
			
			convertView = new FrameLayout(context);
			convertView.setTag(ma);
			FrameLayout outerLayout = (FrameLayout) convertView;
			
			LinearLayout container = new LinearLayout(context);
			container.setPadding(padding, padding, padding, padding);
			container.setOrientation(LinearLayout.VERTICAL);
			try {
				Bitmap background;
				InputStream is;
				is = context.getResources().getAssets().open(strings[0]);
				background = BitmapFactory.decodeStream(is);
				// A null bitmap throws a RuntimeException, which the IOException catch below does
				// not handle, so it escapes getView; a missing asset instead throws IOException
				// and the row simply has no background.
				if (background == null) {
					throw new RuntimeException(strings[2]);
				}

				outerLayout
						.setBackgroundDrawable(new NinePatchDrawable(context
								.getResources(), new NinePatch(background,
								background.getNinePatchChunk(), null)));
				is.close();
			} catch (IOException e) {
			}

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			
			LinearLayout headerLayout = new LinearLayout(context);
			headerLayout.setOrientation(LinearLayout.HORIZONTAL);
			container.addView(headerLayout, layoutParams);
			
			ImageView imageContainer = new ImageView(context);
			imageContainer.setBackgroundColor(Color.GREEN);
			
			imageContainer.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Every item must be a DownloadTask or this cast throws; if the file is missing or not
			// an image, decodeFile returns null and the green background shows instead.
			Bitmap bitmap = BitmapFactory.decodeFile(((DownloadTask)ma).attachment.path);
			if (bitmap != null) {
				imageContainer.setImageBitmap(bitmap);
			}
			float imageDp = 45.0F;
			int imageSize = PushSdkHelper.dpToPx(context, imageDp);
			
			headerLayout.addView(imageContainer, new LinearLayout.LayoutParams(imageSize, imageSize));
			
			LinearLayout infoLayout = new LinearLayout(context);
			infoLayout.setOrientation(LinearLayout.VERTICAL);

			TextView textViewContainer = new TextView(context);
			textViewContainer.setTextSize(22);
			textViewContainer.setSingleLine();
			textViewContainer.setEllipsize(android.text.TextUtils.TruncateAt.END);
			textViewContainer.setText(ma.title);
			infoLayout.addView(textViewContainer);
			
			textViewContainer = new TextView(context);
			textViewContainer.setSingleLine();
			textViewContainer.setEllipsize(android.text.TextUtils.TruncateAt.END);
			textViewContainer.setText(ma.title);
			infoLayout.addView(textViewContainer);
			
			layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Centers the text column vertically against the 45 dp image, with 5 dp on either
			// side.
			layoutParams.gravity = Gravity.CENTER_VERTICAL;
			layoutParams.leftMargin = PushSdkHelper.dpToPx(context, 5.0F);
			layoutParams.rightMargin = PushSdkHelper.dpToPx(context, 5.0F);
			headerLayout.addView(infoLayout, layoutParams);
			
			RelativeLayout ratingLayout = new RelativeLayout(context);
			int iv_size = PushSdkHelper.dpToPx(context, 18.0F);
			LinearLayout.LayoutParams iv_params = new LinearLayout.LayoutParams(iv_size,
					iv_size);
			
			ImageView starImg;
			LinearLayout starsLayout = new LinearLayout(context);
			starsLayout.setOrientation(LinearLayout.HORIZONTAL);
			// Exactly three stars are added; a failed asset read still adds the ImageView, just
			// without a bitmap.
			for (int i = 0; i < 3; i++) {
				starImg = new ImageView(context);
				try {
					starImg.setImageBitmap(BitmapFactory.decodeStream(context.getAssets().open(strings[1])));
				} catch (IOException e) {
					PushListAdapter.class.getSimpleName();
					e.getMessage();
					PushLogger.onIdle();
				}
				starsLayout.addView(starImg, iv_params);
			}
			RelativeLayout.LayoutParams rv_params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// -1 equals RelativeLayout.TRUE, turning the rule on.
			rv_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
			rv_params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
			ratingLayout.addView(starsLayout, rv_params);
			
			rv_params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			rv_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
			rv_params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
			textViewContainer = new TextView(context);
			ratingLayout.addView(textViewContainer, rv_params);
			
			LinearLayout.LayoutParams rl_params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// 5 dp gap between the header and the rating strip.
			rl_params.topMargin = PushSdkHelper.dpToPx(context, 5.0F);
			container.addView(ratingLayout, rl_params);
			
			FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			// All four margins reuse the 2 dp value computed for the top.
			frameParams.gravity = Gravity.CENTER;
			frameParams.topMargin = PushSdkHelper.dpToPx(context, 2.0F);
			frameParams.leftMargin = frameParams.topMargin;
			frameParams.bottomMargin = frameParams.topMargin;
			frameParams.rightMargin = frameParams.topMargin;
			outerLayout
					.addView(container, frameParams);
		}
		// Returns either the reused view or the freshly built one; nothing is rebound on reuse
		// since that view already shows this item.
		return convertView;
	}
}
