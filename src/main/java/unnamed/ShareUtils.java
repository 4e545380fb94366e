package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.Toast;

import com.renvivex.ticket.R;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Shares images through the system share dialog, checks phone numbers and opens the QQ group.
 * A shared image is stored as a PNG through MediaStore, so the receiving app reads it by its
 * content Uri.
 */
public class ShareUtils {
	private static final String CHOOSER_TITLE = "分享到";

	/**
	 * Opens the share dialog for the bitmap with text as the message.
	 */
	public static void shareBitmap(Activity activity, Bitmap bitmap, String text) {
		Intent intent = createImageIntent(activity, bitmap, text);
		if (intent != null) {
			activity.startActivity(Intent.createChooser(intent, CHOOSER_TITLE));
		}
	}

	/**
	 * Like shareBitmap, with text also drawn in a white band under the image.
	 */
	public static void shareBitmapWithFooter(Activity activity, Bitmap bitmap, String text) {
		shareBitmap(activity, drawFooter(bitmap, text), text);
	}

	/**
	 * Like shareBitmap, with title as the subject and the content followed by the url as the
	 * message.
	 */
	public static void shareBitmapWithTitle(Activity activity, Bitmap bitmap, String title,
			String content, String url) {
		Intent intent = createImageIntent(activity, bitmap, content + " " + url);
		if (intent != null) {
			intent.putExtra(Intent.EXTRA_SUBJECT, title);
			activity.startActivity(Intent.createChooser(intent, CHOOSER_TITLE));
		}
	}

	/**
	 * A mobile number is 11 digits starting with 1. Any other input shows a toast and returns
	 * false, so callers only go on when it returns true.
	 */
	public static boolean isPhoneNumberValid(String number, Context context) {
		if (number.matches("1\\d{10}")) {
			return true;
		}
		Toast.makeText(context, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
		return false;
	}

	/**
	 * Opens QQ on the join page of the group whose key is R.string.qq_group_key; a toast tells
	 * when no installed QQ takes the link.
	 */
	public static void joinQqGroup(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
				"mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
						+ activity.getString(R.string.qq_group_key)));
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "未安装手机QQ或当前版本不支持加群", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Stores the bitmap and returns an ACTION_SEND intent with it and the text, or null after a
	 * toast when it cannot be stored.
	 */
	private static Intent createImageIntent(Activity activity, Bitmap bitmap, String text) {
		Uri uri;
		try {
			uri = saveImage(activity.getContentResolver(), bitmap);
		} catch (IOException e) {
			Logger.error(e.toString());
			Toast.makeText(activity, "图片保存失败，无法分享", Toast.LENGTH_SHORT).show();
			return null;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/png");
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		return intent;
	}

	private static Uri saveImage(ContentResolver resolver, Bitmap bitmap) throws IOException {
		ContentValues values = new ContentValues(2);
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "share_" + System.currentTimeMillis() + ".png");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		if (uri == null) {
			throw new IOException("MediaStore refused the image");
		}
		OutputStream out = resolver.openOutputStream(uri);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		return uri;
	}

	/**
	 * Returns a copy of the bitmap with the text, wrapped to the bitmap's width, in a white band
	 * below it. The text size is a 24th of the width.
	 */
	private static Bitmap drawFooter(Bitmap bitmap, String text) {
		int width = bitmap.getWidth();
		int padding = width / 24;
		TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(width / 24f);
		StaticLayout layout = new StaticLayout(text, paint, width - padding * 2,
				Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

		Bitmap result = Bitmap.createBitmap(width, bitmap.getHeight() + layout.getHeight() + padding * 2,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(bitmap, 0, 0, null);
		canvas.translate(padding, bitmap.getHeight() + padding);
		layout.draw(canvas);
		return result;
	}
}
