/*
 * Tests the settings screen's other rows, the share screen, push start and leaving the app, all
 * through Robolectric against the server that ServerTestBase starts. Each test begins from
 * SettingsJobsTest.freshStart, and most reach the settings screen through openConfig. Toasts are
 * checked by count or latest text, started screens are read from the shadow activity's intent
 * queue, and idle moves the main looper's clock to step past the app's timed windows. Some tests
 * set or read private static fields by reflection, so the values they check can only have been set
 * during that start.
 */
package com.renvivex.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvivex.ticket.R;
import com.renvivex.ticket.ServerTestBase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import unnamed.FeedbackActivity;
import unnamed.ServerConfig;
import unnamed.StyleRegistry;

/**
 * The settings screen's other rows (update, image cache, privacy, feedback, version, device id), the
 * share screen, push start and leaving the app.
 */
public class AboutShareExitJobsTest extends ServerTestBase {

	@Before
	public void startFresh() throws Exception {
		// The feedback and push tests call freshStart a second time, after changing state that the
		// app built next must see.
		SettingsJobsTest.freshStart();
	}

	/**
	 * The main screen must exist first, so this waits for its automatic login in startMain;
	 * startNext then builds the ConfigActivity that the click started.
	 */
	static ConfigActivity openConfig() throws InterruptedException {
		MainActivity main = startMain();
		main.findViewById(R.id.menu_functions_config).performClick();
		return startNext(main, ConfigActivity.class);
	}

	@Test
	public void checkForUpdatesAnswersNoUpdate() throws Exception {
		ConfigActivity config = openConfig();
		// Counted before the click so the check needs exactly one new toast, not just some earlier
		// one.
		int toasts = ShadowToast.shownToastCount();
		config.findViewById(R.id.config_checkupdate).performClick();
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals("", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Adds up the lengths of the entries directly in ImageLoader's disk cache directory; it does
	 * not descend into subdirectories.
	 */
	static long diskCacheBytes() {
		long size = 0;
		for (File file : ImageLoader.getInstance().getDiskCache().getDirectory().listFiles()) {
			size += file.length();
		}
		return size;
	}

	@Test
	public void clearImageCacheShowsSizeBeforeAndAfter() throws Exception {
		MainActivity main = startMain();
		// last[0] holds the size from the previous poll, and last[1] counts polls in a row where
		// the size stayed the same and was over 1 KB. Any change resets the count: 5000, 5000,
		// 5000 counts 1, 2, while 5000 then 6000 drops back to 0. With waitFor sleeping 20 ms per
		// poll, 25 steady polls means at least half a second with no new writes.
		long[] last = { -1, 0 };
		waitFor("the main screen's images on disk", () -> {
			long size = diskCacheBytes();
			last[1] = size == last[0] && size > 1024 ? last[1] + 1 : 0;
			last[0] = size;
			return last[1] >= 25;
		});
		main.findViewById(R.id.menu_functions_config).performClick();
		ConfigActivity config = startNext(main, ConfigActivity.class);
		long before = diskCacheBytes();
		TextView size = (TextView) config.findViewById(R.id.config_clearcache_size);
		// The label rounds up to the next whole unit. Above 1048576 bytes it shows whole MB plus
		// one, otherwise whole KB plus one, so 3000 bytes reads 3KB and 2,500,000 bytes reads 3MB.
		assertEquals(before > 1048576 ? before / 1048576 + 1 + "MB" : before / 1024 + 1 + "KB",
				size.getText().toString());

		config.findViewById(R.id.config_clearcache).performClick();
		// The freed amount is before / 1024, taken from the size measured just before the click,
		// with no unit after it.
		assertEquals("缓存清除成功，总共释放了" + before / 1024, ShadowToast.getTextOfLatestToast());
		long after = diskCacheBytes();
		// Less than 1 KB may stay behind after clearing, and the label then shows that raw byte
		// count without a unit.
		assertTrue(after < 1024);
		assertEquals(String.valueOf(after), size.getText().toString());
	}

	@Test
	public void privacyPageLoadsFromAppWebAndTellsWhenItDoesNotLoad() throws Exception {
		ConfigActivity config = openConfig();
		config.findViewById(R.id.config_privacy).performClick();
		PrivacyActivity privacy = startNext(config, PrivacyActivity.class);
		WebView web = (WebView) privacy.findViewById(R.id.privacy);
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals(config.getString(R.string.app_web) + "privacy.html", url);
		// Fetches the same URL directly to prove the served page carries the privacy policy title.
		String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(page, page.contains("隐私政策"));
		// Robolectric's WebView loads nothing, so the finish callback is called by hand; after
		// that, 6 s on the clock must pass with no new toast.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		int toasts = ShadowToast.shownToastCount();
		idle(6000);
		assertEquals("loaded: no error", toasts, ShadowToast.shownToastCount());

		// This second screen never gets the finish callback, so after the same 6 s its latest
		// toast must be common_network_error.
		config.findViewById(R.id.config_privacy).performClick();
		startNext(config, PrivacyActivity.class);
		idle(6000);
		assertEquals(config.getString(R.string.common_network_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedbackVersionNameAndDeviceIdAfterFiveTaps() throws Exception {
		// Set before the second freshStart, so the app built afterwards sees this id.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "a1b2c3d4");
		SettingsJobsTest.freshStart();
		ConfigActivity config = openConfig();
		config.findViewById(R.id.config_feedback).performClick();
		startNext(config, FeedbackActivity.class);
		String version = config.getPackageManager().getPackageInfo(config.getPackageName(), 0).versionName;
		assertEquals(version, ((TextView) config.findViewById(R.id.config_versionname)).getText().toString());

		int toasts = ShadowToast.shownToastCount();
		// Four quick taps, a 1.1 s pause, then one more tap must show no toast: the pause restarts
		// the count, so that tap is the first of a new run.
		for (int i = 0; i < 4; i++) {
			config.findViewById(R.id.config_logo).performClick();
		}
		idle(1100);
		config.findViewById(R.id.config_logo).performClick();
		assertEquals("a pause starts the count again", toasts, ShadowToast.shownToastCount());
		// Four more taps follow with no pause, making five in a row, and the fifth shows the
		// device id.
		for (int i = 0; i < 4; i++) {
			config.findViewById(R.id.config_logo).performClick();
		}
		assertEquals("deviceid: a1b2c3d4", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareScreenRatesInMarketAndSharesApp() throws Exception {
		MainActivity main = startMain();
		main.findViewById(R.id.menu_functions_share).performClick();
		ShareActivity share = startNext(main, ShareActivity.class);
		share.findViewById(R.id.share_gradebutton).performClick();
		// The rate button opens this package's store page by a market: URI.
		Intent rate = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=" + share.getPackageName(), rate.getDataString());

		ByteArrayOutputStream image = new ByteArrayOutputStream();
		// The stand-in media store numbers its rows: the app's image gets the number after this one.
		Uri row = share.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
		Uri imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				ContentUris.parseId(row) + 1);
		// Registering an output stream at the predicted Uri captures the bytes the app writes for
		// its image, so the test can decode them below.
		shadowOf(share.getContentResolver()).registerOutputStream(imageUri, image);
		share.findViewById(R.id.share_sharebutton).performClick();
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getType(), send.getType().startsWith("image/"));
		assertEquals(imageUri, send.getParcelableExtra(Intent.EXTRA_STREAM));
		Bitmap shared = BitmapFactory.decodeByteArray(image.toByteArray(), 0, image.size());
		Bitmap icon = BitmapFactory.decodeResource(share.getResources(), R.drawable.ic_launcher);
		// Only the width is compared, so a shared image taller than the icon still passes.
		assertEquals(icon.getWidth(), shared.getWidth());
		// The share click must also write an "event Share" line to the Analytics log tag.
		assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.equals("event Share")));
	}

	@Test
	public void appStartInitsPushWithDebugFlag() throws Exception {
		// started and debug are cleared before freshStart, so the values read afterwards were set
		// during that start.
		Field started = StyleRegistry.class.getDeclaredField("started");
		Field debug = StyleRegistry.class.getDeclaredField("debug");
		started.setAccessible(true);
		debug.setAccessible(true);
		started.set(null, false);
		debug.set(null, false);
		SettingsJobsTest.freshStart();
		assertTrue((Boolean) started.get(null));
		// The debug flag must equal the debug_jpush boolean resource.
		assertEquals(RuntimeEnvironment.getApplication().getResources().getBoolean(R.bool.debug_jpush),
				debug.get(null));
	}

	/**
	 * Sends both the down and the up event of one back press.
	 */
	static void back(MainActivity main) {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backTwiceOnMainScreenExitsApp() throws Exception {
		MainActivity main = startMain();
		main.findViewById(R.id.menu_functions_share).performClick();
		ShareActivity share = startNext(main, ShareActivity.class);
		int[] exitReply = { 0 };
		// Records the HTTP status of the exit.php reply on the main screen's client, so the end of
		// the test can confirm the exit request was answered.
		main.httpClient.addListener(response -> exitReply[0] = response.code, ServerConfig.serverUrl + "exit.php");

		back(main);
		assertEquals("再按一次返回键关闭程序", ShadowToast.getTextOfLatestToast());
		idle(1100);
		// After 1.1 s the second press only warns again, so the exiting press has to follow a
		// warning sooner than that.
		back(main);
		assertFalse("a second press after a pause only warns again", main.isFinishing());
		// System.exit would end the test JVM. This manager lets every permission through but turns
		// checkExit into a SecurityException carrying the status, and the third press, right after
		// the second warning, must raise it with 0.
		SecurityManager exitGuard = new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkPermission(Permission permission, Object context) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		};
		System.setSecurityManager(exitGuard);
		try {
			back(main);
			fail("the app did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Removed in finally so later tests run without it, even when the assertion fails.
			System.setSecurityManager(null);
		}
		assertTrue(main.isFinishing());
		// Both the main screen and the share screen started from it must be finishing, and
		// exit.php must still answer 200.
		assertTrue(share.isFinishing());
		waitFor("exit.php answered", () -> exitReply[0] == 200);
	}
}
