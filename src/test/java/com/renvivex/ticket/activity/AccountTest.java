/*
 * Walks the account screens against the server that ServerTestBase starts: guest start with the
 * welcome pages, log in, register by SMS code, and forgotten password. Small helpers type into
 * fields, click views and read the latest toast. serverError and next poll the main looper through
 * waitFor, because server replies and started screens arrive later. Results are checked in the
 * app's cache through CacheManager, in the texts the screens show, and, after registration and a
 * password reset, in the server's own record through serverUser. SMS codes are read back from the
 * server with lastSmsCode.
 */
package com.renvivex.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvivex.ticket.R;
import com.renvivex.ticket.ServerTestBase;
import com.renvivex.ticket.cache.entities.other.CacheLogoVersion;
import com.renvivex.ticket.cache.entities.user.CacheIsRegistered;
import com.renvivex.ticket.cache.entities.user.CachePassword;
import com.renvivex.ticket.cache.entities.user.CacheUserName;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import unnamed.CacheManager;

/**
 * Start, log in, register and forgot password against the backend stand-in.
 */
public class AccountTest extends ServerTestBase {

	static CacheManager cache() {
		return CacheManager.getInstance();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Clicks the view and returns the toast shown, or null. */
	static String clickForToast(Activity a, int id) {
		// Resetting first makes the result null when the click shows no toast, instead of
		// returning an older toast's text.
		ShadowToast.reset();
		click(a, id);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Clicks the view and returns the server's error message, shown as a toast. */
	static String serverError(Activity a, int id) throws InterruptedException {
		// Any toast ends the wait, so this needs a click that shows no local toast and whose only
		// toast comes from the server's reply.
		clickForToast(a, id);
		waitFor("error toast", () -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits until the activity has started a screen of the given type, then builds that screen. */
	static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
		// Peeks rather than takes, so the intent stays queued for startNext, which then pops
		// intents until it reaches this type.
		waitFor(type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null
				&& type.getName().equals(shadowOf(from).peekNextStartedActivity().getComponent().getClassName()));
		return startNext(from, type);
	}

	/** A code of the right length that is not the one sent. */
	static String wrongCode(String code) {
		// Keeps the first five characters and replaces the sixth digit with the next one, wrapping
		// 9 to 0: 482917 becomes 482918, and 482919 becomes 482910. The code must have at least
		// six characters, and the sixth must be a digit.
		return code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10);
	}


	@Test
	public void guestStartAndWelcomeOncePerLogoVersion() throws Exception {
		MainActivity main = startMain();
		// The automatic start logs in as a guest, so the registered flag is false and the
		// unregistered menu is shown.
		assertFalse(cache().getBoolean(CacheIsRegistered.class));
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_menu_unregistered).getVisibility());
		WelcomeActivity welcome = startNext(main, WelcomeActivity.class);
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.viewpager);
		// Moving to the third page and running the looper lays it out; each child with a click
		// listener is then clicked to leave the pages.
		pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).hasOnClickListeners()) {
				pager.getChildAt(i).performClick();
			}
		}
		assertTrue(welcome.isFinishing());
		// Leaving the pages stores the logo_version resource as the cached logo version.
		assertEquals(welcome.getString(R.string.logo_version), cache().get(CacheLogoVersion.class));
		// back from the welcome pages a guest without a car is asked to add one
		shadowOf(main).receiveResult(welcome.getIntent(), Activity.RESULT_CANCELED, null);
		assertEquals(AddCarActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// A second main screen, built with that version cached, must start no WelcomeActivity; the
		// loop drains every intent it started.
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent next;
		while ((next = shadowOf(again).getNextStartedActivity()) != null) {
			assertFalse(next.getComponent().getClassName().endsWith("WelcomeActivity"));
		}
	}

	@Test
	public void logInWithNameAndPassword() throws Exception {
		MainActivity main = startMain();
		click(main, R.id.main_header);
		LoginActivity login = startNext(main, LoginActivity.class);
		// Empty fields are refused locally in order, name first and then password, each with its
		// own toast.
		assertEquals("请输入用户名", clickForToast(login, R.id.login_login));
		type(login, R.id.login_username, "13800000000");
		assertEquals("请输入密码", clickForToast(login, R.id.login_login));
		type(login, R.id.login_password, "12345x");
		// A wrong password brings the server's error as a toast, and the login screen stays open.
		assertEquals("用户名或密码错误", serverError(login, R.id.login_login));
		assertFalse(login.isFinishing());
		type(login, R.id.login_password, "123456");
		click(login, R.id.login_login);
		// On success the screen finishes, the cache keeps the typed password, and the main screen
		// shows the server user's nickname and a car plate.
		waitFor("login", login::isFinishing);
		assertTrue(cache().getBoolean(CacheIsRegistered.class));
		assertEquals("123456", cache().getString(CachePassword.class));
		assertEquals("常州小王", ((TextView) main.findViewById(R.id.main_menu_nickname)).getText().toString());
		assertTrue(visibleTexts(main.getWindow().getDecorView()).contains("苏D12345"));
	}

	@Test
	public void registerWithSmsCode() throws Exception {
		MainActivity main = startMain();
		click(main, R.id.main_header);
		LoginActivity login = startNext(main, LoginActivity.class);
		click(login, R.id.login_register);
		RegisterActivity register = startNext(login, RegisterActivity.class);
		type(register, R.id.register_username, "1361234567");
		// A ten-digit number fails the local phone check, and the server has sent no SMS to it.
		assertEquals("请输入正确的手机号码", clickForToast(register, R.id.register_next));
		assertNull(server.lastSmsCode("1361234567"));
		type(register, R.id.register_username, "13612345678");
		click(register, R.id.register_next);
		RegisterVerifyActivity verify = next(register, RegisterVerifyActivity.class);
		assertTrue(visibleTexts(verify.getWindow().getDecorView()).contains("13612345678"));

		// the resend button waits out the countdown, then asks for a new code and counts again
		View resend = verify.findViewById(R.id.registerverify_resend);
		TextView timeLeft = (TextView) verify.findViewById(R.id.registerverify_timeleft);
		// After 10 s the label shows 20 or 21 seconds left and resend stays disabled; 21 s more
		// enables it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		int left = Integer.parseInt(timeLeft.getText().toString().replace("s", ""));
		assertTrue(timeLeft.getText().toString(), left >= 20 && left <= 21 && !resend.isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
		assertTrue(resend.isEnabled());
		resend.performClick();
		waitFor("countdown again", () -> !resend.isEnabled());
		// The countdown restarts at 30s, and the code is read only after the resend, so it is the
		// newest one sent to this number.
		assertEquals("30s", timeLeft.getText().toString());
		String code = server.lastSmsCode("13612345678");

		type(verify, R.id.registerverify_verificationcode, "12345");
		type(verify, R.id.registerverify_password, "abc123");
		// The local length checks come before any request: a five-character code and a
		// five-character password are each refused by toast.
		assertEquals("验证码长度不正确", clickForToast(verify, R.id.registerverify_submit));
		type(verify, R.id.registerverify_verificationcode, code);
		type(verify, R.id.registerverify_password, "abc12");
		assertEquals("密码长度不正确", clickForToast(verify, R.id.registerverify_submit));
		type(verify, R.id.registerverify_password, "abc123");
		type(verify, R.id.registerverify_verificationcode, wrongCode(code));
		// Only a code of the right length that is wrong reaches the server, and it leaves the user
		// unregistered.
		assertEquals("验证码不正确", serverError(verify, R.id.registerverify_submit));
		assertFalse(cache().getBoolean(CacheIsRegistered.class));

		type(verify, R.id.registerverify_verificationcode, code);
		click(verify, R.id.registerverify_submit);
		waitFor("registered", verify::isFinishing);
		// With the right code, the verify, register and login screens all finish, and the main
		// menu switches to its registered layout.
		assertTrue(login.isFinishing() && register.isFinishing());
		assertTrue(cache().getBoolean(CacheIsRegistered.class));
		assertEquals("13612345678", cache().getString(CacheUserName.class));
		assertEquals("abc123", cache().getString(CachePassword.class));
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_menu_registered).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_menu_hasactivity).getVisibility());
		// The server itself must now accept the new number and password.
		assertTrue(serverUser("13612345678", "abc123") != null);
	}

	@Test
	public void forgotPasswordForKnownAndUnknownUser() throws Exception {
		MainActivity main = startMain();
		click(main, R.id.main_header);
		LoginActivity login = startNext(main, LoginActivity.class);
		click(login, R.id.login_forgotpassword);
		ForgotPasswordActivity forgot = startNext(login, ForgotPasswordActivity.class);

		// an unknown number goes on to register
		type(forgot, R.id.forgotpassword_username, "13512340000");
		click(forgot, R.id.forgotpassword_next);
		RegisterVerifyActivity register = next(forgot, RegisterVerifyActivity.class);
		// The number typed on the forgot screen is passed on in the username extra.
		assertEquals("13512340000", register.getIntent().getStringExtra("username"));

		// The forgot screen stays open after the unknown-number branch, so it is reused here for a
		// known user.
		type(forgot, R.id.forgotpassword_username, "13900000001");
		click(forgot, R.id.forgotpassword_next);
		ForgotPasswordVerifyActivity verify = next(forgot, ForgotPasswordVerifyActivity.class);
		type(verify, R.id.forgotpasswordverify_verificationcode, server.lastSmsCode("13900000001"));
		type(verify, R.id.forgotpasswordverify_password, "new12");
		assertEquals("密码长度不正确", clickForToast(verify, R.id.forgotpasswordverify_submit));
		type(verify, R.id.forgotpasswordverify_password, "new123");
		click(verify, R.id.forgotpasswordverify_submit);
		// The reset logs the user in directly, so all three screens finish and the cache holds the
		// new password.
		waitFor("logged in", verify::isFinishing);
		assertTrue(login.isFinishing() && forgot.isFinishing());
		assertEquals("13900000001", cache().getString(CacheUserName.class));
		assertEquals("new123", cache().getString(CachePassword.class));
		assertTrue(cache().getBoolean(CacheIsRegistered.class));
		// The server must no longer accept 654321 and must accept new123.
		assertNull(serverUser("13900000001", "654321"));
		assertTrue(serverUser("13900000001", "new123") != null);
	}
}
