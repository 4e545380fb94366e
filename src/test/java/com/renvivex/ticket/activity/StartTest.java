package com.renvivex.ticket.activity;

import static org.junit.Assert.assertTrue;

import com.renvivex.ticket.ServerTestBase;
import com.renvivex.ticket.cache.entities.user.CachePassword;
import com.renvivex.ticket.cache.entities.user.CacheUserName;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.CacheManager;

/**
 * The start: the app and its launcher screen against the backend stand-in. Run alone
 * (mvn -B test -Dtest=StartTest) it prints what the main screen shows.
 */
public class StartTest extends ServerTestBase {

	@Test
	public void storedUserLogsInAndMainScreenShowsCarTicketsAndWeather() throws Exception {
		CacheManager.getInstance().set(CacheUserName.class, "13800000000");
		CacheManager.getInstance().set(CachePassword.class, "123456");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor("the user's car on the main screen",
				() -> visibleTexts(activity.getWindow().getDecorView()).contains("苏D12345"));
		String screen = visibleTexts(activity.getWindow().getDecorView());
		System.out.println("---- main screen ----\n" + screen + "---------------------");
		assertTrue(screen, screen.contains("多云"));
	}
}
