/*
 * Robolectric tests that drive the car maintenance store screens against the test server set up by
 * ServerTestBase. Each test may first write a CacheManager value that the app reads, such as the
 * image quality mode or the store flag. It then starts the main screen with a stored login and
 * taps the menu entry. awaitStart takes the matching intent from the activity's queue of started
 * screens and builds that screen, and openStore chains these steps; MaintainPriceTest reuses both.
 * cached() then looks through ImageLoader's memory cache to prove which picture size was actually
 * requested.
 */
package com.renvivex.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvivex.ticket.R;
import com.renvivex.ticket.ServerTestBase;
import com.renvivex.ticket.cache.entities.other.CacheCarMaintain;
import com.renvivex.ticket.cache.entities.user.CacheHasCarMaintain;
import com.renvivex.ticket.cache.entities.user.CacheImageSize;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import unnamed.CacheManager;

/**
 * The car maintenance store: opened from the main menu, the "no service" answer, the store's
 * details and a promotion with their image quality toggle and picture preview.
 */
public class MaintainStoreTest extends ServerTestBase {

	/** Waits until the activity has started a screen of the type, then builds that screen. */
	static <T extends Activity> T awaitStart(Activity from, Class<T> type) throws InterruptedException {
		// A one-element array, because the lambda cannot assign a local variable but can fill an
		// array slot.
		Intent[] found = new Intent[1];
		waitFor(type.getSimpleName(), () -> {
			// Intents of other types are taken off the queue and dropped. The loop stops as soon
			// as a match is found, so screens started after it stay queued for later checks.
			for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null;) {
				if (type.getName().equals(i.getComponent().getClassName())) {
					found[0] = i;
				}
			}
			// The condition is re-evaluated on every poll, and each poll reads any intents started
			// since the last one.
			return found[0] != null;
		});
		// setup() runs create, start and resume, so the returned screen has its views laid out and
		// its requests sent.
		return Robolectric.buildActivity(type, found[0]).setup().get();
	}

	/** Starts the app with a stored login and opens the maintenance store from the main menu. */
	static MaintainActivity openStore(String user, String password) throws InterruptedException {
		MainActivity main = startMain(user, password);
		main.findViewById(R.id.menu_functions_carmaintain).performClick();
		return awaitStart(main, MaintainActivity.class);
	}

	@Test
	public void openStoreFromMainMenu() throws Exception {
		// No CacheManager value is written before startMain here, so the menu's new-item mark is
		// checked against the value the app starts with.
		MainActivity main = startMain("13800000000", "123456");
		View newMark = main.findViewById(R.id.menu_functions_carmaintain_new);
		assertEquals(View.VISIBLE, newMark.getVisibility());

		main.findViewById(R.id.menu_functions_carmaintain).performClick();
		MaintainActivity store = awaitStart(main, MaintainActivity.class);
		String screen = visibleTexts(store.getWindow().getDecorView());
		// the name cut to 6 characters, the booking count, the promotions with their dates
		assertTrue(screen, screen.contains("常州途安汽车\n128\n专业汽车保养"));
		// Checks that the longer form of the name is not shown, which proves the cut to 6
		// characters actually happened.
		assertFalse(screen, screen.contains("常州途安汽车服务"));
		assertTrue(screen, screen.contains("冬季保养特惠\n机油机滤套餐立减80元\n2026.12.01\n免费洗车"));
		assertEquals("1", MaintainActivity.getStoreId(store));
		// Opening the store clears the cached flag, and the menu mark follows it by becoming
		// INVISIBLE rather than GONE.
		assertFalse(CacheManager.getInstance().getBoolean(CacheHasCarMaintain.class));
		assertEquals(View.INVISIBLE, newMark.getVisibility());
	}

	@Test
	public void storeWithoutServiceAnswersNoService() throws Exception {
		// Written before the app starts, so the store check begins from a stored 0 and the test
		// shows that the server's answer keeps it at 0.
		CacheManager.getInstance().set(CacheCarMaintain.class, 0);
		MainActivity main = startMain("13700000002", "111111");
		main.findViewById(R.id.menu_functions_carmaintain).performClick();
		waitFor("no service toast", () -> "暂无保养服务".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, CacheManager.getInstance().getInt(CacheCarMaintain.class).intValue());
		// Drains every started intent; none of them may be the store screen, because the only
		// result should be the toast.
		for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null;) {
			assertNotEquals(MaintainActivity.class.getName(), i.getComponent().getClassName());
		}
	}

	@Test
	public void storeDetailsToggleImageQualityAndPreviewPicture() throws Exception {
		// Quality mode 2 is set and the memory cache is cleared, so cached() sees only the
		// requests made by this test.
		CacheManager.getInstance().set(CacheImageSize.class, 2);
		ImageLoader.getInstance().clearMemoryCache();
		MaintainActivity store = openStore("13900000001", "654321");
		store.findViewById(R.id.maintain_store_description).performClick();
		MaintainStoreDetailActivity detail = awaitStart(store, MaintainStoreDetailActivity.class);
		String screen = visibleTexts(detail.getWindow().getDecorView());
		assertTrue(screen, screen.contains("常州途安汽车服务中心\n128\n"));
		assertTrue(screen, screen.contains("可同时保养12台车。\n配备四轮定位仪"));

		LinearLayout items = detail.findViewById(R.id.maintainstoredetail_items);
		ImageView front = items.getChildAt(0).findViewById(R.id.item_imageview);
		idle(100);
		waitFor("the first picture", () -> front.getDrawable() instanceof BitmapDrawable);
		// Worked example: with a width of 720, smooth mode asks for w/360/h/240, since (int)(720 /
		// 1.5) = 480 and 480 / 2 = 240. High quality asks for 720 by 480.
		int width = items.getWidth();
		// smooth mode (2) asks for half the width, height by the aspect 1.5
		assertTrue(cached("store1_front.jpg?imageView/1/w/" + width / 2 + "/h/" + (int) (width / 1.5) / 2));

		// The toggle switches the stored mode from 2 to 1 and rebuilds the item rows. For that
		// reason the first image view is looked up again as front2 instead of reusing front.
		detail.findViewById(R.id.maintainstoredetail_image_size).performClick();
		assertEquals(1, CacheManager.getInstance().getInt(CacheImageSize.class).intValue());
		assertEquals(2, items.getChildCount());
		ImageView front2 = items.getChildAt(0).findViewById(R.id.item_imageview);
		idle(100);
		waitFor("the picture in high quality", () -> front2.getDrawable() instanceof BitmapDrawable);
		assertTrue(cached("store1_front.jpg?imageView/1/w/" + width + "/h/" + (int) (width / 1.5)));

		// The preview gets the full picture path without the imageView size suffix used for the
		// list images.
		items.getChildAt(1).findViewById(R.id.item_imageview).performClick();
		PreviewActivity preview = awaitStart(detail, PreviewActivity.class);
		assertEquals(server.baseUrl() + "img/carstore/store1_workshop.jpg", preview.getIntent().getStringExtra("imagepath"));
		waitFor("the preview", () -> preview.getLoadingView().getVisibility() == View.GONE);
		// The preview has finished loading and has not closed itself, which shows that the image
		// path it was given could be loaded.
		assertFalse(preview.isFinishing());
	}

	@Test
	public void promotionShowsItsDetailsAndPreviewsPicture() throws Exception {
		// Here the test starts in mode 1, so the toggle below must flip it to 2; this is the
		// opposite direction to the store detail test.
		CacheManager.getInstance().set(CacheImageSize.class, 1);
		MaintainActivity store = openStore("13900000001", "654321");
		((LinearLayout) store.findViewById(R.id.maintain_storeactivity_list)).getChildAt(0).performClick();
		MaintainActivityActivity promotion = awaitStart(store, MaintainActivityActivity.class);
		String screen = visibleTexts(promotion.getWindow().getDecorView());
		assertTrue(screen, screen.contains("冬季保养特惠\n2026-12-01\n常州途安汽车服务中心\n活动期间到店"));
		assertTrue(screen, screen.contains("立减80元，并免费检测电瓶和防冻液。\n活动时间"));

		LinearLayout items = promotion.findViewById(R.id.maintainactivity_items);
		promotion.findViewById(R.id.maintainactivity_image_size).performClick();
		assertEquals(2, CacheManager.getInstance().getInt(CacheImageSize.class).intValue());
		assertEquals(2, items.getChildCount());

		// The promotion rows use the item_image id, not the item_imageview id used by the store
		// detail rows.
		ImageView second = items.getChildAt(1).findViewById(R.id.item_image);
		idle(100);
		waitFor("the second picture", () -> second.getDrawable() instanceof BitmapDrawable);
		second.performClick();
		PreviewActivity preview = awaitStart(promotion, PreviewActivity.class);
		assertEquals(server.baseUrl() + "img/carstore/act1_2.jpg", preview.getIntent().getStringExtra("imagepath"));
		waitFor("the preview", () -> preview.getLoadingView().getVisibility() == View.GONE);
	}

	private static boolean cached(String uriPart) {
		// A substring match, so the server base URL in front of the path and any extra text in the
		// cache key don't have to be known.
		for (String key : ImageLoader.getInstance().getMemoryCache().keys()) {
			if (key.contains(uriPart)) {
				return true;
			}
		}
		return false;
	}
}
