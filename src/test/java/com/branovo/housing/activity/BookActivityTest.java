/*
 * Drives booking flows end to end under Robolectric against the stub server from ServerTestCase:
 * house details, the package popup, the calendar screen, the booking form, the guest picker, the
 * bill and the order confirmation. Started activities are only recorded, so the helpers chain
 * screens by waiting for the next started intent and launching it, and pass results back with
 * deliverResult. Assertions compare what each screen shows with the order the server stored, the
 * last element of its orders array. The refusal test appends a clashing order to that array before
 * it books.
 */
package com.branovo.housing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.branovo.housing.R;
import com.branovo.housing.ServerTestCase;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.MonthCellDescriptor;

public class BookActivityTest extends ServerTestCase {

	/** The house screen, as a list row starts it, once its details have arrived. */
	private HouseDetailsActivity house(String rid) {
		// The details screen is taken as loaded once its bar view turns GONE.
		HouseDetailsActivity a = start(HouseDetailsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HouseDetailsActivity.class).putExtra("RID", rid));
		waitFor(() -> a.findViewById(R.id.relative_houseDetailBar).getVisibility() == View.GONE);
		return a;
	}

	/** The activity that from starts next (after a server answer), started from the app's intent. */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// Peeking leaves the intent queued, so startNext can still take it and check its class.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return startNext(from, type);
	}

	/** The package list of the booking popup, once it shows a list other than old. */
	private static ListView packages(ListAdapter old) {
		// Passing null accepts the first list adapter that appears; passing an earlier adapter
		// waits for the list to be reloaded, e.g. after a date change.
		PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView lv = (ListView) w.getContentView().findViewById(R.id.lv_package);
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter() != old);
		return lv;
	}

	private static View row(ListView lv, int position) {
		return lv.getAdapter().getView(position, null, lv);
	}

	/** Taps the check-in day, then the check-out day, in the calendar. */
	private static void pickDates(DateActivity a, LocalDate in, LocalDate out) {
		for (LocalDate day : new LocalDate[] { in, out }) {
			// A cell's date is compared with equals, so the day must be converted at local
			// midnight to match it.
			Date d = Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant());
			View cell = findCell(a.findViewById(R.id.calendar_picker), d);
			assertNotNull("no cell for " + day, cell);
			cell.performClick();
		}
		// The calendar screen is expected to close itself once both ends of the stay are tapped.
		assertTrue(a.isFinishing());
	}

	private static View findCell(View v, Date d) {
		// Depth-first search that returns the first cell whose tagged date equals d, or null if no
		// cell matches.
		if (v instanceof CalendarCellView) {
			return ((MonthCellDescriptor) v.getTag()).getDate().equals(d) ? v : null;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = findCell(((ViewGroup) v).getChildAt(i), d);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The first such weekday from tomorrow on. */
	private static LocalDate nextDay(DayOfWeek w) {
		// Starts from tomorrow, so if today is already the wanted weekday the result is a week
		// ahead.
		LocalDate d = LocalDate.now().plusDays(1);
		while (d.getDayOfWeek() != w) {
			d = d.plusDays(1);
		}
		return d;
	}

	/** In BookActivity: picks the guest in row position of NormalInActivity. */
	private static void pickGuest(BookActivity book, int position) {
		click(book, R.id.tv_addnewin);
		NormalInActivity guests = startNext(book, NormalInActivity.class);
		waitFor(() -> ((ListView) guests.findViewById(R.id.listview_inroom)).getAdapter() != null);
		// Ticks the row's check box, taps tv_select_all, then passes the guest screen's result
		// back to the booking form.
		row(guests.findViewById(R.id.listview_inroom), position).findViewById(R.id.check).performClick();
		click(guests, R.id.tv_select_all);
		deliverResult(book, guests);
	}

	private JsonObject lastOrder() {
		// Null when the server holds no orders.
		JsonElement last = null;
		for (JsonElement e : server.array("orders")) {
			last = e;
		}
		return last == null ? null : last.getAsJsonObject();
	}

	@Test
	public void bookOwnHouseWithPackage() {
		loggedIn("13800000001");
		// A fixed check-in weekday fixes which weekdays the two nights fall on, so the prices
		// asserted below do not depend on the day the test runs.
		LocalDate in = nextDay(DayOfWeek.THURSDAY);
		HouseDetailsActivity house = house("1211");
		click(house, R.id.linear_book_immediately);
		// The popup first lists two packages for the default dates; that adapter is kept at 521 so
		// the reload after the date change can be told apart.
		ListView lv = packages(null);
		assertEquals(2, lv.getAdapter().getCount());

		ListAdapter today = lv.getAdapter();
		PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		w.getContentView().findViewById(R.id.rl_package_change_date).performClick();
		DateActivity dates = next(house, DateActivity.class);
		pickDates(dates, in, in.plusDays(2));
		deliverResult(house, dates);
		lv = packages(today);
		View breakfast = row(lv, 1);
		assertEquals("双早套餐", text(breakfast, R.id.tv_package_name));
		assertEquals("￥338", text(breakfast, R.id.tv_package_price));
		breakfast.findViewById(R.id.btn_package_book).performClick();

		BookActivity book = next(house, BookActivity.class);
		assertEquals("338元/晚", text(book, R.id.tv_price_book));
		assertEquals("入住：" + in, text(book, R.id.tv_inHome_book));
		assertEquals("离店：" + in.plusDays(2), text(book, R.id.tv_outHome_book));
		// 736 is the 338 shown per night plus the 398 the bill lists for the second night; adding
		// a second room at 538 doubles it to 1472.
		assertEquals("￥736", text(book, R.id.tv_totalmoney_book));
		click(book, R.id.ib_add_book);
		assertEquals("￥1472", text(book, R.id.tv_order_money_book));
		pickGuest(book, 1);
		assertEquals("李四", text(book, R.id.tv_newiinname));
		assertEquals("护照 E12345678", text(book, R.id.tv_newinncard));

		click(book, R.id.ll_detail_book);
		ScanOrderDetailActivity bill = startNext(book, ScanOrderDetailActivity.class);
		// The bill prints the same total with one decimal place.
		assertEquals("￥1472.0", text(bill, R.id.tv_addallmoney));
		ListView nights = bill.findViewById(R.id.listview_bill_house);
		assertEquals(2, nights.getAdapter().getCount());
		assertEquals("￥398", text(row(nights, 1), R.id.tv_bill_house_price));
		assertEquals("×2间", text(row(nights, 1), R.id.tv_bill_house_num));

		click(book, R.id.tv_now_book);
		OrderShowActivity show = next(book, OrderShowActivity.class);
		// Read only after the confirmation screen starts, so the order created by tv_now_book is
		// already the last one stored.
		JsonObject order = lastOrder();
		assertEquals("订单总额：￥1472", text(show, R.id.tv_show_total));
		assertEquals("订单号：" + order.get("soId").getAsString(), text(show, R.id.tv_show_orderid));
		assertEquals("入住：" + in + "  离店：" + in.plusDays(2) + "  共2晚", text(show, R.id.tv_show_dates));
		assertEquals(1211, order.get("sriRid").getAsInt());
		assertEquals(2, order.get("roomnums").getAsInt());
		assertEquals("李四", order.get("linkman").getAsString());
		assertEquals(1472f, order.get("total").getAsFloat(), 0);
		assertEquals(1, order.get("orderStatus").getAsInt());

		click(show, R.id.btn_show_pay);
		// The payment screen is not launched; only its intent and extras are checked, with TOTAL
		// as a whole-number string.
		Intent pay = shadowOf(show).getNextStartedActivity();
		assertEquals(OrderPaymentActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(order.get("soId").getAsString(), pay.getStringExtra("ORDERID"));
		assertEquals("1472", pay.getStringExtra("TOTAL"));
		assertEquals("西湖边的江南小院", pay.getStringExtra("TITLE"));
	}

	@Test
	public void bookTujiaHouseProduct() {
		loggedIn("13800000001");
		// Check-in on Saturday makes the two nights Saturday and Sunday, priced 470 and 420 in the
		// bill below, together 890.
		LocalDate in = nextDay(DayOfWeek.SATURDAY);
		HouseDetailsActivity house = house("1214");
		click(house, R.id.linear_book_immediately);
		ListView lv = packages(null);
		assertEquals(2, lv.getAdapter().getCount());
		View product = row(lv, 0);
		assertEquals("高层大床房(可取消)", text(product, R.id.tv_package_name));
		// Tapping a product row opens the calendar instead of booking directly.
		product.findViewById(R.id.ll_package_ishave).performClick();

		DateActivity dates = next(house, DateActivity.class);
		pickDates(dates, in, in.plusDays(2));
		deliverResult(house, dates);
		// After new dates are returned, the screen shows this toast and a dialog whose tv_course
		// view leads on to the booking form.
		assertEquals("套餐中修改日期", toast());
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_course).performClick();

		BookActivity book = next(house, BookActivity.class);
		assertEquals("￥890", text(book, R.id.tv_totalmoney_book));
		pickGuest(book, 0);
		assertEquals("张三", text(book, R.id.tv_newiinname));
		((EditText) book.findViewById(R.id.et_name_book)).setText("张三");
		click(book, R.id.ll_detail_book);
		ScanOrderDetailActivity bill = startNext(book, ScanOrderDetailActivity.class);
		ListView nights = bill.findViewById(R.id.listview_bill_house);
		assertEquals(in.toString(), text(row(nights, 0), R.id.tv_bill_house_date));
		assertEquals("￥470", text(row(nights, 0), R.id.tv_bill_house_price));
		assertEquals("￥420", text(row(nights, 1), R.id.tv_bill_house_price));

		click(book, R.id.tv_now_book);
		OrderShowActivity show = next(book, OrderShowActivity.class);
		assertEquals("订单总额：￥890", text(show, R.id.tv_show_total));
		assertEquals("入住人：张三  13800000001", text(show, R.id.tv_show_guest));
		JsonObject order = lastOrder();
		// The stored order carries the product id of row 0, the product chosen above.
		assertEquals("tjp-1", order.get("productId").getAsString());
		assertEquals(1214, order.get("sriRid").getAsInt());
		assertEquals(in.plusDays(2).toString(), order.get("endTime").getAsString());
		assertEquals(890f, order.get("total").getAsFloat(), 0);
	}

	/** Another guest's room order for tonight. */
	private void takenTonight(String sriRid, String productId) {
		// A fixed order id, with sriRid parsed to a number to match how stored orders hold it,
		// covering one room from today to tomorrow.
		JsonObject o = new JsonObject();
		o.addProperty("soId", 9001L);
		o.addProperty("sriRid", Long.parseLong(sriRid));
		o.addProperty("startTime", LocalDate.now().toString());
		o.addProperty("endTime", LocalDate.now().plusDays(1).toString());
		o.addProperty("roomnums", 1);
		o.addProperty("orderStatus", 1L);
		if (productId != null) {
			o.addProperty("productId", productId);
		}
		// Appended straight into the server's data, so the next request already sees the clash.
		server.array("orders").add(o);
	}

	@Test
	public void refusedBookings() {
		loggedIn("13800000001");
		HouseDetailsActivity house = house("1212");
		click(house, R.id.linear_book_immediately);
		ListView lv = packages(null);
		row(lv, 0).findViewById(R.id.btn_package_book).performClick();
		BookActivity book = next(house, BookActivity.class);
		// House 1212 allows a single unit, so adding a second is refused.
		click(book, R.id.ib_add_book);
		assertEquals("最多预定1套", toast());
		click(book, R.id.tv_now_book);
		assertEquals("请添加入住人信息...", toast());
		pickGuest(book, 0);
		EditText phone = book.findViewById(R.id.et_phone_book);
		phone.setText("1380000");
		click(book, R.id.tv_now_book);
		assertEquals("请输入正确的手机号码...", toast());
		phone.setText("13800000001");
		// The clash is added only after the form passes every local check, so the failure comes
		// from the server's create request.
		takenTonight("1212", null);
		int orders = server.array("orders").size();
		click(book, R.id.tv_now_book);
		waitFor(() -> "创建订单失败！".equals(toast()));
		// Unchanged count: the refused request stores no order.
		assertEquals(orders, server.array("orders").size());
		// The first details screen's package list is still live, and booking from it is now
		// refused as well.
		row(lv, 0).findViewById(R.id.btn_package_book).performClick();
		waitFor(() -> "该房间不能预定...".equals(toast()));

		// Added before the details screen opens, so the refusal at 659 comes without a server
		// round trip and no activity is started.
		takenTonight("1214", "tjp-2");
		HouseDetailsActivity tujia = house("1214");
		click(tujia, R.id.linear_book_immediately);
		lv = packages(null);
		row(lv, 1).findViewById(R.id.btn_package_book).performClick();
		assertEquals("该套餐在所选时间不能预订", toast());
		assertNull(shadowOf(tujia).getNextStartedActivity());
	}

	/**
	 * Overload for views; TextView is written out in full because this file does not import it.
	 */
	private static String text(View root, int id) {
		return ((android.widget.TextView) root.findViewById(id)).getText().toString();
	}
}
