/*
 * Shows one content item after a loading animation. The item is loaded through ImageLoader, with
 * this activity as the ImageLoadingListener that drives the car animation and two sounds. The
 * SoundPool is built in onResume and released in onPause, so playback is only valid between them.
 * When a load completes, a ContentHandler message is posted no sooner than three seconds after the
 * start. It removes the current item from the cached JSON list, reports its id to the server,
 * updates CacheHasContent and the count, and slides the new content in. currentContent is supplied
 * from outside through setCurrentContent.
 */
package com.renvivex.ticket.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvivex.ticket.R;
import com.renvivex.ticket.cache.entities.user.CacheContents;
import com.renvivex.ticket.cache.entities.user.CacheHasContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.PostParser;
import unnamed.Clock;
import unnamed.Logger;
import unnamed.Request;
import unnamed.BitmapScaleCallback;
import unnamed.ContentCloseClickListener;
import unnamed.ContentNextClickListener;
import unnamed.ContentShareClickListener;
import unnamed.SlideOutAnimationListener;
import unnamed.ServerConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ContentActivity extends BaseActivity implements ImageLoadingListener {
	private SoundPool soundPool;
	/**
	 * Maps a raw sound resource id to the sample id that SoundPool.load returned; refilled on
	 * every onResume because onPause releases the pool.
	 */
	private HashMap<Integer, Integer> soundIds = new HashMap<Integer, Integer>();
	/**
	 * Stream ids returned by SoundPool.play, kept only so the looping loading sound and the
	 * one-shot loaded sound can be paused later.
	 */
	private int loadingStreamId, loadedStreamId;
	private ImageLoader requestManager = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;
	private LinearLayout animationLayout;
	private LinearLayout newContentLayout;
	private LinearLayout nullContentLayout;
	private ScrollView contentScroll;
	private ImageView contentImage;
	private LinearLayout animationCarLayout;
	private TextView animationHint;
	private Button nextButton;
	private Button shareButton;
	private TextView countText;
	/**
	 * Set from outside through setCurrentContent. The completion handler compares its "id" entry
	 * with each cached item, so by the time a load completes it must be non-null and carry an
	 * "id".
	 */
	private Map<String, Object> currentContent;
	private static final String HINT_HAS_CONTENT = "小违我这里有汽车小知识哦！\n快来震一震吧！";
	private static final String HINT_LOADED = "啊哦，快来看看震到什么？";
	private static final String HINT_NO_CONTENT = "小违今天震的浑身酥麻\n主人明天再来震吧！";
	private AnimationDrawable carAnimation;
	private ContentHandler handler = new ContentHandler();
	/**
	 * Taken from Clock.now when a load starts. onLoadingComplete treats the difference as seconds,
	 * comparing it with 3 and multiplying by 1000 to get milliseconds.
	 */
	private double loadStartTime;

	public static Map getCurrentContent(ContentActivity instance) {
		return instance.currentContent;
	}
	
	public static Map setCurrentContent(ContentActivity instance, Map currentContent) {
		instance.currentContent = currentContent;
		return currentContent;
	}
	
	public static ScrollView getScrollView(ContentActivity instance) {
		return instance.contentScroll;
	}
	
	public static LinearLayout getAnimationLayout(ContentActivity instance) {
		return instance.animationLayout;
	}
	
	public static TextView getAnimationHint(ContentActivity instance) {
		return instance.animationHint;
	}
	
	public static ImageView getContentImage(ContentActivity instance) {
		return instance.contentImage;
	}
	
	public static DisplayImageOptions getDisplayOptions(ContentActivity instance) {
		return instance.displayOptions;
	}
	
	public static ImageLoader getRequestManager(ContentActivity instance) {
		return instance.requestManager;
	}
	
	public static LinearLayout getNullContentLayout(ContentActivity instance) {
		return instance.nullContentLayout;
	}
	
	public static Button getNextButton(ContentActivity instance) {
		return instance.nextButton;
	}
	
	public static Button getShareButton(ContentActivity instance) {
		return instance.shareButton;
	}
	
	public static LinearLayout getNewContentLayout(ContentActivity instance) {
		return instance.newContentLayout;
	}
	
	@Override
	protected boolean isGestureEnabled() {
		return false;
	}

	@Override
	protected int getBackButtonId() {
		return R.id.content_close;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.content);
		super.onCreate(savedInstanceState);
		// Stretches the window to the full display width.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = getWindowManager().getDefaultDisplay().getWidth();
		getWindow().setAttributes(lp);
		displayOptions = new DisplayImageOptions.Builder()
				.displayer(new BitmapScaleCallback(this))
				.showImageOnLoading(R.drawable.content_null_icon)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.resetViewBeforeLoading(true)
				.build();
		((ImageButton)findViewById(R.id.content_close)).setOnClickListener(
				new ContentCloseClickListener(this)
		);
		animationLayout = (LinearLayout)findViewById(R.id.content_animation);
		animationCarLayout = (LinearLayout)findViewById(R.id.content_animation_car);
		carAnimation = (AnimationDrawable)animationCarLayout.getBackground();
		animationHint = (TextView)findViewById(R.id.content_animation_hint);
		newContentLayout = (LinearLayout)findViewById(R.id.content_new);
		nullContentLayout = (LinearLayout)findViewById(R.id.content_null);
		contentScroll = (ScrollView)findViewById(R.id.content_content);
		contentImage = (ImageView)findViewById(R.id.content_content_image);
		nextButton = (Button)findViewById(R.id.content_next);
		shareButton = (Button)findViewById(R.id.content_share);
		countText = (TextView)findViewById(R.id.content_count);
		nextButton.setOnClickListener(new ContentNextClickListener(this));
		shareButton.setOnClickListener(new ContentShareClickListener(this));
		// Both states show the animation layout and hide the new-content and scroll views. They
		// differ only in the empty-state layout, the hint text and whether next can be pressed;
		// share starts disabled either way.
		if (!cache.getBoolean(CacheHasContent.class)) {
			animationLayout.setVisibility(View.VISIBLE);
			newContentLayout.setVisibility(View.INVISIBLE);
			nullContentLayout.setVisibility(View.VISIBLE);
			contentScroll.setVisibility(View.INVISIBLE);
			animationHint.setText(HINT_NO_CONTENT);
			nextButton.setEnabled(false);
		} else {
			animationLayout.setVisibility(View.VISIBLE);
			newContentLayout.setVisibility(View.INVISIBLE);
			nullContentLayout.setVisibility(View.INVISIBLE);
			contentScroll.setVisibility(View.INVISIBLE);
			animationHint.setText(HINT_HAS_CONTENT);
			nextButton.setEnabled(true);
		}
		shareButton.setEnabled(false);
		// The count is the length of the cached contents JSON array, and it reads 0 if the string
		// does not parse.
		try {
			countText.setText(String.valueOf(
					new JSONArray(cache.getString(CacheContents.class)).length()
			));
		} catch (JSONException e) {
			countText.setText("0");
		}
		// Volume keys now adjust the music stream, the same stream the SoundPool plays on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Allows one stream at most; it is rebuilt on each resume because onPause releases the
		// previous pool.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		soundIds.put(
				R.raw.content_loading,
				soundPool.load(this, R.raw.content_loading, 1)
				);
		soundIds.put(
				R.raw.content_loaded,
				soundPool.load(this, R.raw.content_loaded, 1)
				);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Drops a pending completion message, so handleMessage, which plays through the pool, does
		// not run after the pool is released.
		handler.removeMessages(0);
		if (soundPool != null) {
			soundPool.release();
		}
	}
	
	@Override
	protected int getFinishEnterAnim() {
		return R.anim.cbs_fade_in_short;
	}

	@Override
	protected int getFinishExitAnim() {
		return R.anim.content_scale_out_topright;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		loadStartTime = Clock.now();
		carAnimation.start();
		// Silences any loaded sound left from the previous item, then loops the loading sound
		// (loop -1) until a failure, cancel or completion pauses it.
		soundPool.pause(loadedStreamId);
		loadingStreamId = soundPool.play(soundIds.get(R.raw.content_loading), 1, 1, 0, -1, 1);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		carAnimation.stop();
		Toast.makeText(this, "车震加载失败，请重试", Toast.LENGTH_LONG).show();
		// Re-enables next so a failed load can be retried; the animation and loading sound are
		// stopped here because the handler never runs for a failure.
		nextButton.setEnabled(true);
		soundPool.pause(loadingStreamId);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		double loadEndTime = Clock.now();
		// keep the loading animation running for at least three seconds
		if (loadEndTime - loadStartTime < 3) {
			// Example: a load that took 1.2 seconds posts the message after 3000 - 1200 = 1800 ms,
			// while a load of 3 seconds or more posts it at once.
			handler.sendEmptyMessageDelayed(
					0,
					(long)(3000 - 1000*(loadEndTime - loadStartTime))
					);
		} else {
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		soundPool.pause(loadingStreamId);
	}

	/**
	 * Built with no looper argument during activity construction, so it runs on the thread that
	 * created the activity. Message 0 is the only one sent, and it completes a load.
	 */
	public class ContentHandler extends Handler {
		public final ContentActivity activity = ContentActivity.this;

		private ContentHandler() {}

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Starts empty so that a parse failure leaves an empty list; the count then shows 0
			// and CacheHasContent becomes false.
			List<Map<String, Object>> contents = new ArrayList<Map<String, Object>>();
			try {
				contents = PostParser.toList(
						new JSONArray(
								cache.getString(CacheContents.class)
								)
						);
			} catch (JSONException e) {
				Logger.error(e.toString());
			}
			if (contents != null && contents.size() > 0) {
				Map<String, Object> contentToDelete = null;
				// Only the first item whose "id" equals the current content's id is removed. If
				// none matches, the cache is not rewritten and no request is sent.
				for (Map<String, Object> item : contents) {
					if (
							item.get("id").equals(getCurrentContent(ContentActivity.this).get("id"))
							) {
							contentToDelete = item;
							break;
					}
				}
				if (contentToDelete != null) {
					contents.remove(contentToDelete);
					// The shortened list is written back first, so the count set below already
					// excludes the item just shown.
					cache.set(
							CacheContents.class,
							PostParser.serialize(contents).toString()
							);
					// Reports the shown item's id to readcontent.php under the server base URL.
					// The request goes through the base class's httpClient, and no response is
					// handled here.
					Request readRequest = new Request(
							ServerConfig.serverUrl + "2/readcontent.php"
							);
					readRequest.params.put(
							"id",
							contentToDelete.get("id").toString()
							);
					httpClient.execute(readRequest);
				}
			}
			boolean newhasContent = false;
			if (contents.size() > 0) {
				newhasContent = true;
			} else {
				newhasContent = false;
			}
			// The XOR is true only when the stored flag and the new value differ, so the key is
			// written only on a change. For example, a stored true with two items left writes
			// nothing.
			if (cache.getBoolean(CacheHasContent.class) ^ newhasContent) {
				cache.set(CacheHasContent.class, newhasContent);
			}
			carAnimation.stop();
			countText.setText(String.valueOf(contents.size()));
			soundPool.pause(loadingStreamId);
			// Plays the loaded sound once (loop 0), after the loading loop has been paused.
			loadedStreamId = soundPool.play(soundIds.get(R.raw.content_loaded), 1, 1, 0, 0, 1);
			getAnimationHint(ContentActivity.this).setText(HINT_LOADED);
			// Returns to the top so the new item is read from its start. Then the new-content
			// layout slides in from the right, with a SlideOutAnimationListener built on this
			// handler.
			getScrollView(ContentActivity.this).scrollTo(0, 0);
			Animation anim = AnimationUtils.loadAnimation(ContentActivity.this, com.renvivex.ticket.R.anim.cbs_slide_in_right);
			anim.setAnimationListener(new SlideOutAnimationListener(this));
			getNewContentLayout(ContentActivity.this).startAnimation(anim);
		}
	}
}
