/*
 * Provides the shared helpers and tests for the main screen's ticket list, car management and the
 * ticket detail, run through Robolectric against the HTTP server from ServerTestBase. The helpers
 * log the app in and wait for its current car, query the server directly on a session of their own
 * to read or change state as another device would, advance the looper clock while waiting, capture
 * toasts and share intents, and list ticket rows. Each test acts in the app, then checks its
 * views, its local caches (CacheManager, CacheDatabase) and the server's view of the same data.
 */
package com.renvivex.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.renvivex.ticket.R;
import com.renvivex.ticket.ServerTestBase;
import com.renvivex.ticket.cache.entities.user.CacheCurCarId;
import com.renvivex.ticket.cache.entities.user.CacheIsLogin;
import com.renvivex.ticket.cache.entities.user.CachePassword;
import com.renvivex.ticket.cache.entities.user.CacheUserName;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.CacheDatabase;
import unnamed.CacheManager;

/** Tickets, cars and the ticket detail; each test leaves 13800000000 with 苏D12345 (current), 苏DA8Z66. */
public class CarTicketsTest extends ServerTestBase {

	static MainActivity login(String user, String password, String plate) throws Exception {
		// Once startMain has brought up the main screen, the wait ends when the header shows the
		// plate after its own prefix, for example "苏D 苏D12345".
		MainActivity main = startMain(user, password);
		waitFor("current car", () -> text(main, R.id.main_header_carnumber).equals("苏D " + plate));
		return main;
	}

	static MainActivity login(String plate) throws Exception {
		return login("13800000000", "123456", plate);
	}

	/** Asks the stand-in as a user on a session of its own (another device). */
	static JSONObject ask(String user, String password, String path) {
		// The session id is jobs14 followed by the user, so each user gets one session apart from
		// the app's; it logs in before every request, so the path that follows always runs as that
		// user.
		call("jobs14" + user, "2/login.php?username=" + user + "&password=" + password);
		return json(call("jobs14" + user, path));
	}

	static JSONObject ask(String path) {
		return ask("13800000000", "123456", path);
	}

	static JSONObject loginReply() {
		return serverUser("13800000000", "123456");
	}

	/**
	 * Turns the checked JSONException into an unchecked one, so the helper can be used inside
	 * BooleanSupplier lambdas, which cannot throw checked exceptions.
	 */
	static JSONObject json(String text) {
		try {
			return new JSONObject(text);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	static String call(String sid, String path) {
		try {
			// A plain GET on the server's base URL with the session cookie; the whole body is read
			// as UTF-8, and an IOException becomes unchecked for the same reason as in json.
			java.net.URLConnection c = new URL(server.baseUrl() + path).openConnection();
			c.setRequestProperty("Cookie", "SID=" + sid);
			try (InputStream in = c.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	static String addCar(String plate, String engine) {
		// Only the plate is URL-encoded because it holds non-ASCII characters; the engine number
		// is sent as it is.
		return "ticket/1/car/add.php?carnumber=" + URLEncoder.encode(plate, StandardCharsets.UTF_8) + "&enginenumber=" + engine;
	}

	/** The car's ticket at that place in the server's list (seed order). */
	static JSONObject serverTicket(int carId, int index) {
		// Lists the car's tickets as the main account and picks one by index in the server's
		// order; an index past the end yields null.
		return ask("ticket/1/info/list.php?carid=" + carId).optJSONObject("result").optJSONArray("tickets").optJSONObject(index);
	}

	/** Runs the main looper's clock on until the condition holds. */
	static void waitClock(String what, BooleanSupplier condition) throws Exception {
		// Every poll advances the main looper's clock by 50 ms, so delayed posts and animations
		// run between checks.
		waitFor(what, () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return condition.getAsBoolean();
		});
	}

	static String clickForToast(View view) throws Exception {
		// The reset comes first so that an earlier toast cannot satisfy the wait; the text
		// returned is the latest toast once one exists.
		ShadowToast.reset();
		view.performClick();
		waitFor("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** The ACTION_SEND (with an image) in the share dialog the screen opened last. */
	static Intent shared(Activity a) {
		// Takes the next started activity, so anything started earlier must be drained first or it
		// is read instead.
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM) != null);
		return send;
	}

	static void drain(Activity a) {
		// Empties the queue of started activities, so the next read sees only what starts
		// afterwards.
		while (shadowOf(a).getNextStartedActivity() != null) {
		}
	}

	static List<View> rows(MainActivity main) {
		ViewGroup list = (ViewGroup) main.findViewById(R.id.main_content_tickets_unprocessed);
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < list.getChildCount(); i++) {
			// Only children holding the item background count as rows, so list indices follow
			// ticket order.
			if (list.getChildAt(i).findViewById(R.id.main_content_tickets_item_background) != null) {
				rows.add(list.getChildAt(i));
			}
		}
		return rows;
	}

	@Test
	public void mainScreenTicketsPullToRefreshAndOpeningOneMarksItRead() throws Exception {
		MainActivity main = login("苏D12345");
		int carId = CacheManager.getInstance().getInt(CacheCurCarId.class);
		// For 苏D12345 the summary shows two unprocessed tickets, 350 in fines and 6 points.
		assertEquals("2", text(main, R.id.main_content_summary_unprocessed));
		assertEquals("350", text(main, R.id.main_content_summary_money));
		assertEquals("6", text(main, R.id.main_content_summary_score));
		assertTrue(text(rows(main).get(1), R.id.main_content_tickets_item_location).contains("和平北路与北大街交叉口"));
		assertEquals(View.VISIBLE, rows(main).get(1).findViewById(R.id.main_content_tickets_item_new).getVisibility());

		// read on another device: the pull to refresh brings the server's state
		ask("2/readticket.php?id=1002");
		// The refresh listener is called directly with the scroll view, as a pull would; the
		// second row's new badge must then follow the server's read state.
		ShadowToast.reset();
		MainActivity.getRefreshListener(main).onRefresh(MainActivity.getScrollView(main));
		waitClock("refresh", () -> "刷新成功".equals(ShadowToast.getTextOfLatestToast())
				&& rows(main).get(1).findViewById(R.id.main_content_tickets_item_new).getVisibility() == View.GONE);

		// opening the last unread one tells the server, opens its detail and clears the car's dot
		assertEquals(0, serverTicket(carId, 0).optInt("isread"));
		View carDot = main.findViewById(R.id.menu_cars).findViewById(R.id.menu_cars_item_new);
		assertEquals(View.VISIBLE, carDot.getVisibility());
		// Earlier starts are dropped, so the next started activity is the ticket detail.
		drain(main);
		rows(main).get(0).findViewById(R.id.main_content_tickets_item_background).performClick();
		// Row 0 is ticket 1001, handed to the detail in the ticketid extra.
		assertEquals(1001, startNext(main, TicketDetailActivity.class).getIntent().getIntExtra("ticketid", 0));
		// The local database marks the ticket read and clears the car's hasnew right away, before
		// the server side is polled below.
		assertEquals("1", CacheDatabase.getInstance().getTicket(1001).get("isread").toString());
		assertEquals("0", CacheDatabase.getInstance().getCar(carId).get("hasnew").toString());
		// isShown is false when the dot or any of its ancestors is not visible.
		assertFalse(main.findViewById(R.id.menu_cars).findViewById(R.id.menu_cars_item_new).isShown());
		waitFor("read on the server", () -> serverTicket(carId, 0).optInt("isread") == 1);
	}

	@Test
	public void addCarByPlateAndEngineNumberWithItsMistakes() throws Exception {
		// a password changed elsewhere: the automatic login fails and the screen refuses to add
		CacheManager.getInstance().set(CacheUserName.class, "13700000002");
		CacheManager.getInstance().set(CachePassword.class, "123456");
		// Setup starts the automatic login with the saved credentials, which the server refuses.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor("login refused", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		main.findViewById(R.id.menu_header_add).performClick();
		AddCarActivity refused = startNext(main, AddCarActivity.class);
		// While no login has succeeded, the add button answers with this toast instead of sending
		// the car.
		assertEquals("正在登陆中，请稍后", clickForToast(refused.findViewById(R.id.addcar_addcar)));

		// The wait on the cached login flag shows that a login with the corrected password
		// succeeded before any add is tried.
		CacheManager.getInstance().set(CachePassword.class, "111111");
		main.findViewById(R.id.menu_header_add).performClick();
		AddCarActivity add = startNext(main, AddCarActivity.class);
		waitFor("login", () -> CacheManager.getInstance().getBoolean(CacheIsLogin.class));
		EditText plate = (EditText) add.findViewById(R.id.addcar_carnumber);
		EditText engine = (EditText) add.findViewById(R.id.addcar_enginenumber);
		View button = add.findViewById(R.id.addcar_addcar);
		// Each row holds a plate, an engine number and the expected toast: a plate too short, an
		// empty engine number, an unknown plate and a wrong engine number.
		String[][] mistakes = { { "苏D6N", "E2025061", "车牌号长度不足" }, { "苏D6N321", "", "发动机号不能为空" },
				{ "苏D77777", "E2025061", "车牌号不正确，或暂无该车的信息" }, { "苏D6N321", "E0000000", "发动机号与车牌号不符" } };
		for (String[] m : mistakes) {
			plate.setText(m[0]);
			engine.setText(m[1]);
			(m[2].startsWith("车牌号") ? engine : plate).requestFocus();
			assertEquals(m[2], clickForToast(button));
			assertTrue(m[2], (m[2].startsWith("车牌号") ? plate : engine).hasFocus());
		}
		add.findViewById(R.id.addcar_credentials).performClick();
		startNext(add, CredentialsActivity.class);

		// The plate 苏D6N321 from the last mistake row stays; with the right engine number the car
		// is added, the screen finishes, and the main screen makes that car current.
		engine.setText("E2025061");
		button.performClick();
		waitFor("added", add::isFinishing);
		waitFor("the new car", () -> text(main, R.id.main_header_carnumber).equals("苏D 苏D6N321"));
		assertEquals("150", text(main, R.id.main_content_summary_money));
		// This account has no other car, so the menu lists only the new one.
		assertEquals("苏D6N321\n", visibleTexts(main.findViewById(R.id.menu_cars)));
	}

	@Test
	public void ticketWithoutAPlaceIsNotSharedAndItsCarIsEditedAndDeletedInEditMode() throws Exception {
		// The car is added on the server as the main account before the app logs in, so the login
		// brings it with a ticket that has no place.
		ask(addCar("苏D5K808", "G5550808"));
		MainActivity main = login("苏D5K808");
		rows(main).get(0).findViewById(R.id.main_content_tickets_item_background).performClick();
		TicketDetailActivity detail = startNext(main, TicketDetailActivity.class);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.ticketdetail_content_noinfo).getVisibility());
		// Drained so the check after the share press proves no share dialog was started.
		drain(detail);
		assertEquals("信息不完整，无法分享该违章", clickForToast(detail.findViewById(R.id.ticketdetail_header_share)));
		assertEquals(null, shadowOf(detail).getNextStartedActivity());

		ViewGroup menuCars = (ViewGroup) main.findViewById(R.id.menu_cars);
		// Child 1 is the 苏D5K808 row, which the edit and delete below act on.
		View first = menuCars.getChildAt(1);
		assertEquals("苏D12345\n苏D5K808\n苏DA8Z66\n", visibleTexts(menuCars));
		drain(main); // outside edit mode the row's buttons do nothing
		first.findViewById(R.id.menu_cars_item_opts_edit).performClick();
		first.findViewById(R.id.menu_cars_item_opts_delete).performClick();
		assertEquals(null, shadowOf(main).getNextStartedActivity());

		main.findViewById(R.id.menu_header_edit).performClick();
		// The header edit button shows each row's options through a clock-driven change, hence
		// waitClock.
		waitClock("edit mode", () -> first.findViewById(R.id.menu_cars_item_opts).getVisibility() == View.VISIBLE);
		first.findViewById(R.id.menu_cars_item_opts_edit).performClick();
		AddCarActivity edit = startNext(main, AddCarActivity.class);
		assertEquals("修改车辆", text(edit, R.id.addcar_header_title));
		EditText plate = (EditText) edit.findViewById(R.id.addcar_carnumber);
		// When editing, the plate cannot be changed; only the engine number can.
		assertFalse(plate.isEnabled());
		assertEquals("苏D5K808", plate.getText().toString());
		EditText engine = (EditText) edit.findViewById(R.id.addcar_enginenumber);
		assertEquals("G5550808", engine.getText().toString());
		engine.setText("G5550809");
		assertEquals("发动机号与车牌号不符", clickForToast(edit.findViewById(R.id.addcar_addcar)));
		// The lower-case g5550808 is accepted for G5550808, while G5550809 was refused, so the
		// engine check ignores case.
		engine.setText("g5550808");
		edit.findViewById(R.id.addcar_addcar).performClick();
		waitFor("saved", edit::isFinishing);

		// The row's tag is a map of the car's fields; its id is read before the delete removes the
		// row.
		int carId = Integer.parseInt(((Map<?, ?>) first.getTag()).get("id").toString());
		first.findViewById(R.id.menu_cars_item_opts_delete).performClick();
		// Confirms the delete dialog, and idling runs the resulting view updates.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("苏D12345\n苏DA8Z66\n", visibleTexts(menuCars));
		waitFor("next car current", () -> text(main, R.id.main_header_carnumber).equals("苏D 苏D12345"));
		// Polls until the server answers the list for that id with error code 7.
		waitFor("deleted on the server", () -> ask("ticket/1/info/list.php?carid=" + carId).optInt("error") == 7);
		// another car became current: edit mode ends
		assertEquals(View.INVISIBLE, main.findViewById(R.id.menu_header_ok_line).getVisibility());
	}

	@Test
	public void switchCarFromTheHeaderAndFromTheMenu() throws Exception {
		MainActivity main = login("苏D12345");
		main.findViewById(R.id.main_header_carnumber).performClick();
		ChangeCarActivity change = startNext(main, ChangeCarActivity.class);
		ViewGroup list = (ViewGroup) change.findViewById(R.id.changecar);
		// Each car shows its plate and its count of unprocessed tickets; child 2 is the 苏DA8Z66
		// row, as the wait below confirms.
		assertEquals("苏D12345\n（未处理违章2条）\n苏DA8Z66\n（未处理违章2条）\n", visibleTexts(list));
		list.getChildAt(2).performClick();
		assertTrue(change.isFinishing());
		waitFor("the other car", () -> text(main, R.id.main_header_carnumber).equals("苏D 苏DA8Z66"));
		int otherId = CacheManager.getInstance().getInt(CacheCurCarId.class);
		assertEquals("300", text(main, R.id.main_content_summary_money));
		// The choice is also sent to the server, where a fresh login reply carries it as curcarid.
		waitFor("selected on the server", () -> loginReply().optInt("curcarid") == otherId);

		// in the menu the current car's row is not clickable; the other one selects and refreshes
		ViewGroup menuCars = (ViewGroup) main.findViewById(R.id.menu_cars);
		// Child 1 is the current 苏DA8Z66 row and child 0 is 苏D12345.
		assertFalse(menuCars.getChildAt(1).isClickable());
		ShadowToast.reset();
		menuCars.getChildAt(0).performClick();
		waitClock("refreshed", () -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("苏D 苏D12345", text(main, R.id.main_header_carnumber));
		// The refresh started by the switch must have ended, and the server and the cache must
		// agree on the current car.
		assertFalse(((PullToRefreshBase<?>) main.findViewById(R.id.main_content)).isRefreshing());
		assertEquals((int) CacheManager.getInstance().getInt(CacheCurCarId.class), loginReply().optInt("curcarid"));
	}

	@Test
	public void ticketDetailPlacePhotoAndShare() throws Exception {
		MainActivity main = login("苏D12345");
		main.findViewById(R.id.main_content_tickets_expand).performClick();
		ViewGroup processed = (ViewGroup) main.findViewById(R.id.main_content_tickets_processed);
		// Rows arrive after a delay; the further 500 ms then shows that no more than three are
		// added.
		waitClock("processed rows", () -> processed.getChildCount() == 3);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(3, processed.getChildCount());
		View row = processed.getChildAt(1);
		View photoBadge = row.findViewById(R.id.main_content_tickets_item_photo_new);
		assertEquals(View.VISIBLE, photoBadge.getVisibility());
		row.findViewById(R.id.main_content_tickets_item_background).performClick();
		// Built from the for-result intent, so the detail's result can later be returned to the
		// main screen.
		Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
		TicketDetailActivity detail = Robolectric.buildActivity(TicketDetailActivity.class, open).setup().get();
		assertEquals("关河东路与和平北路交叉口\n机动车违反禁止标线指示的\n跨越双实线变更车道\n200\n3\n94\n常州市\n",
				visibleTexts(detail.findViewById(R.id.ticketdetail_content_detail)).replace("定位到违章地点\n", ""));
		// The map must settle at zoom 16 within 1e-4 of the ticket's latitude 31.7829.
		waitFor("map on the ticket", () -> TicketDetailActivity.getMap(detail).getCameraPosition().zoom == 16
				&& Math.abs(TicketDetailActivity.getMap(detail).getCameraPosition().target.latitude - 31.7829) < 1e-4);

		// share: the map shot with the panel, to the system share dialog
		detail.findViewById(R.id.ticketdetail_header_share).performClick();
		// The chooser starts only after the share press has run; peek leaves it in the queue for
		// shared() to take.
		waitFor("share dialog", () -> shadowOf(detail).peekNextStartedActivity() != null);
		assertEquals("我在这里违章了！小伙伴们要小心啊！", shared(detail).getStringExtra(Intent.EXTRA_TEXT));

		// the photo opens the preview and marks the photo seen, here and on the server
		waitClock("photo sized", () -> detail.findViewById(R.id.ticketdetail_photo_image).getLayoutParams().height > 0);
		detail.findViewById(R.id.ticketdetail_photo_image).performClick();
		assertTrue(startNext(detail, PreviewActivity.class).getIntent().getStringExtra("imagepath").endsWith("/img/ticket/t1004.jpg"));
		assertEquals("1", CacheDatabase.getInstance().getTicket(1004).get("imageisread").toString());
		int carId = CacheManager.getInstance().getInt(CacheCurCarId.class);
		// Index 3 in the server's list is expected to be ticket 1004, the one whose photo was
		// opened.
		waitFor("seen on the server", () -> serverTicket(carId, 3).optInt("imageisread") == 1);
		detail.finish();
		// Handing the detail's result back to the main screen hides the row's photo badge.
		shadowOf(main).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		assertEquals(View.INVISIBLE, photoBadge.getVisibility());
	}
}
