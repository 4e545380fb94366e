package com.renvivex.ticket;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvivex.ticket.activity.MainActivity;
import com.renvivex.ticket.cache.entities.user.CacheIsLogin;
import com.renvivex.ticket.cache.entities.user.CachePassword;
import com.renvivex.ticket.cache.entities.user.CacheUserName;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPInputStream;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import unnamed.CacheDatabase;
import unnamed.CacheManager;
import unnamed.ServerConfig;

/**
 * Starts the backend stand-in afresh for each test class, on the port the app's settings name,
 * and runs the app against it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
	protected static StubServer server;

	/** The port the app's settings name; another run holding it is waited for. */
	@BeforeClass
	public static void startServer() throws Exception {
		long end = System.currentTimeMillis() + 300000;
		while (true) {
			try {
				server = StubServer.start(8089);
				return;
			} catch (java.net.BindException e) {
				if (System.currentTimeMillis() > end) {
					throw e;
				}
				Thread.sleep(500);
			}
		}
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/**
	 * The next test's CBSApplication builds its own cache, database and client (bound to its own
	 * main looper), as a fresh process would.
	 */
	@After
	public void freshProcess() throws Exception {
		if (CacheDatabase.getInstance() != null) {
			CacheDatabase.getInstance().close();
		}
		for (Class<?> type : new Class<?>[] { CacheDatabase.class, CacheManager.class, ServerConfig.class }) {
			Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		ImageLoader.getInstance().destroy();
	}

	/** Runs the main looper until the condition holds, as replies and image loads come in. */
	protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		assertTrue("timed out waiting for " + what, condition.getAsBoolean());
	}

	/** Runs the main looper's clock on by the given time. */
	protected static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Starts the launcher screen and waits for its automatic login. */
	protected static MainActivity startMain() throws InterruptedException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor("login", () -> CacheManager.getInstance().getBoolean(CacheIsLogin.class));
		return activity;
	}

	/** Starts the launcher screen with this stored login (user "" = a guest) and waits for it. */
	protected static MainActivity startMain(String user, String password) throws InterruptedException {
		CacheManager.getInstance().set(CacheIsLogin.class, false);
		CacheManager.getInstance().set(CacheUserName.class, user);
		CacheManager.getInstance().set(CachePassword.class, password);
		return startMain();
	}

	/** Builds the screen that the given activity started last, as the system would. */
	protected static <T extends android.app.Activity> T startNext(android.app.Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
			intent = shadowOf(from).getNextStartedActivity();
		}
		assertTrue("no " + type.getSimpleName() + " started", intent != null);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The user as the server keeps it (its decoded login reply), or null when these credentials fail. */
	protected static JSONObject serverUser(String username, String password) {
		try (InputStream in = new URL(server.baseUrl() + "2/login.php?username=" + username
				+ "&password=" + password).openStream()) {
			JSONObject reply = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			return reply.getInt("error") > 0 ? null : new JSONObject(new String(new GZIPInputStream(
					new ByteArrayInputStream(Base64.getDecoder().decode(reply.getString("result")))).readAllBytes(),
					StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	protected static String text(android.app.Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The texts a person sees in the view tree, one per line. */
	protected static String visibleTexts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
