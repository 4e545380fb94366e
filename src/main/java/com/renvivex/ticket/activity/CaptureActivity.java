/*
 * Gets an image from the camera or the gallery, scales it down for the screen and shows it in a
 * crop view for upload. onCreate reserves a MediaStore row as the camera output target and starts
 * the picker chosen by the "origin" extra. The same number is used as the request code, and
 * onActivityResult uses it to choose the decoding path. Both paths decode twice, first reading
 * only the bounds and then a subsampled bitmap. Outside listeners reach the crop view, the dialog,
 * the loading view and the upload callback through the static accessors. onDestroy removes the
 * reserved media row.
 */
package com.renvivex.ticket.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.utils.IoUtils;
import com.renvivex.ticket.R;
import com.renvivex.ticket.ui.LoadingView;

import java.io.FileNotFoundException;
import java.io.InputStream;

import unnamed.AvatarUploadCallback;
import unnamed.AvatarUploadClickListener;
import unnamed.CaptureFinishListener;
import unnamed.ImageCropper;
import unnamed.JsonResultCallback;
import unnamed.Logger;
import unnamed.ResultDispatcher;
import unnamed.ScreenshotUtil;

public class CaptureActivity extends BaseActivity {
	
	private ImageCropper cropView = null;				// 图片裁剪、编辑视图          
	private Uri imageUri;								// 输出文件指向的Uri，是从媒体数据库中读取而来的，是一个形如"content://media/..."的数据
	private String imagePath;							// 需要上传的照片的路径
	private LoadingView loadingView;
	private ResultDispatcher confirmDialog;
	private DisplayMetrics metrics = new DisplayMetrics();
	private int type = 0;								// 目标图片类型
	/**
	 * Created along with the activity and handed out through getCaptureListener to the upload
	 * code.
	 */
	private JsonResultCallback captureListener = new AvatarUploadCallback(this);	// 照片上传处理回调对象
	
	/**
	 * 获取图片编辑、裁剪视图
	 * @param activity 拍照界面
	 * @return 图片编辑、裁剪视图
	 */
	public static ImageCropper getCropView(CaptureActivity activity) {
		return activity.cropView;
	}
	
	/**
	 * 设置需要上传的图片的路径。
	 * @param activity 拍照界面
	 * @param imagePath 需要上传的图片的路径
	 * @return 相同的图片路径
	 */
	public static String setImagePath(CaptureActivity activity, String imagePath) {
		activity.imagePath = imagePath;
		return imagePath;
	}
	
	/**
	 * 获取目标图片类型。
	 * @param activity 拍照界面
	 * @return 目标图片类型
	 */
	public static int getType(CaptureActivity activity) {
		return activity.type;
	}
	
	/**
	 * 获取确认弹窗。
	 * @param activity 拍照界面
	 * @return 确认弹窗
	 */
	public static ResultDispatcher getDialog(CaptureActivity activity) {
		return activity.confirmDialog;
	}
	
	/**
	 * 获取上传照片时，回调处理的对象。
	 * @param activity 拍照界面
	 * @return 上传照片时，回调处理的对象
	 */
	public static JsonResultCallback getCaptureListener(CaptureActivity activity) {
		return activity.captureListener;
	}
	
	/**
	 * 获取读取中视图
	 * @param activity 拍照界面
	 * @return 读取中视图
	 */
	public static LoadingView getLoadingView(CaptureActivity activity) {
		return activity.loadingView;
	}
	
	/**
	 * 获取需要上传的图片的路径。
	 * @param activity 拍照界面
	 * @return 需要上传的图片的路径
	 */
	public static String getImagePath(CaptureActivity activity) {
		return activity.imagePath;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		
		// 获取屏幕显示属性
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		// 初始化确认弹窗
		confirmDialog = new ResultDispatcher(this, this.getResources()
				.getString(R.string.qnak), this.getResources().getString(
				R.string.qnsk));
		
		int origin = getIntent().getIntExtra("origin", 0);		// 传入的origin，指定图片来源（0为拍照，1为选取图片）
		type = getIntent().getIntExtra("type", 0);
		
		// 初始化裁剪视图，并设置输出大小
		cropView = new ImageCropper(this, (FrameLayout) findViewById(R.id.capture_content));
		// The crop output is a square whose side is the screen width in pixels.
		cropView.setOutputSize(metrics.widthPixels, metrics.widthPixels);
		
		// 准备存储图片的Contentproider
		ContentValues values = new ContentValues(2);
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "temp");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		// The camera writes into this reserved row. The row is created for the gallery path as
		// well, and onDestroy deletes it in both cases.
		imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);		// 在此Contentprovider下插入内容，并返回指向媒体库中插入的这行数据的Uri
		
		// 启动拍摄，输出文件指向imageUri
		if (origin == 0) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			// The request code equals origin, so the result is handled by the requestCode 0 branch
			// of onActivityResult.
			startActivityForResult(intent, origin);
		} else if (origin == 1) {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(intent, origin);
		} else {
			// 关闭界面
			finish();
		}
		
		// 初始化读取加载视图
		loadingView = new LoadingView(this).attachToLayout(R.drawable.common_loading_white, (FrameLayout) findViewById(R.id.capture_root));
		
		// 取消按钮监听
		((Button) findViewById(R.id.capture_cancel)).setOnClickListener(new CaptureFinishListener(this));
		
		// 上传按钮监听
		((Button) findViewById(R.id.capture_submit)).setOnClickListener(new AvatarUploadClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == 0) {
				try {
					// 按屏幕宽度压缩原图
					// /先让inJustDecodeBounds为true，然后生成“空的”bitmap，这样占用的内存比较小
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					// With inJustDecodeBounds set, the decoder only fills outWidth and outHeight
					// and does not return a bitmap.
					Bitmap bitmap = decodeStream(imageUri, options);
					
					// insamplesize代表图像的缩放比例（就是位图本身的像素经过压缩后，和当前位图的像素的比值）
					options.inSampleSize = options.outWidth / metrics.widthPixels;
					options.inJustDecodeBounds = false;
					bitmap = decodeStream(imageUri, options);
					
					// 显示压缩过的照片
					cropView.setBitmap(bitmap);
				} catch (FileNotFoundException e) {
					Logger.error(e.toString());
					Toast.makeText(this, "获取图片失败!", Toast.LENGTH_LONG).show();
					setResult(RESULT_CANCELED);
					finish();
				}
			} else if (requestCode == 1) {
				Uri originUri = data.getData();
				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					decodeStream(originUri, options);
					// 采样后的面积不小于下方目标面积（屏幕面积的1.5倍）
					options.inSampleSize = (int) Math.sqrt(options.outWidth * (double) options.outHeight
							/ (1.5 * metrics.widthPixels * metrics.heightPixels));
					options.inJustDecodeBounds = false;
					Bitmap image = decodeStream(originUri, options);
					// A stream that cannot be decoded gives null, and the screen closes with
					// RESULT_CANCELED.
					if (image == null) {
						Toast.makeText(this, "获取图片失败!", Toast.LENGTH_LONG).show();
						setResult(RESULT_CANCELED);
						finish();
						return;
					}
					
					int widthPixels = metrics.widthPixels;
					// 目标高度为一个使得图片面积为屏幕面积1.5倍的值
					double specificHeight = Math.sqrt(metrics.heightPixels * (1.5 * widthPixels) * image.getHeight()
							/ image.getWidth());
					// The target height keeps the aspect ratio and makes the area 1.5 times the
					// screen's. For 4000x3000 on 1080x1920 it is about 1527 high and 2036 wide,
					// roughly 3,110,000 pixels.
					image = ScreenshotUtil.scaleBitmap(image, (float) (image.getWidth() * specificHeight / image.getHeight()),
							(float) specificHeight);
					
					// 显示压缩过的照片
					cropView.setBitmap(image);
				} catch (FileNotFoundException e) {
					Logger.error(e.toString());
					Toast.makeText(this, "获取图片失败!", Toast.LENGTH_LONG).show();
					setResult(RESULT_CANCELED);
					finish();
				}
			} else {
				// 取消拍摄
				setResult(RESULT_CANCELED);
				finish();
			}
		} else {
			// 取消拍摄
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// The row can be null if the insert in onCreate failed, so it is only deleted when it
		// exists.
		if (imageUri != null) {
			getContentResolver().delete(imageUri, null, null);
		}
		super.onDestroy();
	}

	/** Decodes what the uri holds with the given options and closes the stream. */
	private Bitmap decodeStream(Uri uri, BitmapFactory.Options options) throws FileNotFoundException {
		// openInputStream throws FileNotFoundException, which reaches the callers' catch blocks;
		// the finally block closes the stream even if decoding throws.
		InputStream in = getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			IoUtils.closeSilently(in);
		}
	}

	@Override
	protected int getBackButtonId() {
		return 0;
	}

	@Override
	protected boolean isGestureEnabled() {
		return false;
	}

}
