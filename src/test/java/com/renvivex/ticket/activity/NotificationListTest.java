package com.renvivex.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.renvivex.ticket.R;
import com.renvivex.ticket.ServerTestBase;
import com.renvivex.ticket.cache.entities.user.CacheHasNotification;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import unnamed.CacheManager;
import unnamed.Response;
import unnamed.ServerConfig;

/**
 * The notification list, opened from the main menu: the first page, post previews, load more at
 * the end, pull to refresh, opening a notice. The seed holds 11 notifications, so with 10 a page
 * the second page has one.
 */
public class NotificationListTest extends ServerTestBase {

	/** Logs in the seeded user and opens the list from the main menu. */
	static NotificationListActivity openList() throws InterruptedException {
		MainActivity main = startMain("13800000000", "123456");
		main.findViewById(R.id.menu_functions_notification).performClick();
		NotificationListActivity list = startNext(main, NotificationListActivity.class);
		waitFor("the first page", () -> rows(list) > 0);
		return list;
	}

	/** Notification rows in the list (without the pull header and footer). */
	static int rows(NotificationListActivity list) {
		return list.getAdapter().getCount();
	}

	/** The list row that shows the text, or null. */
	static View row(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (visibleTexts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/** A slow finger drag over the view. */
	static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 100,
					fromY + (toY - fromY) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 100, toY, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void firstPageRotatesPostPreviewsClearsMenuDotAndOpensNotice() throws Exception {
		MainActivity main = startMain("13800000000", "123456");
		View dot = main.findViewById(R.id.menu_functions_notification_new);
		assertEquals(View.VISIBLE, dot.getVisibility());
		main.findViewById(R.id.menu_functions_notification).performClick();
		ActivityController<NotificationListActivity> controller = Robolectric.buildActivity(
				NotificationListActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		NotificationListActivity list = controller.get();
		waitFor("the first page", () -> rows(list) > 0);

		assertEquals(10, rows(list));
		ListView lv = list.getListView().getRefreshableView();
		String screen = visibleTexts(lv);
		assertTrue(screen, screen.indexOf("元旦假期市区部分道路交通管制") < screen.indexOf("冬季雾天行车提示"));
		assertFalse(CacheManager.getInstance().getBoolean(CacheHasNotification.class));
		assertEquals(View.INVISIBLE, dot.getVisibility());

		// notice 1 has three comments, newest first; notice 2 has one, which stays
		View posts = row(lv, "元旦假期").findViewById(R.id.notificationlist_item_post);
		View single = row(lv, "冬季雾天").findViewById(R.id.notificationlist_item_post);
		assertEquals("老张\n谢谢提醒！\n", visibleTexts(posts));
		for (String next : new String[] {"绕行关河路就行。", "跨年那天得早点回家了。", "谢谢提醒！"}) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
			assertTrue(visibleTexts(posts), visibleTexts(posts).endsWith("\n" + next + "\n"));
			assertEquals("李娜\n早上雾确实很大，大家慢点开。\n", visibleTexts(single));
		}

		row(lv, "冬季雾天").performClick();
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(NotificationDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("2", intent.getStringExtra("notificationid"));

		// closing the screen ends the rotation: no switch is pending a turn later
		NotificationListActivity.PostSwitcher switcher =
				((NotificationListActivity.NotificationViewHolder) row(lv, "元旦假期").getTag()).switcher;
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
		assertFalse(switcher.hasMessages(0));
	}

	/** Drags up at least once and until the list shows its last notice, where it asks for the next page. */
	static void scrollToEnd(ListView lv) {
		int i = 0;
		do {
			drag(lv, 400, 50);
		} while (++i < 30 && lv.getLastVisiblePosition() < lv.getCount() - 2);
	}

	/** How many replies came for the page. */
	static long replies(List<Response> replies, String page) {
		return replies.stream().filter(r -> page.equals(r.request.params.get("page"))).count();
	}

	@Test
	public void loadMoreAdvancesPageOnlyOnNonEmptyReplyAndPullToRefreshStartsOver() throws Exception {
		NotificationListActivity list = openList();
		List<Response> replies = new ArrayList<>();
		ServerConfig.getInstance().addListener(replies::add, ServerConfig.serverUrl + "custom/notificationlist.php");
		ListView lv = list.getListView().getRefreshableView();

		// at the end the list asks for page 1: the last notice comes in
		scrollToEnd(lv);
		waitFor("page 1", () -> replies(replies, "1") == 1);
		assertEquals("10", replies.get(0).request.params.get("npp"));
		assertEquals(11, rows(list));
		assertEquals("暑期安全驾驶提醒", ((java.util.Map<?, ?>) list.getAdapter().getItem(10)).get("title"));

		// page 2 is empty: nothing is added and the next try asks for page 2 again
		scrollToEnd(lv);
		waitFor("page 2", () -> replies(replies, "2") == 1);
		scrollToEnd(lv);
		waitFor("page 2 again", () -> replies(replies, "2") == 2);
		assertEquals(0, replies(replies, "3"));
		assertEquals(11, rows(list));

		// pulling down at the top reloads page 0 in place of the list; load more starts at 1
		for (int i = 0; i < 30 && lv.getFirstVisiblePosition() > 0; i++) {
			drag(lv, 50, 400);
		}
		drag(list.getListView(), 100, 450);
		waitFor("refresh", () -> replies(replies, "0") == 1);
		assertEquals(10, rows(list));
		scrollToEnd(lv);
		waitFor("page 1 after refresh", () -> replies(replies, "1") == 2);
		assertEquals(11, rows(list));
		assertEquals(0, replies(replies, "3"));

		// a tap on the header refreshes as the pull does, and the list is ready for the next one
		list.findViewById(R.id.notificationlist_header).performClick();
		waitFor("refresh by the header", () -> replies(replies, "0") == 2 && !list.getListView().isRefreshing());
		assertEquals(10, rows(list));
	}
}
