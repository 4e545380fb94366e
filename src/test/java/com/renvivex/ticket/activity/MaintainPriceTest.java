package com.renvivex.ticket.activity;

import static com.renvivex.ticket.activity.MaintainStoreTest.awaitStart;
import static com.renvivex.ticket.activity.MaintainStoreTest.openStore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.renvivex.ticket.R;
import com.renvivex.ticket.ServerTestBase;
import com.renvivex.ticket.cache.entities.other.CacheCarDataVersion;
import com.renvivex.ticket.cache.entities.other.CacheCarID;
import com.renvivex.ticket.cache.entities.other.CacheContact;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import unnamed.CacheManager;

/**
 * The store's price calculator: car data download, brand list, choosing a model, its price, and
 * booking the store.
 */
public class MaintainPriceTest extends ServerTestBase {

	/** Opens the store as the second seed user and presses its price calculator button. */
	private static MaintainCalculatorActivity openCalculator() throws InterruptedException {
		MaintainActivity store = openStore("13900000001", "654321");
		store.findViewById(R.id.maintain_calculator).performClick();
		return awaitStart(store, MaintainCalculatorActivity.class);
	}

	/** The price table rows, shown by pressing the price header. */
	private static String priceTable(MaintainCalculatorActivity calculator) {
		calculator.findViewById(R.id.maintaincalculator_price).performClick();
		return visibleTexts(calculator.findViewById(R.id.maintaincalculator_priceview));
	}

	/** Chooses a model from the calculator: brand list, brand, model; returns the brand list. */
	private static MaintainCarDataActivity chooseCar(MaintainCalculatorActivity calculator, int brand, int model)
			throws InterruptedException {
		calculator.findViewById(R.id.maintaincalculator_choosecar).performClick();
		MaintainCarDataActivity brands = awaitStart(calculator, MaintainCarDataActivity.class);
		brands.<ListView>findViewById(R.id.maintaincardata_list).performItemClick(null, brand, brand);
		MaintainChooseCarActivity models = awaitStart(brands, MaintainChooseCarActivity.class);
		models.<ListView>findViewById(R.id.listView).performItemClick(null, model, model);
		assertTrue(models.isFinishing());
		shadowOf(brands).receiveResult(models.getIntent(), shadowOf(models).getResultCode(),
				shadowOf(models).getResultIntent());
		assertTrue(brands.isFinishing());
		idle(1100);
		return brands;
	}

	private static String prices(MaintainCalculatorActivity calculator) {
		return visibleTexts(calculator.findViewById(R.id.calculator_prices)).replace('\n', ' ');
	}

	@Test
	public void carDataDownloadShowsStorePriceTableAndSameVersionKeepsIt() throws Exception {
		MaintainCalculatorActivity calculator = openCalculator();
		assertEquals("20261201", CacheManager.getInstance().getString(CacheCarDataVersion.class));
		String table = priceTable(calculator);
		// this store's quotes grouped by price range, ranges in order; GL8 is quoted by another store only
		assertEquals("10万以下\n320\n560\n10万 - 15万\n360-380\n650-680\n15万 - 25万\n520\n880\n25万以上\n980\n1680\n", table);
		assertTrue(visibleTexts(calculator.getWindow().getDecorView()).contains("选择车型后显示保养价格"));

		// the server answers the same version alone: the tables stay
		calculator.finish();
		MaintainCalculatorActivity again = openCalculator();
		assertEquals(table, priceTable(again));
	}

	@Test
	public void chooseCarShowsExactPriceRangeQuoteOrNoQuote() throws Exception {
		MaintainCalculatorActivity calculator = openCalculator();
		calculator.findViewById(R.id.maintaincalculator_choosecar).performClick();
		MaintainCarDataActivity brands = awaitStart(calculator, MaintainCarDataActivity.class);
		ListView list = brands.findViewById(R.id.maintaincardata_list);
		assertEquals("奥迪\n别克\n大众\n丰田\n", visibleTexts(list));
		SectionIndexer index = (SectionIndexer) list.getAdapter();
		// C has no brand: the index falls back to B; Z to the last brand before it
		assertEquals(1, index.getPositionForSection('C' - 'A'));
		assertEquals(2, index.getPositionForSection('D' - 'A'));
		assertEquals(3, index.getPositionForSection('Z' - 'A'));
		brands.finish();

		chooseCar(calculator, 2, 1);
		assertEquals("帕萨特", ShadowToast.getTextOfLatestToast());
		assertEquals("302", CacheManager.getInstance().getString(CacheCarID.class));
		assertEquals("帕萨特", calculator.<TextView>findViewById(R.id.maintaincalculator_carname).getText().toString());
		assertEquals("520 880 ", prices(calculator));

		// no own price: the store's quotes for the model's range
		chooseCar(calculator, 2, 2);
		assertEquals("速腾", calculator.<TextView>findViewById(R.id.maintaincalculator_carname).getText().toString());
		assertEquals("360 - 380 650 - 680 ", prices(calculator));

		// priced only by another store, in a range this store does not quote
		chooseCar(calculator, 1, 1);
		assertEquals("GL8", calculator.<TextView>findViewById(R.id.maintaincalculator_carname).getText().toString());
		assertEquals("商家未报价 商家未报价 ", prices(calculator));
	}

	@Test
	public void bookStoreChecksContactAndServerStoresBooking() throws Exception {
		MaintainCalculatorActivity calculator = openCalculator();
		// no car chosen yet: booking asks for the car first
		calculator.findViewById(R.id.maintaincalculator_bookbutton).performClick();
		awaitStart(calculator, MaintainCarDataActivity.class).finish();

		chooseCar(calculator, 2, 1);
		calculator.findViewById(R.id.maintaincalculator_bookbutton).performClick();
		MaintainBookActivity book = awaitStart(calculator, MaintainBookActivity.class);
		EditText contact = book.findViewById(R.id.maintainbook_phonenumber);
		View bookButton = book.findViewById(R.id.maintainbook_book);
		assertEquals("13900000001", contact.getText().toString());

		contact.setText("  ");
		bookButton.performClick();
		assertEquals("请填写联系方式", ShadowToast.getTextOfLatestToast());
		contact.setText("1391234567");
		bookButton.performClick();
		assertEquals("", ShadowToast.getTextOfLatestToast());

		// eleven characters but no phone number: the server refuses, the form comes back
		contact.setText("0519-886612");
		bookButton.performClick();
		waitFor("the server's answer", () -> "请填写正确的手机号".equals(ShadowToast.getTextOfLatestToast()));
		idle(1000);
		assertEquals(View.GONE, MaintainBookActivity.getLoadingView(book).getVisibility());
		assertTrue(server.bookings().isEmpty());

		contact.setText(" 13912345678 ");
		bookButton.performClick();
		waitFor("the booking", book::isFinishing);
		List<Map<String, Object>> bookings = server.bookings();
		assertEquals(1, bookings.size());
		Map<String, Object> booking = bookings.get(0);
		assertEquals("13912345678", booking.get("contact"));
		assertEquals("302", booking.get("carid"));
		assertEquals("1", booking.get("storeid"));
		assertEquals("13900000001", booking.get("username"));
		assertEquals("13912345678", CacheManager.getInstance().getString(CacheContact.class).trim());
	}
}
