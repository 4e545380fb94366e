/*
 * Robolectric tests for the notification detail screen, always reached by tapping a row in the
 * notification list. openNotice optionally writes the seed login into the cache and starts the
 * app. It opens the list, keeps that list in the static field and taps a notice. reopen relies on
 * openNotice having filled that field, so it can open a notice again after a detail screen is
 * finished. loaded waits for the comments and then animates the screen through frames. screen and
 * day make the shown text comparable by leaving out post times and converting seed times into the
 * device's day.
 */
package com.renvivex.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renvivex.ticket.R;
import com.renvivex.ticket.ServerTestBase;
import com.renvivex.ticket.cache.entities.user.CacheImageSize;
import com.renvivex.ticket.cache.entities.user.CachePassword;
import com.renvivex.ticket.cache.entities.user.CacheUserName;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import unnamed.CacheManager;

/**
 * The notification detail, opened from the list: contents, image quality, comments, replies,
 * reports, a user's page, scrolling to a post and sharing.
 */
public class NotificationDetailTest extends ServerTestBase {
	/** The list the last notice was opened from. */
	static NotificationListActivity list;

	/** Opens the list from the main menu (the seeded user when registered) and taps a notice. */
	static NotificationDetailActivity openNotice(boolean registered, String title) throws InterruptedException {
		// The credentials are stored before startMain, so the app starts logged in; without them
		// the screens run as a guest.
		if (registered) {
			CacheManager.getInstance().set(CacheUserName.class, "13800000000");
			CacheManager.getInstance().set(CachePassword.class, "123456");
		}
		MainActivity main = startMain();
		main.findViewById(R.id.menu_functions_notification).performClick();
		list = startNext(main, NotificationListActivity.class);
		// The rows only exist once the first page has arrived, and row() only finds rows that are
		// already laid out.
		waitFor("the list", () -> list.getAdapter().getCount() > 0);
		return reopen(title);
	}

	/** Taps the notice in the list. */
	static NotificationDetailActivity reopen(String title) throws InterruptedException {
		// getRefreshableView is the inner ListView of the pull-to-refresh wrapper, which is where
		// the notice rows live.
		row(list.getListView().getRefreshableView(), title).performClick();
		return loaded(startNext(list, NotificationDetailActivity.class));
	}

	/** Waits for the notice and its comments and lets the screen settle. */
	static NotificationDetailActivity loaded(NotificationDetailActivity detail) throws InterruptedException {
		// A non-empty comment list is the sign that the notice has loaded. The 1500 ms of frames
		// then let the layout and any scroll to a comment finish.
		waitFor("the notice", () -> detail.getCommentList().size() > 0);
		frames(detail, 1500);
		return detail;
	}

	/** Lets time pass while the screen is drawn frame by frame, so scrolling animates. */
	static void frames(android.app.Activity activity, int millis) {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// The main looper is stepped 16 ms at a time and the window is drawn after each step, so
		// animations that advance on drawing actually move. For example, 1500 ms gives 94 steps (t
		// = 0, 16, …, 1488).
		for (int t = 0; t < millis; t += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			root.draw(new Canvas(bitmap));
		}
	}

	/** The row of a list below root that shows the text, or null. */
	static View row(View root, String text) {
		// A ListView's own laid-out rows are checked first, so the whole row is returned instead
		// of a text view inside it. Rows scrolled out of view are not children and are not found.
		if (root instanceof ListView) {
			ListView list = (ListView) root;
			for (int i = 0; i < list.getChildCount(); i++) {
				if (visibleTexts(list.getChildAt(i)).contains(text)) {
					return list.getChildAt(i);
				}
			}
		}
		// Otherwise the search goes depth-first through every child of a ViewGroup. The first
		// match in child order wins, and a view that is not a group ends the search with null.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = row(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Forgets the screens started so far. */
	static void drain(android.app.Activity activity) {
		// The empty body is intentional, because each call removes one intent from the queue. This
		// runs until the queue is empty, so later checks only see screens started after this call.
		while (shadowOf(activity).getNextStartedActivity() != null) {
		}
	}

	/** What the screen shows, post times ("yyyy-MM-dd HH:mm") left out. */
	static String screen(android.app.Activity activity) {
		// Only a time followed by a line break is removed, so a time string in the middle of a
		// text line stays.
		return visibleTexts(activity.getWindow().getDecorView()).replaceAll("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d\n", "");
	}

	/** The day of a seed time (Beijing time) as this device shows it. */
	static String day(String seedTime) {
		// The seed time is read as Shanghai local time and formatted in the default time zone, as
		// the device would show it. For example, 08:30 in Shanghai is 00:30 UTC, which is the
		// previous day in a zone five hours behind UTC.
		return new SimpleDateFormat("yyyy-MM-dd").format(Date.from(LocalDateTime.parse(seedTime)
				.atZone(ZoneId.of("Asia/Shanghai")).toInstant()));
	}

	@Test
	public void noticeShowsContentsAndCommentsAndImageQualityToggles() throws Exception {
		NotificationDetailActivity detail = openNotice(true, "元旦假期");
		String screen = screen(detail);
		assertTrue(screen, screen.contains("元旦假期市区部分道路交通管制\n" + day("2026-12-12T10:00") + "\n常州市公安局交通警察支队\n"
				+ "12月31日20:00至次日2:00，南大街、延陵西路（和平路至晋陵路）禁止机动车通行。\n请过往车辆提前绕行关河路、博爱路。\n3\n"));
		// comments newest first; the user's own is "我"
		assertTrue(screen, screen.contains("老张\n@常州小王 :谢谢提醒！\n举报\n我\n"
				+ "@老张 :绕行关河路就行。\n举报\n老张\n跨年那天得早点回家了。\n"));
		ViewGroup contents = detail.findViewById(R.id.notificationdetail_content_list);
		assertEquals(2, contents.getChildCount());
		// several items: no share, the quality toggle shows
		assertEquals(View.GONE, detail.getShareButton().getVisibility());
		assertEquals(View.VISIBLE, detail.getImageSizeView().getVisibility());

		// The mode is read here rather than assumed, so the test holds for either start value.
		// Since 3 - size flips 1 to 2 and 2 to 1, two clicks return to the start.
		int size = CacheManager.getInstance().getInt(CacheImageSize.class);
		detail.getImageSizeView().performClick();
		assertEquals(size == 1 ? "已切换至流畅模式" : "已切换至高清模式", ShadowToast.getTextOfLatestToast());
		assertEquals(3 - size, (int) CacheManager.getInstance().getInt(CacheImageSize.class));
		detail.getImageSizeView().performClick();
		assertEquals(size, (int) CacheManager.getInstance().getInt(CacheImageSize.class));
		// The content items are rebuilt after the toggle, and their count is unchanged.
		assertEquals(2, contents.getChildCount());

		contents.getChildAt(1).findViewById(R.id.notificationdetail_image).performClick();
		Intent preview = shadowOf(detail).getNextStartedActivity();
		assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
		assertTrue(preview.getStringExtra("imagepath"), preview.getStringExtra("imagepath").endsWith("/notification/notice1_2.jpg"));
	}

	@Test
	public void commentAndReplyArePostedAndKeptByServer() throws Exception {
		NotificationDetailActivity detail = openNotice(true, "元旦假期");
		detail.getRelayInput().setText("路上注意安全");
		detail.findViewById(R.id.post_relay_out).performClick();
		// Sending the comment raises the comment count from the 3 seeded comments to 4.
		waitFor("the comment", () -> detail.getCommentList().size() == 4);
		assertEquals("评论已发表", ShadowToast.getTextOfLatestToast());

		// replying to 老张 puts "@老张:" before the text and sends him as toid
		row(detail.getPostListView(), "跨年那天").findViewById(R.id.post_contents).performClick();
		assertEquals("@老张:", detail.getRelayInput().getText().toString());
		detail.getRelayInput().append("我也是");
		detail.findViewById(R.id.post_relay_out).performClick();
		waitFor("the reply", () -> detail.getCommentList().size() == 5);
		// After a successful send the input is emptied.
		assertEquals("", detail.getRelayInput().getText().toString());

		// a fresh load from the server has both
		detail.finish();
		// The list activity is still open, so reopen loads the notice from the server again
		// instead of using this screen's state.
		NotificationDetailActivity again = reopen("元旦假期");
		String screen = screen(again);
		assertTrue(screen, screen.contains("\n我\n@老张 :我也是\n") && screen.contains("\n路上注意安全\n"));
		assertEquals("5", ((android.widget.TextView) again.findViewById(R.id.notificationdetail_postcount)).getText().toString());
	}

	@Test
	public void guestIsSentToLoginToCommentReplyOrSeeUser() throws Exception {
		NotificationDetailActivity detail = openNotice(false, "元旦假期");
		detail.findViewById(R.id.post_relay_out).performClick();
		assertEquals("登入后可发表评论", ShadowToast.getTextOfLatestToast());
		Intent login = shadowOf(detail).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// The comment button passes forum 0 to the login screen.
		assertEquals(0, login.getIntExtra("forum", -1));
		// Each of the three actions sends the guest to LoginActivity and shows its own toast.
		row(detail.getPostListView(), "跨年那天").findViewById(R.id.post_contents).performClick();
		assertEquals("登入后可回复该用户", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		row(detail.getPostListView(), "跨年那天").findViewById(R.id.post_item_fromavatar).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		assertEquals("登入后查看该用户动态", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void blankCommentOrBarePrefixOnlyToasts() throws Exception {
		NotificationDetailActivity registered = openNotice(true, "元旦假期");
		// Screens queued by earlier steps are removed, so the assertNull below only sees what
		// these clicks start.
		drain(registered);
		int toasts = ShadowToast.shownToastCount();
		// Whitespace alone, and then the reply prefix with nothing after it, are sent one after
		// the other. Each should only show a toast.
		registered.getRelayInput().setText("   ");
		registered.findViewById(R.id.post_relay_out).performClick();
		row(registered.getPostListView(), "跨年那天").findViewById(R.id.post_contents).performClick();
		registered.findViewById(R.id.post_relay_out).performClick();
		// Exactly one toast per failed send, and its text is empty.
		assertEquals(toasts + 2, ShadowToast.shownToastCount());
		assertEquals("", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(registered).getNextStartedActivity());
		frames(registered, 500);
		// The extra frames give any request time to come back; the count stays at the 3 seeded
		// comments.
		assertEquals(3, registered.getCommentList().size());
	}

	@Test
	@Config(qualifiers = "land")
	public void reportPostOpenUserPageAndScrollToTheirPost() throws Exception {
		NotificationDetailActivity detail = openNotice(true, "元旦假期");
		// The screen opens unscrolled when no post is targeted, which sets the baseline for the
		// scrolled case below.
		assertEquals(0, detail.getScrollView().getScrollY());
		row(detail.getPostListView(), "跨年那天").findViewById(R.id.post_item_reportpost).performClick();
		assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
		// The server records one report for post id 4.
		waitFor("the report", () -> server.reportsOf("4") == 1);

		// own avatar: nothing opens; 老张's: his page, with his posts and the replies to him
		drain(detail);
		row(detail.getPostListView(), "绕行关河路").findViewById(R.id.post_item_fromavatar).performClick();
		assertNull(shadowOf(detail).getNextStartedActivity());
		row(detail.getPostListView(), "跨年那天").findViewById(R.id.post_item_fromavatar).performClick();
		// startNext gets the user's page because drain() emptied the queue and the own-avatar tap
		// started nothing.
		ActivityActivity user = startNext(detail, ActivityActivity.class);
		waitFor("老张's page", () -> row(user.getWindow().getDecorView(), "常州小王 在【元旦") != null);

		// the reply to him opens the notice scrolled to that comment (the second)
		row(user.getWindow().getDecorView(), "常州小王 在【元旦").performClick();
		NotificationDetailActivity scrolled = loaded(startNext(user, NotificationDetailActivity.class));
		ListView posts = scrolled.getPostListView();
		// The notice is opened with the id of the targeted comment.
		assertEquals(5, (int) scrolled.getPostId());
		// The expected scroll is the height of the content above the comment list plus the top of
		// the second row inside the list.
		int offset = scrolled.getShareContentLayout().getHeight() + posts.getChildAt(1).getTop();
		// The target must be below the maximum scroll; otherwise the scroll view would clamp it,
		// and the equality below could not show that the screen scrolled to the comment.
		assertTrue(offset + " > max scroll", offset < scrolled.getScrollView().getChildAt(0).getHeight()
				- scrolled.getScrollView().getHeight());
		assertEquals(offset, scrolled.getScrollView().getScrollY());
	}

	@Test
	public void oneItemNoticeSharesScreenshotWithTitle() throws Exception {
		NotificationDetailActivity detail = openNotice(true, "冬季雾天");
		assertTrue(screen(detail).contains("冬季雾天行车提示\n" + day("2026-12-05T08:30") + "\n常州市公安局交通警察支队\n能见度低于100米时"));
		assertEquals(View.GONE, detail.getImageSizeView().getVisibility());
		assertEquals(View.VISIBLE, detail.getShareButton().getVisibility());
		// The share button is only enabled once the notice's picture has loaded.
		waitFor("the picture", () -> detail.getShareButton().isEnabled());

		// the media store's first image; written here because closing its file needs java.io opened
		Uri stored = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// Writes to the media store's first image go into this in-memory stream, so the bytes of
		// the shared picture can be checked.
		shadowOf(detail.getContentResolver()).registerOutputStream(stored, png);
		detail.getShareButton().performClick();

		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		assertEquals("冬季雾天行车提示", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(stored, send.getParcelableExtra(Intent.EXTRA_STREAM));
		byte[] bytes = png.toByteArray();
		// Bytes 1 to 3 are the letters of the PNG file signature, which shows that the screenshot
		// was written as a PNG.
		assertTrue(bytes.length > 8 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G');
		// Sharing also logs an analytics event under the Analytics tag.
		assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.equals("event NotificationShare")));
	}
}
