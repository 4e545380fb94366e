/*
 * Robolectric tests cover the settings screen's switches, the MIUI permission guide and the
 * score-statistics switch, each against the test server after freshStart resets the app.
 * freshStart closes and deletes the cache database and clears the static instance fields of three
 * singletons by reflection. It then destroys the image loader and runs the application's onCreate
 * again, so each test sees a fresh install. Switches are driven by real down and up touch events.
 * Their state is read from background drawable ids, from the server's login reply and, for
 * notifications, from the push tags held in StyleRegistry.
 */
package com.renvivex.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvivex.ticket.CBSApplication;
import com.renvivex.ticket.R;
import com.renvivex.ticket.ServerTestBase;
import com.renvivex.ticket.cache.entities.other.CacheIsMIUI;
import com.renvivex.ticket.cache.entities.other.CacheIsMIUIChecked;
import com.renvivex.ticket.cache.entities.other.CacheIsSummaryHelp;
import com.renvivex.ticket.cache.entities.user.CacheIsNotify;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import unnamed.CacheDatabase;
import unnamed.CacheManager;
import unnamed.ServerConfig;
import unnamed.StyleRegistry;

/**
 * Settings: the switches of the settings screen, the MIUI guide and the score-statistics switch.
 */
public class SettingsJobsTest extends ServerTestBase {

	/** Each test starts the app as on a fresh install: a new cache database, cache and client. */
	@Before
	public void startFresh() throws Exception {
		freshStart();
	}

	/** Leaves no MIUI device behind for the tests that follow. */
	@After
	public void leaveFresh() throws Exception {
		// System properties are reset before freshStart, so the rebuilt app no longer detects
		// MIUI.
		ShadowSystemProperties.reset();
		freshStart();
	}

	static void freshStart() throws Exception {
		CBSApplication app = (CBSApplication) RuntimeEnvironment.getApplication();
		// The database is closed before its file is deleted, and the singletons are cleared
		// afterwards, so the next getInstance builds new ones on a new file.
		CacheDatabase.getInstance().close();
		app.deleteDatabase("data.cache");
		for (Class<?> type : new Class<?>[] { CacheDatabase.class, CacheManager.class, ServerConfig.class }) {
			// Each of the three classes needs a static field named instance, and setting it to
			// null makes the next access create a new one.
			Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		// The image loader is a singleton as well, and destroying it lets onCreate configure it
		// afresh.
		ImageLoader.getInstance().destroy();
		app.onCreate();
	}

	/** A finger lifted from the view, as the switches' touch listeners read it. */
	static void touch(Activity activity, int id) {
		View view = activity.findViewById(id);
		long now = SystemClock.uptimeMillis();
		// Both events land at point (1,1) inside the view, 50 ms apart, so a listener that acts on
		// ACTION_UP sees a complete tap.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	static int background(Activity activity, int id) {
		// A switch shows its state only through its background drawable, read back here as a
		// resource id.
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/** A flag of the user as the server keeps it: the server's login reply for that user. */
	static boolean serverFlag(String username, String password, String flag) {
		try {
			// A failed login gives null, and getBoolean then throws, which is reported as an
			// AssertionError.
			return serverUser(username, password).getBoolean(flag);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@SuppressWarnings("unchecked")
	static Set<String> pushTags() throws Exception {
		// The push tags are a private static set read by reflection, and the same set object is
		// returned each time.
		Field tags = StyleRegistry.class.getDeclaredField("tags");
		tags.setAccessible(true);
		return (Set<String>) tags.get(null);
	}

	@Test
	public void settingsSwitchesChangeServerFlagsAndNotificationSetsPushTag() throws Exception {
		String user = "13900000001", password = "654321";
		MainActivity main = startMain(user, password);
		View menuHint = main.findViewById(R.id.menu_functions_config_hint);
		// With every reminder on, the menu hint stays hidden.
		assertEquals(View.INVISIBLE, menuHint.getVisibility());
		// Notifications start on, so their push tag is already set after login.
		assertEquals(Set.of("notification"), pushTags());
		main.findViewById(R.id.menu_functions_config).performClick();
		ConfigActivity config = startNext(main, ConfigActivity.class);
		assertNull("no MIUI block off MIUI", config.findViewById(R.id.config_miui_hint));
		// config_switcher_6 is the drawable of a switch that is on, and config_switcher_off that
		// of one turned off.
		assertEquals(R.drawable.config_switcher_6, background(config, R.id.config_isnotify));

		touch(config, R.id.config_isnotify);
		waitFor("notify off at the server", () -> !serverFlag(user, password, "isnotify"));
		assertEquals(R.drawable.config_switcher_off, background(config, R.id.config_isnotify));
		// Turning off one reminder leaves the hint hidden, and the hint shows only once SMS is off
		// too.
		assertEquals(View.INVISIBLE, menuHint.getVisibility());
		touch(config, R.id.config_issms);
		waitFor("SMS off at the server", () -> !serverFlag(user, password, "issms"));
		assertEquals(View.VISIBLE, config.findViewById(R.id.config_isnosms).getVisibility());
		assertEquals("both reminders off: the menu hints", View.VISIBLE, menuHint.getVisibility());

		touch(config, R.id.config_isnotification);
		waitFor("notification off at the server", () -> !serverFlag(user, password, "isnotification"));
		assertEquals(R.drawable.config_switcher_off, background(config, R.id.config_isnotification));
		// Turning notification off removes its push tag, and turning it back on adds the tag
		// again.
		assertTrue(pushTags().isEmpty());
		touch(config, R.id.config_isnotification);
		waitFor("notification on at the server", () -> serverFlag(user, password, "isnotification"));
		assertEquals(Set.of("notification"), pushTags());

		touch(config, R.id.config_issms);
		waitFor("SMS on at the server", () -> serverFlag(user, password, "issms"));
		assertEquals(View.INVISIBLE, config.findViewById(R.id.config_isnosms).getVisibility());
		assertEquals(View.INVISIBLE, menuHint.getVisibility());
		// isnotify stays off through all the later switches.
		assertFalse("still off", serverFlag(user, password, "isnotify"));
	}

	@Test
	public void settingsSwitchOfUnregisteredUserOpensLogin() throws Exception {
		MainActivity main = startMain();
		main.findViewById(R.id.menu_functions_config).performClick();
		ConfigActivity config = startNext(main, ConfigActivity.class);
		touch(config, R.id.config_issms);
		// A guest's touch opens login and leaves the switch drawn as before.
		startNext(config, LoginActivity.class);
		assertEquals(R.drawable.config_switcher_6, background(config, R.id.config_issms));
	}

	@Test
	public void miuiDeviceAsksForMiuiReminderUntilGuideIsConfirmed() throws Exception {
		// Faking a MIUI version property and then restarting makes the app detect a MIUI device
		// from a fresh install.
		ShadowSystemProperties.override("ro.miui.ui.version.name", "V125");
		freshStart();
		MainActivity main = startMain("13700000002", "111111");
		assertTrue(CacheManager.getInstance().getBoolean(CacheIsMIUI.class));
		assertFalse(CacheManager.getInstance().getBoolean(CacheIsMIUIChecked.class));
		View menuHint = main.findViewById(R.id.menu_functions_config_hint);
		assertEquals("reminders on, but MIUI not checked", View.VISIBLE, menuHint.getVisibility());
		main.findViewById(R.id.menu_functions_config).performClick();
		ConfigActivity config = startNext(main, ConfigActivity.class);
		TextView miuiHint = (TextView) config.findViewById(R.id.config_miui_hint);
		assertEquals("请开启MIUI的提醒权限", miuiHint.getText().toString());
		// Until the guide is confirmed, the notify switch is disabled and drawn with
		// config_switcher_1.
		assertFalse(config.findViewById(R.id.config_isnotify).isEnabled());
		assertEquals(R.drawable.config_switcher_1, background(config, R.id.config_isnotify));

		touch(config, R.id.config_isnotify);
		assertTrue("a disabled switch stays", CacheManager.getInstance().getBoolean(CacheIsNotify.class));

		config.findViewById(R.id.config_miui_check).performClick();
		// peek leaves the intent queued for startNext, and it is kept so results can be sent back
		// for it.
		Intent request = shadowOf(config).peekNextStartedActivity();
		MIUIActivity guide = startNext(config, MIUIActivity.class);
		guide.findViewById(R.id.miui_close).performClick();
		assertTrue(guide.isFinishing());
		// Both results are RESULT_CANCELED, yet the hint changes only after confirming, so the
		// screen goes by the cached checked flag rather than by the result code.
		shadowOf(config).receiveResult(request, Activity.RESULT_CANCELED, null);
		assertEquals("closed, not confirmed", "请开启MIUI的提醒权限", miuiHint.getText().toString());

		config.findViewById(R.id.config_miui_background).performClick();
		guide = startNext(config, MIUIActivity.class);
		FrameLayout pages = (FrameLayout) guide.findViewById(R.id.miui_content);
		// Idling a second lets the guide lay out its pages before they are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("the guide's pages", 6, pages.getChildCount());
		int[] images = { R.drawable.miui_content_1, R.drawable.miui_content_2, R.drawable.miui_content_3,
				R.drawable.miui_content_4, R.drawable.miui_content_5 };
		for (int image : images) {
			assertEquals(image, shownPage(pages));
			// A swipe of -200 pixels moves to the next page, and after the last page it stays put.
			swipe(pages, -200);
		}
		assertEquals("no page after the last", R.drawable.miui_content_5, shownPage(pages));
		swipe(pages, 200);
		assertEquals(R.drawable.miui_content_4, shownPage(pages));
		// A 50-pixel swipe is too short to change the page.
		swipe(pages, -50);
		assertEquals("a short swipe stays", R.drawable.miui_content_4, shownPage(pages));

		guide.findViewById(R.id.miui_confirm).performClick();
		assertTrue(guide.isFinishing());
		assertTrue(CacheManager.getInstance().getBoolean(CacheIsMIUIChecked.class));
		shadowOf(config).receiveResult(request, Activity.RESULT_CANCELED, null);
		assertEquals("MIUI提醒已开启", miuiHint.getText().toString());
		assertTrue(config.findViewById(R.id.config_isnotify).isEnabled());
		assertEquals(R.drawable.config_switcher_6, background(config, R.id.config_isnotify));
		assertEquals(View.INVISIBLE, menuHint.getVisibility());
		// Empties the queue of started activities, so the check below sees only what the next
		// click starts.
		while (shadowOf(config).getNextStartedActivity() != null) {
		}
		config.findViewById(R.id.config_miui_background).performClick();
		assertNull("checked: no guide again", shadowOf(config).getNextStartedActivity());
	}

	/** The guide image filling the page. */
	static int shownPage(FrameLayout pages) {
		for (int i = 0; i < pages.getChildCount(); i++) {
			ImageView image = (ImageView) pages.getChildAt(i);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) image.getLayoutParams();
			// The shown page is the visible image with no left margin and the container's full
			// width, and 0 is returned when there is none.
			if (image.getVisibility() == View.VISIBLE && params.leftMargin == 0 && params.width == pages.getWidth()) {
				return shadowOf(image.getDrawable()).getCreatedFromResId();
			}
		}
		return 0;
	}

	static void swipe(View view, float distance) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 100, 0));
		// The finger moves halfway and then lifts at the full distance from x 300, so a negative
		// distance swipes to the left.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 300 + distance / 2, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 300 + distance, 100, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void scoreStatisticsSwitchHidesAndShowsScoreOnMainScreen() throws Exception {
		String user = "13800000000", password = "123456";
		MainActivity main = startMain(user, password);
		TextView score = (TextView) main.findViewById(R.id.main_content_summary_score);
		// Waits until the score is neither empty nor 0, that is until it has loaded.
		waitFor("the car's tickets", () -> !score.getText().toString().equals("0")
				&& !score.getText().toString().isEmpty());
		String shown = score.getText().toString();
		main.findViewById(R.id.main_content_summary).performClick();
		SummaryHelperActivity helper = startNext(main, SummaryHelperActivity.class);
		// Opening the helper sets the cached summary-help flag.
		assertTrue(CacheManager.getInstance().getBoolean(CacheIsSummaryHelp.class));

		touch(helper, R.id.summaryhelper_config);
		waitFor("statistics off at the server", () -> !serverFlag(user, password, "isscorestatistics"));
		waitFor("score hidden", () -> score.getText().toString().equals("0"));
		// No visible text may show a nonzero digit before the points unit.
		assertFalse(visibleTexts(main.getWindow().getDecorView()).matches("(?s).*[1-9] 分.*"));
		assertEquals(R.drawable.config_switcher_off, background(helper, R.id.summaryhelper_config));

		touch(helper, R.id.summaryhelper_config);
		waitFor("statistics on at the server", () -> serverFlag(user, password, "isscorestatistics"));
		// Turning statistics back on brings back exactly the score shown before.
		waitFor("score shown", () -> score.getText().toString().equals(shown));
		assertNotEquals("0", shown);
		long now = SystemClock.uptimeMillis();
		// The tap at (5,5) goes to the helper's window beside the switch, and it finishes the
		// page.
		helper.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		helper.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		assertTrue("a tap beside the switch closes the page", helper.isFinishing());
	}
}
