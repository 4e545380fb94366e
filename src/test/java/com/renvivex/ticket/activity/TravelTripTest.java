/*
 * Exercises the trip list, detail, guide, plan and map screens. Its static helpers are also used
 * by the comments and web tests. Screens are reached in a fixed chain: login waits for the main
 * screen's login reply, openList clicks the trips menu and waits for recommended rows, and
 * openDetail taps an item and waits for a title. Expected values come from the server's own JSON
 * through result and trip. Dates are built from its second-based timestamps with SimpleDateFormat
 * in the default time zone. touch, swipe and tap synthesize MotionEvents with idle pauses between
 * them, so the carousel's touch handling sees real drags and taps.
 */
package com.renvivex.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.renvivex.ticket.R;
import com.renvivex.ticket.ServerTestBase;
import com.renvivex.ticket.cache.entities.user.CacheImageSize;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;

import unnamed.CacheManager;

/**
 * Trips: the list opened from the main menu (carousel and recommended list, paging by swipe and
 * auto-scroll), a trip's detail, its guide contents, its plan and its map.
 */
public class TravelTripTest extends ServerTestBase {

	/** The app starts with this stored login (user "" = a guest) and handles the login reply. */
	static MainActivity login(String user, String password) throws InterruptedException {
		MainActivity main = startMain(user, password);
		// The trip menu entry only gets a click listener once the login reply is handled, so
		// hasOnClickListeners is the readiness signal; a click before that finds no listener.
		waitFor("the login reply", main.findViewById(R.id.menu_travel)::hasOnClickListeners);
		return main;
	}

	/** The main menu's trip entry opens the list, which is loaded. */
	static TravelListActivity openList(String user, String password) throws InterruptedException {
		MainActivity main = login(user, password);
		main.findViewById(R.id.menu_travel).performClick();
		TravelListActivity list = startNext(main, TravelListActivity.class);
		ViewGroup recommended = list.findViewById(R.id.travellist_recommended);
		// A non-empty recommended container shows that the trip list reply has been handled.
		waitFor("the trips", () -> recommended.getChildCount() > 0);
		return list;
	}

	/** The result the server gives for this path. */
	static JSONObject result(String path) throws Exception {
		// Reads the server directly over HTTP, outside the app, and unwraps the "result" object; a
		// reply without one throws JSONException. try-with-resources closes the stream.
		try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("result");
		}
	}

	static JSONObject trip(String id) throws Exception {
		return result("travel/1/info/detail.php?travelinfoid=" + id);
	}

	static String date(JSONObject trip, String key, String pattern) throws Exception {
		// Timestamps are in seconds, so they are multiplied by 1000 for Date; for example
		// 1700000000 becomes 1700000000000 ms. They are formatted in the default time zone.
		return new SimpleDateFormat(pattern).format(new Date(trip.getLong(key) * 1000));
	}

	/** The two date rows of a trip: a label and the time each. */
	static String dates(JSONObject trip, String label1, String key1, String label2, String key2) throws Exception {
		// Joins labels and dates without separators, to match the other overload, which
		// concatenates the four date text views in the same order.
		return label1 + date(trip, key1, "yyyy-MM-dd HH:mm") + label2 + date(trip, key2, "yyyy-MM-dd HH:mm");
	}

	static String dates(TravelDetailActivity detail) {
		return text(detail, R.id.traveldetail_startdate_1) + text(detail, R.id.traveldetail_startdate_2)
				+ text(detail, R.id.traveldetail_enddate_1) + text(detail, R.id.traveldetail_enddate_2);
	}

	static void touch(View view, int action, float x) {
		long now = SystemClock.uptimeMillis();
		// Every event uses the same down and event time and a fixed y of 10; only x varies, which
		// is what a horizontal drag needs.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 10, 0));
	}

	static void swipe(View view, float from, float to) {
		touch(view, MotionEvent.ACTION_DOWN, from);
		// Four moves, 20 ms apart, at quarters of the distance; for example 250 to 50 passes 200,
		// 150, 100 and 50. The 1000 ms idle after the up lets the page settle before it is read.
		for (int i = 1; i <= 4; i++) {
			idle(20);
			touch(view, MotionEvent.ACTION_MOVE, from + (to - from) * i / 4);
		}
		touch(view, MotionEvent.ACTION_UP, to);
		idle(1000);
	}

	static void tap(View view) {
		// Down and up at the same x, 30 ms apart, give a tap rather than a drag; the 300 ms idle
		// lets the click be handled.
		touch(view, MotionEvent.ACTION_DOWN, 100);
		idle(30);
		touch(view, MotionEvent.ACTION_UP, 100);
		idle(300);
	}

	static String openedTrip(TravelListActivity list) {
		// Reads the travelinfoid extra of the next start intent, which is how the tests learn
		// which trip a tap opened.
		return shadowOf(list).getNextStartedActivity().getStringExtra("travelinfoid");
	}

	/** The carousel page shown (by scroll position) and the one its indicator marks. */
	static String page(TravelListActivity list) {
		ViewGroup flipper = list.findViewById(R.id.travellist_current_flipper);
		ViewGroup points = list.findViewById(R.id.travellist_current_point);
		// marked stays -1 when no indicator point shows the selected drawable.
		int marked = -1;
		for (int i = 0; i < points.getChildCount(); i++) {
			ImageView point = points.getChildAt(i).findViewById(R.id.travelpoint);
			if (shadowOf(point.getDrawable()).getCreatedFromResId() == R.drawable.welcome_point_selected) {
				marked = i;
			}
		}
		// Integer division of scroll offset by page width gives the page index, so a page caught
		// mid-scroll rounds down. For example, with a 480 px width and scrollX 480 the result is
		// "1/1" when the second point is marked.
		return flipper.getScrollX() / flipper.getChildAt(0).getLayoutParams().width + "/" + marked;
	}

	static TravelDetailActivity openDetail(TravelListActivity list, View item) throws Exception {
		// Opens the item with synthesized touches, as the list rows and the carousel are both
		// handled this way.
		tap(item);
		TravelDetailActivity detail = startNext(list, TravelDetailActivity.class);
		TextView title = detail.findViewById(R.id.traveldetail_title);
		// A non-empty title marks the trip detail reply as handled.
		waitFor("the trip", () -> title.length() > 0);
		return detail;
	}

	/** Visibility of the countdown, the comments, the plan and the guide: 0 shown, 8 gone. */
	static String visibility(TravelDetailActivity detail) {
		// The values are View visibility constants, so "0/0/0/0" means all four are shown and
		// "8/8/8/0" means only the guide is.
		return detail.findViewById(R.id.traveldetail_countdown).getVisibility() + "/"
				+ detail.findViewById(R.id.traveldetail_post).getVisibility() + "/"
				+ detail.findViewById(R.id.traveldetail_plan).getVisibility() + "/"
				+ detail.findViewById(R.id.traveldetail_infocontent).getVisibility();
	}

	@Test
	public void tripsListShowsCarouselAndRecommendedAndOpensTheTappedTrip() throws Exception {
		TravelListActivity list = openList("13800000000", "123456");
		ViewGroup flipper = list.findViewById(R.id.travellist_current_flipper);
		ViewGroup recommended = list.findViewById(R.id.travellist_recommended);
		// Three carousel pages and two recommended rows, matching the server's trips.
		assertEquals(3, flipper.getChildCount());
		assertEquals(2, recommended.getChildCount());
		// Each of the three carousel trips starts its date rows with a different label, in page
		// order.
		String[] labels = {"报名截止：", "开始抢购：", "活动开始："};
		for (int i = 0; i < 3; i++) {
			JSONObject trip = trip(String.valueOf(i + 1));
			// startsWith leaves the date rows after the label unchecked here; the recommended
			// row's dates are checked below.
			assertTrue(visibleTexts(flipper.getChildAt(i)).startsWith(trip.getString("title") + " " + trip.getString("subtitle")
					+ "\n" + trip.getString("referenceprice") + "\n" + trip.getString("referenceunit") + "\n" + labels[i]));
		}
		assertEquals(dates(trip("1"), "报名截止：", "orderenddate", "出发时间：", "startdate"),
				visibleTexts(recommended.getChildAt(0)).split("\n", 4)[3].replaceAll("\n| - ", ""));

		tap(list.findViewById(R.id.travellist_current));
		// At rest the carousel shows page 0, so the tap opens trip 1.
		assertEquals("1", openedTrip(list));
		tap(recommended.getChildAt(1));
		assertEquals("2", openedTrip(list));
	}

	@Test
	public void carouselPagesBySwipeAndByAutoScroll() throws Exception {
		TravelListActivity list = openList("13800000000", "123456");
		View carousel = list.findViewById(R.id.travellist_current);
		assertEquals("0/0", page(list));
		// a drag to the right on the first page and a short drag stay on the page
		swipe(carousel, 50, 250);
		assertEquals("0/0", page(list));
		swipe(carousel, 250, 200);
		assertEquals("0/0", page(list));
		// a drag over half the width pages on; a tap then opens the page shown
		swipe(carousel, 250, 50);
		assertEquals("1/1", page(list));
		tap(carousel);
		// After paging on, the tap opens trip 2, the trip of the page shown, and the page does not
		// move.
		assertEquals("2", openedTrip(list));
		assertEquals("1/1", page(list));
		swipe(carousel, 50, 250);
		assertEquals("0/0", page(list));
		// a quick flick back to where the drag began leaves the page as it was
		touch(carousel, MotionEvent.ACTION_DOWN, 100);
		for (int x : new int[] {150, 200, 150, 100}) {
			idle(10);
			touch(carousel, MotionEvent.ACTION_MOVE, x);
		}
		touch(carousel, MotionEvent.ACTION_UP, 100);
		idle(1000);
		assertEquals("0/0", page(list));

		// every 5 s the carousel steps on to the last page, then back
		StringBuilder pages = new StringBuilder(page(list));
		ViewGroup flipper = list.findViewById(R.id.travellist_current_flipper);
		// Samples every 100 ms for 23 s, enough for four 5 s steps. A page is only recorded when
		// the scroll sits exactly on a page boundary and differs from the last recorded one, so
		// mid-scroll positions and repeats are left out.
		for (int ms = 0; ms < 23000; ms += 100) {
			idle(100);
			String now = page(list);
			if (flipper.getScrollX() % flipper.getChildAt(0).getLayoutParams().width == 0 && !pages.toString().endsWith(now)) {
				pages.append(' ').append(now);
			}
		}
		assertEquals("0/0 1/1 2/2 1/1 0/0", pages.toString());
	}

	@Test
	public void tripDetailShowsTheTripWithCountdownSectionsMapAndJoin() throws Exception {
		TravelListActivity list = openList("13800000000", "123456");
		TravelDetailActivity detail = openDetail(list, list.findViewById(R.id.travellist_current));
		JSONObject trip = trip("1");
		assertEquals("太湖湾自驾一日游 赏湖景 品农家菜", text(detail, R.id.traveldetail_title));
		assertEquals(dates(trip, "报名截止：", "orderenddate", "出发时间：", "startdate"), dates(detail));
		assertEquals("太湖湾湿地公园\n农家午餐\n专业领队\n", visibleTexts(detail.findViewById(R.id.traveldetail_characteristics)));
		// Trip 1 shows the countdown, comments, plan and guide entries.
		assertEquals("0/0/0/0", visibility(detail));
		assertEquals("168元/人3常州太湖湾旅游度假区", text(detail, R.id.traveldetail_referenceprice)
				+ text(detail, R.id.traveldetail_referenceunit) + text(detail, R.id.traveldetail_postcount)
				+ text(detail, R.id.traveldetail_locationname));
		// the time left to the order deadline, in days, hours and minutes
		String[] left = text(detail, R.id.traveldetail_countdown).split("[天小时分]+");
		// For example 1 day, 2 hours and 3 minutes give 86400 + 7200 + 180 = 93780 seconds.
		long shown = Long.parseLong(left[0]) * 86400 + Long.parseLong(left[1]) * 3600 + Long.parseLong(left[2]) * 60;
		long remaining = Math.max(0, trip.getLong("orderenddate") - System.currentTimeMillis() / 1000);
		// The shown value may trail the true remaining time by dropped seconds and by the time
		// elapsed since it was drawn, but it may never exceed it; up to 120 s of lag is allowed.
		assertTrue(shown + " for " + remaining, remaining - shown >= 0 && remaining - shown < 120);

		// each section opens from its header and closes from its text
		int[][] sections = {{R.id.traveldetail_feelist, R.id.traveldetail_feelist_text, R.id.traveldetail_feelist_arrow},
				{R.id.traveldetail_readme, R.id.traveldetail_readme_text, R.id.traveldetail_readme_arrow},
				{R.id.traveldetail_refundrules, R.id.traveldetail_refundrules_text, R.id.traveldetail_refundrules_arrow}};
		String[] keys = {"feelist", "readme", "refundrules"};
		for (int i = 0; i < 3; i++) {
			TextView body = detail.findViewById(sections[i][1]);
			ImageView arrow = detail.findViewById(sections[i][2]);
			assertEquals(View.GONE, body.getVisibility());
			detail.findViewById(sections[i][0]).performClick();
			assertEquals(View.VISIBLE, body.getVisibility());
			assertEquals(trip.getString(keys[i]), body.getText().toString());
			assertEquals(R.drawable.travel_arrow_up, shadowOf(arrow.getDrawable()).getCreatedFromResId());
			body.performClick();
			assertEquals(View.GONE, body.getVisibility());
			assertEquals(R.drawable.travel_arrow_down, shadowOf(arrow.getDrawable()).getCreatedFromResId());
		}

		// the map opens on the trip's place
		detail.findViewById(R.id.traveldetail_map_touch).performClick();
		TravelMapActivity map = startNext(detail, TravelMapActivity.class);
		LatLng at = ((MapView) map.findViewById(R.id.travelmap_map)).getMap().getCameraPosition().target;
		// Both sides are cast to float, so coordinates compare at float precision rather than as
		// exact doubles.
		assertEquals((float) trip.getDouble("locationlatitude") + "," + (float) trip.getDouble("locationlongitude"),
				(float) at.latitude + "," + (float) at.longitude);

		// join opens the QQ group
		detail.findViewById(R.id.traveldetail_joinQQgroup).performClick();
		Intent join = shadowOf(detail).getNextStartedActivity();
		// The join button's intent data ends with the QQ group key string resource.
		assertTrue(join.getDataString().endsWith(detail.getString(R.string.qq_group_key)));
	}

	@Test
	public void tripDetailOfSaleAndActivityTrips() throws Exception {
		TravelListActivity list = openList("13800000000", "123456");
		// a sale with a web channel: no countdown, no posts, the button opens the web page
		TravelDetailActivity sale = openDetail(list, ((ViewGroup) list.findViewById(R.id.travellist_recommended)).getChildAt(1));
		JSONObject trip = trip("2");
		assertEquals(dates(trip, "开始抢购：", "orderstartdate", "抢购截止：", "orderenddate"), dates(sale));
		// For this sale trip, only the guide entry is shown.
		assertEquals("8/8/8/0", visibility(sale));
		assertEquals("99元/张", text(sale, R.id.traveldetail_referenceprice) + text(sale, R.id.traveldetail_referenceunit));
		Button join = sale.findViewById(R.id.traveldetail_joinQQgroup);
		// For this trip the join button carries a different label and opens TravelWebActivity
		// instead of the QQ group.
		assertEquals("查看详情", join.getText().toString());
		join.performClick();
		Intent web = shadowOf(sale).getNextStartedActivity();
		assertEquals(TravelWebActivity.class.getName(), web.getComponent().getClassName());

		// an activity: its dates, neither plan nor guide
		swipe(list.findViewById(R.id.travellist_current), 250, 50);
		swipe(list.findViewById(R.id.travellist_current), 250, 50);
		TravelDetailActivity outing = openDetail(list, list.findViewById(R.id.travellist_current));
		trip = trip("3");
		assertEquals(dates(trip, "活动开始：", "startdate", "活动截止：", "enddate"), dates(outing));
		// For trip 3, only the comments entry is shown, and its post count is 0.
		assertEquals("8/0/8/8", visibility(outing));
		assertEquals("0", text(outing, R.id.traveldetail_postcount));
	}

	@Test
	public void guideContentsAndDayByDayPlan() throws Exception {
		TravelListActivity list = openList("13800000000", "123456");
		TravelDetailActivity detail = openDetail(list, list.findViewById(R.id.travellist_current));
		detail.findViewById(R.id.traveldetail_infocontent).performClick();
		TravelContentsActivity guide = startNext(detail, TravelContentsActivity.class);
		ViewGroup items = guide.findViewById(R.id.travelcontents_contents);
		waitFor("the guide", () -> items.getChildCount() == 3);
		assertEquals("冬日的太湖湾安静开阔，沿环湖路自驾，午间在渔港品尝太湖三白。", text(guide, R.id.travelcontents_description));
		assertEquals("太湖湾湿地公园\n冬季候鸟栖息地，适合拍照。\n", visibleTexts(items.getChildAt(0)));
		assertEquals("返程注意事项\n", visibleTexts(items.getChildAt(2)));
		// The third item has no picture, so its image view is gone, while the second item's image
		// is waited on below.
		assertEquals(View.GONE, items.getChildAt(2).findViewById(R.id.travelcontents_contents_item_image).getVisibility());
		ImageView picture = items.getChildAt(1).findViewById(R.id.travelcontents_contents_item_image);
		idle(100);
		// The test takes the CENTER_CROP scale type as the sign that the picture has been set.
		waitFor("the picture", () -> picture.getScaleType() == ImageView.ScaleType.CENTER_CROP);
		// the picture size switch redraws the guide
		guide.findViewById(R.id.travelcontents_image_size).performClick();
		// The size switch stores its choice under CacheImageSize: 1 after the first press and 2
		// after the second. The guide still has its three items after redrawing.
		assertEquals(1, (int) CacheManager.getInstance().getInt(CacheImageSize.class));
		assertEquals(3, items.getChildCount());
		guide.findViewById(R.id.travelcontents_image_size).performClick();
		assertEquals(2, (int) CacheManager.getInstance().getInt(CacheImageSize.class));

		detail.findViewById(R.id.traveldetail_plan).performClick();
		TravelPlanActivity plan = startNext(detail, TravelPlanActivity.class);
		ViewGroup days = plan.findViewById(R.id.travelplan_contents);
		waitFor("the plan", () -> days.getChildCount() == 3);
		JSONObject trip = trip("1");
		// The range is built from the trip's start and end dates, formatted as on the plan screen.
		assertEquals(date(trip, "startdate", "yyyy/MM/dd") + " - " + date(trip, "enddate", "yyyy/MM/dd") + "（共1天）",
				text(plan, R.id.travelplan_datedesc));
		assertEquals("自驾，车队出发", text(plan, R.id.travelplan_vehicle));
		assertEquals("08:00 市政府北门集合出发\n领队发放对讲机与车贴\n沿常漕路、环湖路行驶约50分钟\n", visibleTexts(days.getChildAt(0)));
		assertEquals("12:00 渔港午餐，15:00 返程\n", visibleTexts(days.getChildAt(2)));
	}
}
