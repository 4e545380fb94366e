/*
 * Drives the trip comments screen under Robolectric, as a logged-in user and as a guest, and
 * checks each action both on screen and against the server's own post list fetched over HTTP.
 * openComments reaches the screen through TravelTripTest's list and detail helpers. serverPosts
 * and latest read what the server holds, row picks a rendered comment row, and send clicks the
 * send button and then waits until the activity's post list reaches an expected size. Each test
 * reads the server's count first and compares later counts and rows to it.
 */
package com.renvivex.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renvivex.ticket.R;
import com.renvivex.ticket.ServerTestBase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Trip comments: read, post, reply to a user, report a post, open a user's page.
 */
public class TravelPostTest extends ServerTestBase {

	/** Logs in (user "" = a guest), opens the first trip's comments from its detail screen. */
	static TravelPostActivity openComments(String user, String password) throws Exception {
		// The list helper logs in through the main screen first, so this user and password pair is
		// the stored login the app starts with.
		TravelListActivity list = TravelTripTest.openList(user, password);
		TravelDetailActivity detail = TravelTripTest.openDetail(list, list.findViewById(R.id.travellist_current));
		detail.findViewById(R.id.traveldetail_post).performClick();
		TravelPostActivity posts = startNext(detail, TravelPostActivity.class);
		TextView title = posts.findViewById(R.id.travelpost_title);
		// The title is only filled once the server's reply is handled, so a non-empty title is the
		// sign that the comments have loaded.
		waitFor("the comments", () -> title.length() > 0);
		TravelTripTest.idle(600);
		// Draining the recorded start intents empties the queue, so later getNextStartedActivity
		// calls see only what a test's own click started; this is why an avoided start reads as
		// null.
		while (shadowOf(posts).getNextStartedActivity() != null) {
			// screens started on the way here
		}
		return posts;
	}

	/** The comments on the first trip as the server keeps them, newest first. */
	static JSONArray serverPosts() throws Exception {
		// result unwraps the reply's "result" object; the posts array inside it is what the
		// screen's rows are compared with, index for index.
		return TravelTripTest.result("travel/1/post/list.php?travelinfoid=1").getJSONArray("posts");
	}

	/** The comment the server took last. */
	static JSONObject latest() throws Exception {
		// Starts from the first post and keeps whichever has the greater id, so the answer does
		// not depend on the order of the list; an empty list makes getJSONObject(0) throw.
		JSONArray all = serverPosts();
		JSONObject latest = all.getJSONObject(0);
		for (int i = 1; i < all.length(); i++) {
			if (all.getJSONObject(i).getInt("id") > latest.getInt("id")) {
				latest = all.getJSONObject(i);
			}
		}
		return latest;
	}

	static View row(TravelPostActivity posts, int i) {
		// The container's children are the rendered rows in display order, so index i matches
		// serverPosts index i, as the first test checks row by row.
		return ((ViewGroup) posts.findViewById(R.id.travelpost_posts)).getChildAt(i);
	}

	/** Sends what the comment box holds and waits for the server's reply to come back. */
	static void send(TravelPostActivity posts, int expected) throws Exception {
		// Waiting on the activity's own list rather than on the server shows that the reply came
		// back and was added; expected is the size after the send.
		posts.findViewById(R.id.post_relay_out).performClick();
		waitFor("the comment", () -> TravelPostActivity.getPosts(posts).size() == expected);
		TravelTripTest.idle(100);
	}

	@Test
	public void registeredUserReadsPostsAndRepliesToAUser() throws Exception {
		TravelPostActivity posts = openComments("13800000000", "123456");
		int count = serverPosts().length();
		EditText input = posts.findViewById(R.id.post_relay_in);
		assertEquals("太湖湾自驾一日游 赏湖景 品农家菜", text(posts.getWindow().getDecorView(), R.id.travelpost_title));
		assertEquals(String.valueOf(count), text(posts.getWindow().getDecorView(), R.id.travelpost_postcount));
		for (int i = 0; i < count; i++) {
			JSONObject post = serverPosts().getJSONObject(i);
			// A reply shows "@" plus the target's nickname and " :" before its content. Userid "1"
			// is the logged-in user, whose rows show a fixed label in place of a nickname.
			String to = post.getString("tonickname").isEmpty() ? "" : "@" + post.getString("tonickname") + " :";
			String who = post.getString("userid").equals("1") ? "我" : post.getString("nickname");
			assertEquals(who + to + post.getString("content"),
					text(row(posts, i), R.id.post_item_fromnickname) + text(row(posts, i), R.id.post_item_content));
		}

		// a comment of its own goes to the server and to the top of the list
		input.getText().append("  我们一家三口报名  ");
		send(posts, count + 1);
		JSONObject newest = latest();
		assertEquals("我们一家三口报名", newest.getString("content"));
		// A toid of "0" marks a comment addressed to no one.
		assertEquals("0", newest.getString("toid"));
		assertEquals("我我们一家三口报名", text(row(posts, 0), R.id.post_item_fromnickname) + text(row(posts, 0), R.id.post_item_content));
		assertEquals("", input.getText().toString());

		// tapping 李娜's post starts a reply to her; the name stays in front of the text
		row(posts, count - 2).findViewById(R.id.post_contents).performClick();
		assertEquals("@李娜:", input.getText().toString());
		input.getText().append("几点集合？");
		// Position 1 lies inside the reply prefix. The expected text shows that the typed
		// character ends up after the prefix, so the prefix stays whole.
		input.getText().insert(1, "x");
		assertEquals("@李娜:x几点集合？", input.getText().toString());
		send(posts, count + 2);
		newest = latest();
		assertEquals("x几点集合？", newest.getString("content"));
		// The server gets only the text after the prefix as content, and the target's id as toid.
		assertEquals("2", newest.getString("toid"));
		assertEquals("@李娜 :x几点集合？", text(row(posts, 0), R.id.post_item_content));
		assertEquals("", input.getText().toString());
	}

	@Test
	public void emptyCommentsAreNotSentAndDeleteDropsTheReplyTarget() throws Exception {
		TravelPostActivity posts = openComments("13800000000", "123456");
		int count = serverPosts().length();
		EditText input = posts.findViewById(R.id.post_relay_in);
		// A comment of spaces only counts as empty: a toast is shown, and the check at 157 shows
		// nothing reached the server.
		input.getText().append("   ");
		posts.findViewById(R.id.post_relay_out).performClick();
		assertTrue(ShadowToast.shownToastCount() > 0);
		// only the reply target is no comment either
		ShadowToast.reset();
		input.setText("");
		row(posts, count - 1).findViewById(R.id.post_contents).performClick();
		assertEquals("@李娜:", input.getText().toString());
		posts.findViewById(R.id.post_relay_out).performClick();
		assertTrue(ShadowToast.shownToastCount() > 0);
		// The idle gives any request that went out by mistake time to reach the server before the
		// counts are compared.
		TravelTripTest.idle(500);
		assertEquals(count, serverPosts().length());
		assertEquals(count, TravelPostActivity.getPosts(posts).size());
		// delete inside the reply target drops it whole: the comment goes to no one
		input.getText().append("好的");
		// The prefix "@李娜:" has four characters, so caret 3 sits inside it, before the colon. A
		// single delete there removes the whole prefix, not one character.
		input.setSelection(3);
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		assertEquals("好的", input.getText().toString());
		send(posts, count + 1);
		assertEquals("好的", latest().getString("content"));
		// toid "0" confirms that deleting the prefix also dropped the reply target.
		assertEquals("0", latest().getString("toid"));
	}

	@Test
	public void reportAPostOpenAUsersPageAndJoinTheGroup() throws Exception {
		TravelPostActivity posts = openComments("13800000000", "123456");
		int last = serverPosts().length() - 1;
		String id = serverPosts().getJSONObject(last).getString("id");
		row(posts, last).findViewById(R.id.post_item_reportpost).performClick();
		assertTrue(ShadowToast.shownToastCount() > 0);
		// The report reaches the server after the toast, so the test waits until reportsOf counts
		// exactly one report for that post.
		waitFor("the report", () -> server.reportsOf(id) == 1);
		// The neighbouring post having no report shows that only the pressed post was reported.
		assertEquals(0, server.reportsOf(serverPosts().getJSONObject(last - 1).getString("id")));

		row(posts, last).findViewById(R.id.post_item_fromavatar).performClick();
		Intent page = shadowOf(posts).getNextStartedActivity();
		assertEquals(ActivityActivity.class.getName(), page.getComponent().getClassName());
		// The user page gets the author's id as the userid extra; 0 is the default, so a missing
		// extra would fail here.
		assertEquals(2, page.getIntExtra("userid", 0));
		// one's own avatar opens nothing
		row(posts, last - 1).findViewById(R.id.post_item_fromavatar).performClick();
		// Null means this click started nothing: the queue was emptied in openComments and by the
		// read at 180.
		assertEquals(null, shadowOf(posts).getNextStartedActivity());

		posts.findViewById(R.id.travelpost_qq_join).performClick();
		assertTrue(shadowOf(posts).getNextStartedActivity().getDataString().endsWith(posts.getString(R.string.qq_group_key)));
	}

	@Test
	public void guestIsSentToLoginToCommentReplyOrSeeAUser() throws Exception {
		TravelPostActivity posts = openComments("", "");
		int count = serverPosts().length();
		assertEquals(count, TravelPostActivity.getPosts(posts).size());
		EditText input = posts.findViewById(R.id.post_relay_in);
		input.getText().append("我也想去");
		// The three presses are send, tapping a post to reply, and an author's avatar. Each must
		// start LoginActivity with its own toast instead of acting.
		View[] presses = {posts.findViewById(R.id.post_relay_out), row(posts, count - 1).findViewById(R.id.post_contents),
				row(posts, count - 1).findViewById(R.id.post_item_fromavatar)};
		String[] toasts = {"登入后可发表评论", "登入后可回复该用户", "登入后查看该用户动态"};
		for (int i = 0; i < presses.length; i++) {
			presses[i].performClick();
			Intent login = shadowOf(posts).getNextStartedActivity();
			assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
			// The forum extra must be present and equal 0; the default of -1 would reveal a
			// missing extra.
			assertEquals(0, login.getIntExtra("forum", -1));
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
		// The typed comment survives the trips to login, and the server count below shows nothing
		// was posted.
		assertEquals("我也想去", input.getText().toString());
		TravelTripTest.idle(500);
		assertEquals(count, serverPosts().length());
	}
}
