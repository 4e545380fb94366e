/*
 * End-to-end Robolectric tests drive the profile screens against the test server from
 * ServerTestBase, and check both the app's cache and the user record the server keeps. Tests that
 * change a user first register a new phone number over plain HTTP with registerUser. They then log
 * in with startMain and walk from the menu to the own page and the profile through openProfile or
 * fromSecurity. Asynchronous effects are awaited with waitFor, and images are checked with shows
 * against the image loader's memory cache. One test swaps the JVM default time zone and puts the
 * previous zone back in a finally block, so later tests run unchanged.
 */
package com.renvivex.ticket.activity;

import static com.renvivex.ticket.activity.AccountTest.cache;
import static com.renvivex.ticket.activity.AccountTest.click;
import static com.renvivex.ticket.activity.AccountTest.clickForToast;
import static com.renvivex.ticket.activity.AccountTest.next;
import static com.renvivex.ticket.activity.AccountTest.serverError;
import static com.renvivex.ticket.activity.AccountTest.type;
import static com.renvivex.ticket.activity.AccountTest.wrongCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.renvivex.ticket.R;
import com.renvivex.ticket.ServerTestBase;
import com.renvivex.ticket.cache.entities.user.CacheActivity;
import com.renvivex.ticket.cache.entities.user.CacheAvatar;
import com.renvivex.ticket.cache.entities.user.CacheBirthday;
import com.renvivex.ticket.cache.entities.user.CacheHomeBackground;
import com.renvivex.ticket.cache.entities.user.CacheIsLogin;
import com.renvivex.ticket.cache.entities.user.CacheIsRegistered;
import com.renvivex.ticket.cache.entities.user.CachePassword;
import com.renvivex.ticket.cache.entities.user.CacheUserName;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.TimeZone;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import unnamed.Clock;

/**
 * Password, user name, profile, avatar and background, log out and the activity feeds; tests that
 * change a user use one registered for the test.
 */
public class ProfileTest extends ServerTestBase {

	/** Registers the phone number with password "pass12" as another device would. */
	static void registerUser(String phone) throws Exception {
		// The first request makes the server send an SMS code and open a session, and its cookie
		// ties the verify request below to that same registration.
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "register.php?username=" + phone).openConnection();
		// Keeps only the name=value pair before the first semicolon and drops cookie attributes; a
		// reply with no Set-Cookie header throws a NullPointerException here.
		String cookie = c.getHeaderField("Set-Cookie").split(";")[0];
		// Reading the header above already sent the request, so the code exists by now; closing
		// the body releases the connection.
		c.getInputStream().close();
		// The code is read back from the test server's record of sent SMS, as a user would read it
		// on the phone.
		c = (HttpURLConnection) new URL(server.baseUrl() + "registerverify.php?verificationcode="
				+ server.lastSmsCode(phone) + "&password=pass12").openConnection();
		c.setRequestProperty("Cookie", cookie);
		// Only a reply that begins with an error of 0 passes, so a failed registration stops the
		// test here rather than at the later login.
		assertTrue(new String(c.getInputStream().readAllBytes(), "UTF-8").startsWith("{\"error\":0"));
	}

	/** Menu -> own page -> profile. */
	static ProfileActivity openProfile(MainActivity main) {
		click(main, R.id.main_menu_registered);
		// Each screen is taken from the one before it, so the returned profile is the instance
		// opened from this own page.
		ActivityActivity own = startNext(main, ActivityActivity.class);
		click(own, R.id.activity_user_profile);
		return startNext(own, ProfileActivity.class);
	}

	/** A new user's own page -> profile -> security -> the row's screen. */
	static <T extends Activity> T fromSecurity(String phone, int row, Class<T> type) throws Exception {
		registerUser(phone);
		ProfileActivity profile = openProfile(startMain(phone, "pass12"));
		click(profile, R.id.profile_security);
		SecurityActivity security = startNext(profile, SecurityActivity.class);
		// row is a view id on the security screen, and type must be the activity that row opens.
		click(security, row);
		return startNext(security, type);
	}

	/** A field of the user registered with password "pass12", as the server keeps it. */
	static String field(String username, String key) {
		try {
			// serverUser gives null once the password no longer logs in, and getString on it then
			// throws.
			return serverUser(username, "pass12").getString(key);
		} catch (Exception e) {
			// Rethrowing as an unchecked error lets field run inside plain lambdas, such as the
			// waitFor conditions.
			throw new AssertionError(e);
		}
	}

	@Test
	public void changePasswordThenNewPasswordLogsIn() throws Exception {
		ModifyPasswordVerifyActivity old = fromSecurity("13600000001", R.id.security_modifypassword,
				ModifyPasswordVerifyActivity.class);
		// The old password is checked before the new-password screen opens, and a wrong one only
		// shows a toast.
		type(old, R.id.modifypasswordverify_password, "pass13");
		assertEquals("原密码不正确", clickForToast(old, R.id.modifypasswordverify_next));
		type(old, R.id.modifypasswordverify_password, "pass12");
		click(old, R.id.modifypasswordverify_next);
		ModifyPasswordActivity modify = startNext(old, ModifyPasswordActivity.class);
		// Both fields match here, so the five-character password is rejected for its length alone,
		// before the pair is compared.
		type(modify, R.id.modifypassword_password1, "sec12");
		type(modify, R.id.modifypassword_password2, "sec12");
		assertEquals("密码太短", clickForToast(modify, R.id.modifypassword_submit));
		type(modify, R.id.modifypassword_password1, "second2");
		type(modify, R.id.modifypassword_password2, "second3");
		assertEquals("两次输入密码不匹配", clickForToast(modify, R.id.modifypassword_submit));
		type(modify, R.id.modifypassword_password2, "second2");
		click(modify, R.id.modifypassword_submit);
		next(modify, ProfileActivity.class);
		assertEquals("second2", cache().getString(CachePassword.class));
		// The old password no longer logs in at the server, so the change reached both the cache
		// and the server.
		assertNull(serverUser("13600000001", "pass12"));

		// the next start logs in with the cached user name and the new password
		cache().set(CacheIsLogin.class, false);
		startMain();
		assertTrue(cache().getBoolean(CacheIsRegistered.class));
		assertEquals("13600000001", cache().getString(CacheUserName.class));
	}

	@Test
	public void changeUserNameBySmsCode() throws Exception {
		ModifyUserNameActivity modify = fromSecurity("13600000002", R.id.security_modifyusername,
				ModifyUserNameActivity.class);
		// A number that already has an account is refused with the server's error message.
		type(modify, R.id.modifyusername_username, "13800000000");
		assertEquals("该手机号已注册", serverError(modify, R.id.modifyusername_next));
		// The surrounding spaces are trimmed, because the code is later fetched for the bare
		// number and the bare number is what gets stored.
		type(modify, R.id.modifyusername_username, " 13600000003 ");
		click(modify, R.id.modifyusername_next);
		ModifyUserNameVerifyActivity verify = next(modify, ModifyUserNameVerifyActivity.class);
		String code = server.lastSmsCode("13600000003");
		// wrongCode gives a code other than the real one, so the server's check runs before the
		// right code is entered.
		type(verify, R.id.modifyusernameverify_verificationcode, wrongCode(code));
		assertEquals("验证码不正确", serverError(verify, R.id.modifyusernameverify_submit));
		type(verify, R.id.modifyusernameverify_verificationcode, code);
		click(verify, R.id.modifyusernameverify_submit);
		next(verify, ProfileActivity.class);
		assertEquals("13600000003", cache().getString(CacheUserName.class));
		assertEquals("13600000003", field("13600000003", "username"));
		// The old number no longer logs in, so the account was renamed rather than copied.
		assertNull(serverUser("13600000002", "pass12"));
	}

	@Test
	public void profileNicknameSexAndBirthday() throws Exception {
		// Saved so that the finally block can restore the JVM-wide default zone for the tests that
		// follow.
		TimeZone zone = TimeZone.getDefault();
		// east of Shanghai, where a date picked at local midnight falls on the day before in Shanghai
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
		try {
			registerUser("13600000004");
			MainActivity main = startMain("13600000004", "pass12");
			ProfileActivity profile = openProfile(main);

			click(profile, R.id.profile_updatenickname);
			NickNameActivity nick = startNext(profile, NickNameActivity.class);
			// A new user's nickname is a fixed prefix plus the last four digits of the phone
			// number, here 0004.
			assertEquals("车主0004", text(nick, R.id.nickname_nickname));
			// An empty nickname is not submitted, and the screen stays open.
			type(nick, R.id.nickname_nickname, "");
			click(nick, R.id.nickname_submit);
			assertFalse(nick.isFinishing());
			type(nick, R.id.nickname_nickname, "小周");
			click(nick, R.id.nickname_submit);
			// The screen finishing shows the save went through; the profile, the main menu and the
			// server then all show the new name.
			waitFor("nickname saved", nick::isFinishing);
			assertEquals("小周", text(profile, R.id.profile_nickname));
			assertEquals("小周", text(main, R.id.main_menu_nickname));
			assertEquals("小周", field("13600000004", "nickname"));

			// A new user starts as male, and item 0 of the dialog picks female, which the server
			// stores as "0" and the menu shows with the female icon.
			assertEquals("男", text(profile, R.id.profile_sex));
			click(profile, R.id.profile_updatesex);
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
			assertEquals("女", text(profile, R.id.profile_sex));
			assertEquals(R.drawable.menu_registered_sex_female, shadowOf(
					((ImageView) main.findViewById(R.id.main_menu_sex)).getDrawable()).getCreatedFromResId());
			waitFor("sex on the server", () -> field("13600000004", "sex").equals("0"));

			click(profile, R.id.profile_updatebirthday);
			DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
			// DatePicker months start at zero, so month 2 is March and the profile shows
			// 1991-03-04.
			picker.updateDate(1991, 2, 4);
			picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Running the main looper lets the dialog's date callback update the profile before
			// its text is read.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("1991-03-04", text(profile, R.id.profile_birthday));
			// The cached birthday is a number, and the server must store exactly that number as
			// its decimal string.
			String birthday = cache().getLong(CacheBirthday.class).toString();
			waitFor("birthday on the server", () -> field("13600000004", "birthday").equals(birthday));
			// the picker opens again at the date shown
			click(profile, R.id.profile_updatebirthday);
			// The reopened picker must come back to the same calendar day in the Tokyo zone, so a
			// zone shift of one day in storing or reading fails here.
			DatePicker shown = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
			assertEquals("1991-03-04", String.format("%d-%02d-%02d", shown.getYear(), shown.getMonth() + 1,
					shown.getDayOfMonth()));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void logOutToGuestSession() throws Exception {
		MainActivity main = startMain("13700000002", "111111");
		ProfileActivity profile = openProfile(main);
		click(profile, R.id.profile_logout);
		// The positive button confirms the logout dialog, after which the profile starts a new
		// main screen for the guest.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		MainActivity guest = next(profile, MainActivity.class);
		assertFalse(cache().getBoolean(CacheIsRegistered.class));
		assertEquals("", cache().getString(CacheUserName.class));
		assertEquals(View.VISIBLE, guest.findViewById(R.id.main_menu_unregistered).getVisibility());
	}

	/** Picks item `which` (0 camera, 1 gallery) of the latest dialog, answers the capture screen and uploads. */
	static void captureAndUpload(Activity from, int which) throws Exception {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
		CaptureActivity capture = next(from, CaptureActivity.class);
		// The capture screen asks for a picture for a result at once, and the action of the
		// request decides which branch answers it.
		ShadowActivity.IntentForResult request = shadowOf(capture).getNextStartedActivityForResult();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A blank 640x480 PNG is the image the content resolver hands back for the picked or
		// captured URI.
		ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "png", png);
		Uri uri;
		Intent answer = null;
		// The camera writes to the URI the app put in EXTRA_OUTPUT and sends back no data, while
		// the gallery sends its URI as the data of the result intent.
		if (which == 0) {
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
			uri = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		} else {
			assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
			// Any content URI will do, because the resolver below is told what to return for it.
			uri = Uri.parse("content://media/external/images/media/4711");
			answer = new Intent().setData(uri);
		}
		// Each open of the URI gets a new stream over the same PNG bytes, so the app may read it
		// more than once.
		shadowOf(capture.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
		// Answers the request as the camera or the gallery would; answer stays null for the
		// camera.
		shadowOf(capture).receiveResult(request.intent, Activity.RESULT_OK, answer);
		shadowOf(Looper.getMainLooper()).idle();
		click(capture, R.id.capture_submit);
		// The upload runs asynchronously, and the capture screen finishing with RESULT_OK marks
		// its end.
		waitFor("upload", capture::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
	}

	/** Whether the view shows the image loaded from the URL (the loader's cached bitmap). */
	static boolean shows(ImageView view, String url) {
		// the screens load avatars 20 ms after a change
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		// Keys in the memory cache begin with the image URL and may carry a size suffix, so they
		// are matched by prefix.
		for (String key : ImageLoader.getInstance().getMemoryCache().keys()) {
			if (key.startsWith(url)) {
				Bitmap bitmap = ImageLoader.getInstance().getMemoryCache().get(key);
				// The cached bitmap may be set as the image or as the background, and it must be
				// the very same object the cache holds.
				for (Drawable shown : new Drawable[] { view.getDrawable(), view.getBackground() }) {
					if (shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap() == bitmap) {
						return true;
					}
				}
				// a round avatar is drawn from the bitmap through a shader
				if (view.getDrawable() instanceof CircleBitmapDisplayer.CircleDrawable) {
					return true;
				}
			}
		}
		// Also false while nothing for the URL is cached yet, so callers poll with waitFor.
		return false;
	}

	static ImageView previewImage(PreviewActivity preview) {
		// The preview puts its image in the first child of its root.
		return (ImageView) ((ViewGroup) preview.findViewById(R.id.preview_root)).getChildAt(0);
	}

	static String image(String bucket, String key) {
		// The test server serves images under img/ by bucket, such as avatar or homebackground.
		return server.baseUrl() + "img/" + bucket + "/" + key;
	}

	@Test
	public void avatarAndHomeBackgroundUpload() throws Exception {
		registerUser("13600000005");
		MainActivity main = startMain("13600000005", "pass12");
		click(main, R.id.main_menu_registered);
		ActivityActivity own = startNext(main, ActivityActivity.class);
		ImageView ownAvatar = (ImageView) own.findViewById(R.id.activity_useravatar_image);

		// no avatar yet: tapping it picks one, here from the gallery
		ownAvatar.performClick();
		// Item 1 answers from the gallery.
		captureAndUpload(own, 1);
		String avatar = cache().getString(CacheAvatar.class);
		assertEquals(avatar, field("13600000005", "avatar"));
		waitFor("avatar on the own page and in the menu", () -> shows(ownAvatar, image("avatar", avatar))
				&& shows((ImageView) main.findViewById(R.id.main_menu_avatar), image("avatar", avatar)));

		// the own avatar now opens its preview, whose button takes a new one with the camera
		ownAvatar.performClick();
		PreviewActivity preview = next(own, PreviewActivity.class);
		waitFor("preview", () -> shows(previewImage(preview), image("avatar", avatar)));
		assertTrue(preview.getLoadingView().getVisibility() != View.VISIBLE && !preview.isFinishing());
		// Waits until the current Clock.now() as an int, between underscores, is no longer in the
		// key, so that the next upload gets a different key.
		waitFor("another second for another key", () -> !avatar.contains("_" + (int) Clock.now() + "_"));
		click(preview, R.id.preview_button);
		// Item 0 answers with the camera from the preview's button, and the preview finishes once
		// the new avatar is saved.
		captureAndUpload(preview, 0);
		String avatar2 = cache().getString(CacheAvatar.class);
		assertTrue(!avatar2.equals(avatar) && preview.isFinishing());
		assertEquals(avatar2, field("13600000005", "avatar"));

		click(own, R.id.activity_user_profile);
		ProfileActivity profile = startNext(own, ProfileActivity.class);
		waitFor("avatar in the profile", () -> shows((ImageView) profile.findViewById(R.id.profile_avatar),
				image("avatar", avatar2)));
		click(profile, R.id.profile_updatehomebackground);
		captureAndUpload(profile, 1);
		String background = cache().getString(CacheHomeBackground.class);
		assertEquals(background, field("13600000005", "homebackground"));
		// The own page shows the background in the header of its list view.
		waitFor("background on the own page", () -> shows(ActivityActivity.getListView(own).headerImage,
				image("homebackground", background)));
	}

	/** The view with the given id (0: the row itself) in the first list row that shows the text. */
	static View inRow(View root, String text, int id) {
		// A view that is not a group holds no rows, so the search ends there with null.
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View child = ((ViewGroup) root).getChildAt(i);
				// Children of an AdapterView are rows and are matched by their visible text, while
				// any other group is searched deeper.
				View found = root instanceof AdapterView ? (visibleTexts(child).contains(text) ? child : null)
						: inRow(child, text, id);
				if (found != null) {
					// A match from deeper down is already resolved, so it is returned as is; for a
					// row found at this level, id 0 returns the row and any other id the view
					// inside it, which may be null.
					return id == 0 || found != child ? found : child.findViewById(id);
				}
			}
		}
		return null;
	}

	@Test
	public void ownFeedOpensPostsAndAnotherUsersPage() throws Exception {
		MainActivity main = startMain("13800000000", "123456");
		// The feed arrives in the background after login, and a known author's name in its cached
		// copy shows it has been fetched.
		waitFor("the feed", () -> cache().getString(CacheActivity.class).contains("李娜"));
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_menu_hasactivity).getVisibility());
		click(main, R.id.main_menu_registered);
		ActivityActivity own = startNext(main, ActivityActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		String feed = visibleTexts(own.getWindow().getDecorView());
		// The feed holds both replies by others and the user's own activity, which is written in
		// the first person.
		assertTrue(feed, feed.contains("老张 在【") && feed.contains("】回复了我的评论") && feed.contains("我 在【"));

		// a reply to the user's post on a notification opens it at that post
		inRow(own.getWindow().getDecorView(), "老张", 0).performClick();
		// Clicking the row only starts the detail, whose intent carries the notification id as a
		// string and the post id as an int.
		Intent detail = shadowOf(own).getNextStartedActivity();
		assertEquals(NotificationDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1", detail.getStringExtra("notificationid"));
		assertEquals(6, detail.getIntExtra("postid", 0));

		// a reply on a trip opens the trip's posts at that post, whose author's page shows her feed
		inRow(own.getWindow().getDecorView(), "李娜", 0).performClick();
		TravelPostActivity trip = startNext(own, TravelPostActivity.class);
		assertEquals("1", trip.getIntent().getStringExtra("travelinfoid"));
		assertEquals(3, trip.getIntent().getIntExtra("postid", 0));
		waitFor("the trip's posts", () -> inRow(trip.getWindow().getDecorView(), "可以的，儿童半价。", 0) != null);
		// The avatar in the matching post's row opens its author's page, keyed by user id 2.
		inRow(trip.getWindow().getDecorView(), "可以的，儿童半价。", R.id.post_item_fromavatar).performClick();
		ActivityActivity page = startNext(trip, ActivityActivity.class);
		assertEquals(2, page.getIntent().getIntExtra("userid", 0));
		waitFor("her page", () -> visibleTexts(page.getWindow().getDecorView()).contains("李娜 评论了【"));
		String shown = visibleTexts(page.getWindow().getDecorView());
		// Another user's page refers to her in the third person instead of the first.
		assertTrue(shown, shown.contains("她") && shown.contains("李娜 在【"));

		// her avatar opens in the preview by its URL
		ImageView avatar = (ImageView) page.findViewById(R.id.activity_useravatar_image);
		waitFor("her avatar", () -> shows(avatar, image("avatar", "u2_avatar.jpg")));
		avatar.performClick();
		PreviewActivity preview = startNext(page, PreviewActivity.class);
		assertEquals(image("avatar", "u2_avatar.jpg"), preview.getIntent().getStringExtra("imagepath"));
		waitFor("preview", () -> shows(previewImage(preview), image("avatar", "u2_avatar.jpg")));
		// A preview of someone else's avatar hides the button that takes a new one.
		assertTrue(!preview.findViewById(R.id.preview_button).isShown() && !preview.isFinishing());
	}
}
