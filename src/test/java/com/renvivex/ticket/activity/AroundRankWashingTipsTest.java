/*
 * Drives the app's nearby-violation line, the around map with its spot info windows, its position,
 * compass and zoom buttons and its place search, the ticket ranking, the washing index with its
 * AQI ranking, and the car tips screen, all as Robolectric activities talking to the HTTP server
 * from ServerTestBase. Most tests log in through the static helpers imported from CarTicketsTest
 * and reuse its account and car. The only shared state set here is the amap.location system
 * property, which moves the device position and is cleared after every test.
 */
package com.renvivex.ticket.activity;

import static com.renvivex.ticket.activity.CarTicketsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.renvivex.ticket.R;
import com.renvivex.ticket.ServerTestBase;
import com.renvivex.ticket.cache.entities.other.CacheAqiRank;
import com.renvivex.ticket.cache.entities.user.CacheHasContent;
import com.renvivex.ticket.cache.entities.user.CachePassword;
import com.renvivex.ticket.cache.entities.user.CacheUserName;


import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import unnamed.CacheManager;

/**
 * The nearby line, the around map and its search ("amap.location", stubs/poi.csv); ticket ranking,
 * washing index with the AQI ranking, and car tips.
 */
public class AroundRankWashingTipsTest extends ServerTestBase {

	/**
	 * Runs after every test, so a test that moved the position through the property never leaves
	 * the next one starting away from the default 31.7800,119.9600.
	 */
	@After
	public void homePosition() {
		System.clearProperty("amap.location");
	}

	/** Both texts of the flipping nearby line, shown or not. */
	static String nearby(MainActivity main) {
		// The line is a ViewGroup that flips between its children, and every child is read, so the
		// result does not depend on which text happens to be showing.
		ViewGroup line = (ViewGroup) main.findViewById(R.id.main_around_ticket);
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < line.getChildCount(); i++) {
			// Each child keeps its text in the view with id item, and a newline follows each text,
			// so two children give "first\nsecond\n" as the assertions expect.
			out.append(((TextView) line.getChildAt(i).findViewById(R.id.item)).getText()).append('\n');
		}
		return out.toString();
	}

	/** A tap on the map at a spot's icon (anchored at its bottom centre) or at a point. */
	static void tap(AroundActivity around, double lat, double lng) {
		// Converts the point to screen pixels through the map's projection, then taps 4 pixels
		// higher, because an icon anchored at its bottom centre has its lower edge at the
		// projected point.
		Point at = AroundActivity.getMap(around).getProjection().toScreenLocation(new LatLng(lat, lng));
		tap(around.findViewById(R.id.around_map), at.x, at.y - 4);
	}

	static void tap(View map, int x, int y) {
		// A DOWN at time 0 and an UP at 50 ms on the same pixel make a short tap rather than a
		// drag; the looper is then idled so click handlers and any info window run before the
		// caller checks.
		map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static AroundActivity openAround(MainActivity main) {
		// The menu entry starts AroundActivity, and the idle of 300 gives the first position
		// reading and camera move time to settle before callers read the camera.
		main.findViewById(R.id.menu_functions_around).performClick();
		AroundActivity around = startNext(main, AroundActivity.class);
		idle(300);
		return around;
	}

	@Test
	public void mainScreenNearbyLineFollowsTheLocation() throws Exception {
		// Saved credentials make MainActivity log in by itself on setup, so login() is not used
		// here.
		CacheManager.getInstance().set(CacheUserName.class, "13800000000");
		CacheManager.getInstance().set(CachePassword.class, "123456");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		// at the default 31.7800,119.9600 spots 105 and 103 lie within 500 m
		waitFor("nearby line", () -> nearby(main).contains("违章高发地点"));
		assertEquals("附近高发违章：违反禁止标线\n违章高发地点：关河东路与和平北路交叉口\n", nearby(main));
		// The moved position is picked up only after the pause and resume that follow, and the
		// expected line then names the spot near the new point.
		System.setProperty("amap.location", "31.7851,119.9532");
		controller.pause().resume();
		waitFor("the new place", () -> nearby(main).contains("和平北路与北大街交叉口"));
		assertEquals("附近高发违章：违法停车\n违章高发地点：和平北路与北大街交叉口\n", nearby(main));
	}

	@Test
	public void aroundMapSpotsInfoWindowsAndButtons() throws Exception {
		// An orientation sensor is registered with the shadow SensorManager before the screen
		// opens, so AroundActivity can find a compass; the later sensor events reach only
		// listeners on this sensor.
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Activity.SENSOR_SERVICE);
		Sensor compass = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowOf(sensors).addSensor(compass);
		AroundActivity around = openAround(login("苏D12345"));
		AMap map = AroundActivity.getMap(around);
		View mapView = around.findViewById(R.id.around_map);
		// the fix centres the map and puts the own marker there; once it rests, the spots in view come
		assertEquals(16, map.getCameraPosition().zoom, 0.01);
		assertEquals(31.78, map.getCameraPosition().target.latitude, 1e-6);
		// The own-position marker has no accessor, so it is read by reflection from the private
		// field; its longitude must equal the default 119.96.
		java.lang.reflect.Field own = AroundActivity.class.getDeclaredField("myLocationMarker");
		own.setAccessible(true);
		assertEquals(119.96, ((com.amap.api.maps.model.Marker) own.get(around)).getPosition().longitude, 1e-6);
		// The clock is advanced in 50 ms steps until the spot list for the visible area exists;
		// the extra idle lets its markers be added before any tap.
		waitClock("the spots", () -> AroundActivity.getLocationArray(around) != null);
		idle(100);
		// The window lists the place, then each violation type with its count and share; the
		// shares fit a total of 94 cut to whole percent: 56/94 ≈ 59.6 gives 59%, 30/94 ≈ 31.9
		// gives 31%.
		tap(around, 31.7829, 119.9601);
		String window = visibleTexts(mapView);
		assertTrue(window, window.startsWith("关河东路与和平北路交叉口\n违反禁止标线\n56\n59%\n闯红灯\n30\n31%\n未系安全带\n8\n8%\n"));
		tap(around, 31.7772, 119.9575);
		window = visibleTexts(mapView);
		assertTrue(window, window.startsWith("晋陵中路文化宫路段\n超速\n35\n66%\n违法停车\n18\n33%\n"));
		// A tap in the bottom-left corner, away from every spot, closes the window, leaving no
		// visible text in the map view.
		tap(mapView, 5, mapView.getHeight() - 5);
		assertEquals("", visibleTexts(mapView));

		// away from the position the button centres the map there, a second press follows it,
		// turning the map with the compass; the bearing button acts once following ends
		View position = around.findViewById(R.id.around_map_position);
		// After the taps moved the camera, the first press only re-centres on the own position;
		// following stays off.
		position.performClick();
		assertFalse(AroundActivity.isFollowing(around));
		idle(300);
		assertEquals(31.78, map.getCameraPosition().target.latitude, 1e-6);
		position.performClick();
		assertTrue(AroundActivity.isFollowing(around));
		// A compass event is sent on every poll because the bearing may need several readings or
		// frames to reach 90; the lambda both feeds the sensor and checks the camera.
		waitFor("turned by the compass", () -> {
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(compass)
					.setValues(new float[] { 90, 0, 0 }).build());
			return map.getCameraPosition().bearing == 90;
		});
		position.performClick();
		assertFalse(AroundActivity.isFollowing(around));
		// With following off, the compass button turns the bearing back to 0.
		around.findViewById(R.id.around_map_compass).performClick();
		idle(300);
		assertEquals(0, map.getCameraPosition().bearing, 0.01);

		// zoom: half a level a press; below 15 the toast and no request
		around.findViewById(R.id.around_map_zoom_bigger).performClick();
		idle(300);
		// One press adds half a level: 16 becomes 16.5.
		assertEquals(16.5, map.getCameraPosition().zoom, 0.01);
		ShadowToast.reset();
		// Four presses from 16.5 end at 14.5, below 15, so the around_text toast appears; the idle
		// of 1200 lets every camera animation finish first.
		for (int i = 0; i < 4; i++) {
			around.findViewById(R.id.around_map_zoom_small).performClick();
		}
		idle(1200);
		assertEquals(14.5, map.getCameraPosition().zoom, 0.01);
		assertEquals(around.getString(R.string.around_text), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mapSearchListsPlacesAndPutsThePickedOneOnTheMap() throws Exception {
		AroundActivity around = openAround(login("苏D12345"));
		around.findViewById(R.id.around_map_search).performClick();
		// The search screen is opened for a result and built from that same intent, so its reply
		// can later be handed back with receiveResult.
		Intent open = shadowOf(around).getNextStartedActivityForResult().intent;
		MapSearchActivity search = Robolectric.buildActivity(MapSearchActivity.class, open).setup().get();
		ShadowToast.reset();
		idle(300); // the empty field it starts with sends no query
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		EditText input = (EditText) search.findViewById(R.id.map_search_text);
		ViewGroup results = (ViewGroup) search.findViewById(R.id.map_search_results);
		input.setText("公园");
		// The idle of 600 lets the typed text's query go out and its reply fill the list; each row
		// shows the place name, then its region.
		idle(600);
		assertEquals("红梅公园\n江苏省常州市\n东坡公园\n江苏省常州市\n", visibleTexts(results));
		input.setText("不存在的地方");
		idle(600);
		assertEquals(2, results.getChildCount()); // no such place: the list stays

		// Picking a row finishes the search with RESULT_OK; the two activities were built
		// separately, so the result is delivered by hand, and the map then shows the name and
		// moves to the place.
		results.getChildAt(0).performClick();
		assertTrue(search.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
		shadowOf(around).receiveResult(open, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		idle(300);
		assertEquals("红梅公园", ((TextView) around.findViewById(R.id.anround_map_search_text)).getText().toString());
		assertEquals(31.7870, AroundActivity.getMap(around).getCameraPosition().target.latitude, 1e-6);
	}

	@Test
	public void ticketRankingIsFetchedCachedAndShared() throws Exception {
		MainActivity main = login("苏D12345");
		main.findViewById(R.id.menu_functions_rank).performClick();
		RankActivity rank = startNext(main, RankActivity.class);
		// Polls until the first category row has text, that is, until the ranking reply has been
		// drawn.
		waitFor("ranking", () -> text(rank, R.id.rank_ticketcategory_item1_txt1).length() > 0);
		assertEquals("不按导向车道行驶", text(rank, R.id.rank_ticketcategory_item1_txt1));
		assertEquals("23.1%", text(rank, R.id.rank_ticketcategory_item1_txt3));
		assertEquals("闯红灯", text(rank, R.id.rank_ticketcategory_item5_txt1));
		assertEquals("延陵西路与南大街交叉口", text(rank, R.id.rank_location_item1_txt1));
		assertEquals("常州市", text(rank, R.id.rank_city_item1_txt1));
		assertEquals("1550元", text(rank, R.id.rank_city_item1_txt3));
		// opened again, the cached ranking is drawn before any reply
		RankActivity again = Robolectric.buildActivity(RankActivity.class).create().get();
		assertEquals("不按导向车道行驶", text(again, R.id.rank_ticketcategory_item1_txt1));
		// shared() checks that the chooser wraps an ACTION_SEND carrying an image stream, then
		// returns it.
		rank.findViewById(R.id.rank_header_share).performClick();
		assertEquals("常州违章之最，快来看看你中招没？", shared(rank).getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void washingIndexWeatherAndTheSortedAqiRanking() throws Exception {
		MainActivity main = login("苏D12345");
		main.findViewById(R.id.main_content_weather_washing).performClick();
		WashingActivity washing = startNext(main, WashingActivity.class);
		// The score is shown through clock-driven updates, so the clock is advanced until the ball
		// reads 90.
		waitClock("the score ball", () -> text(washing, R.id.washing_score).equals("90"));
		assertEquals("非常适宜洗车", text(washing, R.id.washing_scoredesc));
		String desc = text(washing, R.id.washing_desc);
		assertTrue(desc, desc.startsWith("非常适宜洗车，") && desc.contains("有小雨"));
		// Each check joins two views: day 1's label with its maximum, then day 4's maximum with
		// day 6's minimum.
		assertEquals("今天11°", text(washing, R.id.washing_weather_day1_week) + text(washing, R.id.washing_weather_day1_tempmax));
		assertEquals("9°0°", text(washing, R.id.washing_weather_day4_tempmax) + text(washing, R.id.washing_weather_day6_tempmin));

		// the AQI ranking the washing screen fetched: best first, 常州市 marked; the title reverses it
		waitFor("aqi ranking", () -> CacheManager.getInstance().getString(CacheAqiRank.class).contains("海口市"));
		washing.findViewById(R.id.washing_header_aqirank).performClick();
		AqiRankActivity aqi = startNext(washing, AqiRankActivity.class);
		ListView list = (ListView) aqi.findViewById(R.id.aqirank_content);
		AqiRankActivity.RankAdapter adapter = AqiRankActivity.getAdapter(aqi);
		// getView is called directly with a null convertView, so every row is inflated fresh,
		// whatever the ListView has laid out.
		assertEquals(8, adapter.getCount());
		assertEquals("1\n海口市\n海南省\n28\n", visibleTexts(adapter.getView(0, null, list)));
		// Position 4 shows rank 5, one more than its index; it is the user's city, so its marker
		// is visible.
		View mine = adapter.getView(4, null, list);
		assertEquals("5\n常州市\n江苏省\n78\n", visibleTexts(mine));
		assertEquals(View.VISIBLE, mine.findViewById(R.id.aqirank_item_mycity).getVisibility());
		// The sort title reverses the order, so row 0 now holds rank 8, the highest AQI.
		aqi.findViewById(R.id.aqirank_title_sort).performClick();
		assertEquals("8\n北京市\n北京市\n156\n", visibleTexts(adapter.getView(0, null, list)));
	}

	@Test
	public void carTipsOneByOneMarkedReadThenTheEmptyView() throws Exception {
		MainActivity main = login("苏D12345");
		main.findViewById(R.id.main_header_content).performClick();
		ContentActivity content = startNext(main, ContentActivity.class);
		// Three tips are pending at the start, and sharing stays off until a tip is shown.
		assertEquals("3", text(content, R.id.content_count));
		assertFalse(content.findViewById(R.id.content_share).isEnabled());
		View next = content.findViewById(R.id.content_next);
		String[] titles = { "雨天行车要点", "安全带的正确系法", "冬季爱车保养小贴士" };
		for (int i = 0; i < 3; i++) {
			// left is the count expected after this press: 2, then 1, then 0.
			final int left = 2 - i;
			next.performClick();
			assertFalse(next.isEnabled());
			waitClock("tip " + (i + 1), () -> text(content, R.id.content_count).equals(String.valueOf(left))
					&& content.findViewById(R.id.content_share).isEnabled());
			assertEquals(titles[i], ContentActivity.getCurrentContent(content).get("title"));
			assertTrue(((ImageView) content.findViewById(R.id.content_content_image)).getDrawable() != null);
			content.findViewById(R.id.content_share).performClick();
			assertEquals(titles[i], shared(content).getStringExtra(Intent.EXTRA_TEXT));
			// Every tip shown is marked read on the server, whose login reply lists the unread
			// contents, so that list shrinks to left.
			waitFor("read on the server", () -> loginReply().optJSONArray("contents").length() == left);
		}
		// After the last tip, the cached flag for pending content is cleared.
		assertFalse(CacheManager.getInstance().getBoolean(CacheHasContent.class));
		// A further press with nothing left shows the empty view and hides the content.
		next.performClick();
		waitClock("empty view", () -> content.findViewById(R.id.content_null).getVisibility() == View.VISIBLE);
		assertEquals(View.INVISIBLE, content.findViewById(R.id.content_content).getVisibility());
		assertEquals("小违今天震的浑身酥麻\n主人明天再来震吧！", text(content, R.id.content_animation_hint));
	}
}
