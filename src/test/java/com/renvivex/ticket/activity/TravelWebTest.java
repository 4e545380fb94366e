/*
 * Opens the web page screen from two entries and checks how each sets it up. From the main
 * screen's banner it loads the event page, reloads it, offers sharing once the banner picture is
 * ready, and goes back through WebView history before finishing. From the sale trip's button it
 * shows that trip's title, hides sharing and closes on its finish control. WebView loads, reloads
 * and back steps are observed through Robolectric's shadow counters.
 */
package com.renvivex.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.renvivex.ticket.R;
import com.renvivex.ticket.ServerTestBase;

import java.io.InputStream;

import org.junit.Test;

/**
 * The web page: opened from the main screen's banner (with sharing) or from a trip's button.
 */
public class TravelWebTest extends ServerTestBase {

	@Test
	public void bannerOpensTheWebPageThatLoadsReloadsSharesAndCloses() throws Exception {
		MainActivity main = TravelTripTest.login("13800000000", "123456");
		// The banner view only exists once the main screen has its content, so a non-null
		// findViewById is the wait condition.
		waitFor("the banner", () -> main.findViewById(R.id.main_content_tickets_webview_image) != null);
		main.findViewById(R.id.main_content_tickets_webview_image).performClick();
		TravelWebActivity web = startNext(main, TravelWebActivity.class);
		WebView page = web.findViewById(R.id.webView);
		assertEquals("元旦自驾去哪儿", ((TextView) web.findViewById(R.id.travelweb_header_title)).getText().toString());
		// The idle lets the page load be issued before the last loaded URL is read.
		TravelTripTest.idle(500);
		assertEquals(server.baseUrl() + "web/event.html", shadowOf(page).getLastLoadedUrl());

		web.findViewById(R.id.travelweb_refresh).performClick();
		assertEquals(1, shadowOf(page).getReloadInvocations());

		// once the banner's picture is in, share sends it with the title, the text and the address
		View share = web.findViewById(R.id.travelweb_header_share);
		assertEquals(View.VISIBLE, share.getVisibility());
		// The share control is visible at once but only gets its listener once the picture is in,
		// so the test waits for the listener before clicking.
		waitFor("the picture to share", share::hasOnClickListeners);
		share.performClick();
		Intent chooser = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real send intent in EXTRA_INTENT, which carries subject, text and
		// image.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("元旦自驾去哪儿", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("常州周边三条自驾线路推荐 " + server.baseUrl() + "web/event.html", send.getStringExtra(Intent.EXTRA_TEXT));
		Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// Opening the shared URI and reading one byte shows that it resolves to non-empty content.
		try (InputStream in = web.getContentResolver().openInputStream(image)) {
			assertTrue(in.read() >= 0);
		}

		// back goes back through the pages, then closes
		shadowOf(page).setCanGoBack(true);
		web.findViewById(R.id.travelweb_header_back).performClick();
		assertEquals(1, shadowOf(page).getGoBackInvocations());
		web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(2, shadowOf(page).getGoBackInvocations());
		assertTrue(!web.isFinishing());
		shadowOf(page).setCanGoBack(false);
		web.findViewById(R.id.travelweb_header_back).performClick();
		// Once there is no history, the same header back button finishes the screen.
		assertTrue(web.isFinishing());
	}

	@Test
	public void tripButtonOpensTheWebPageWithoutShareAndCloseFinishesIt() throws Exception {
		TravelListActivity list = TravelTripTest.openList("13800000000", "123456");
		// One left drag moves the carousel to page 1, trip 2, the sale whose button opens the web
		// page.
		TravelTripTest.swipe(list.findViewById(R.id.travellist_current), 250, 50);
		TravelDetailActivity sale = TravelTripTest.openDetail(list, list.findViewById(R.id.travellist_current));
		sale.findViewById(R.id.traveldetail_joinQQgroup).performClick();
		TravelWebActivity web = startNext(sale, TravelWebActivity.class);
		TravelTripTest.idle(500);
		assertEquals(server.baseUrl() + "web/event.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
		assertEquals("天目湖山水园", ((TextView) web.findViewById(R.id.travelweb_header_title)).getText().toString());
		assertEquals(View.GONE, web.findViewById(R.id.travelweb_header_share).getVisibility());
		web.findViewById(R.id.travelweb_finish).performClick();
		assertTrue(web.isFinishing());
	}
}
