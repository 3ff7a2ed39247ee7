/*
 * Tests the second and third order pages. second puts into BaseApplication the draft and room
 * money the first page would leave, then starts OrderWriteSecond. open picks a service row and
 * opens its FeatureServiceDetailActivity. order taps the order button on OrderWriteThird and waits
 * for either a next screen or a toast. Results are checked on screen and in the user's server
 * orders, through last and orders from AddonTestCase.
 */
package com.branovo.housing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.DayOfWeek;
import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.model.bean.request.PlaceOrderReq;
import com.google.gson.JsonObject;

/** Ordering a stay's services on the 2nd and 3rd order pages: OrderWriteSecond, FeatureServiceDetailActivity, OrderWriteThird. */
public class OrderWriteSecondTest extends AddonTestCase {

	/** The 2nd order page, with the draft and room money the 1st page leaves: two week nights in 1212 (888, no discount). */
	OrderWriteSecond second(LocalDate in, int rooms) {
		HouseDetailsActivity details = details("1212");
		// The draft covers exactly two nights from check-in, the same two nights that the money
		// below is based on.
		PlaceOrderReq req = draft("1212", in, in.plusDays(2));
		req.setRoomNum(rooms);
		req.setName("王小明");
		req.setPhone(USER);
		// OrderWriteSecond is started with no extras, so the draft and total must already be in
		// BaseApplication's static fields.
		BaseApplication.req = req;
		// Two nights × 888 × rooms: 1776 for one room, 3552 for two.
		BaseApplication.totalMoney = 2 * 888.0 * rooms;
		return start(OrderWriteSecond.class, new Intent(details, OrderWriteSecond.class));
	}

	static FeatureServiceDetailActivity open(OrderWriteSecond second, int position) {
		AdapterView<?> list = (AdapterView<?>) second.findViewById(R.id.order_listView);
		// The row view built by row is passed as the clicked view, and its position doubles as the
		// id.
		list.performItemClick(row(second, R.id.order_listView, position), position, position);
		return startNext(second, FeatureServiceDetailActivity.class);
	}

	static void order(Activity third) {
		// Clears earlier toasts so that toast() below reflects only this tap.
		ShadowToast.reset();
		click(third, R.id.tv_immediately_order);
		// Stops waiting on either a started screen or a toast; the caller's assertions tell
		// success from failure.
		waitFor(() -> shadowOf(third).peekNextStartedActivity() != null || toast() != null);
	}

	@Test
	public void ordersAStayWithTwoGuides() {
		loggedIn(USER);
		// Starting on a Monday keeps both nights on week nights, where 1212 costs 888 with no
		// discount.
		LocalDate in = next(DayOfWeek.MONDAY);
		OrderWriteSecond second = second(in, 1);
		assertEquals("私人导游", text(row(second, R.id.order_listView, 4), R.id.tv_title_fealist));
		assertEquals("380", text(row(second, R.id.order_listView, 4), R.id.tv_group_per_price1));
		assertEquals("/天", text(row(second, R.id.order_listView, 4), R.id.tv_group_per_unit));

		FeatureServiceDetailActivity detail = open(second, 4);
		assertEquals("女导游一日游", text(detail, R.id.tv_title2));
		assertEquals("8小时，擅长拍照", text(detail, R.id.tv_feature_describe));
		click(detail, R.id.ib_order_add2);
		click(detail, R.id.ib_order_add2);
		assertEquals("2", text(detail, R.id.tv_order_personnum2));
		// The guide day is Tuesday, the second day of the stay.
		LocalDate tue = in.plusDays(1);
		click(detail, R.id.bt_feature_calendar);
		pick(detail, tue);
		// The date label is unpadded year-month-day, built here the same way.
		String day = tue.getYear() + "-" + tue.getMonthValue() + "-" + tue.getDayOfMonth();
		assertEquals(day, text(detail, R.id.bt_feature_calendar));
		click(detail, R.id.bt_feature_order);
		assertTrue(detail.isFinishing());
		assertEquals("人数：2人", text(row(second, R.id.order_listView, 4), R.id.tv_personNum));
		assertEquals("日期：" + day, text(row(second, R.id.order_listView, 4), R.id.tv_date));

		click(second, R.id.bt_order_next2);
		OrderWriteThird third = startNext(second, OrderWriteThird.class);
		assertEquals("￥1776.0", text(third, R.id.tv_orderhouse_price));
		assertEquals("￥760", text(third, R.id.tv_orderservice_price));
		// Room 1776 plus services 2 × 380 = 760 gives 2536.
		assertEquals("￥2536.0", text(third, R.id.tv_order_finally_total));
		order(third);
		assertEquals("订单总额：￥2536", text(startNext(third, OrderShowActivity.class), R.id.tv_show_total));
		JsonObject o = last(USER);
		assertEquals(2536, o.get("total").getAsInt());
		assertEquals("王小明", o.get("linkman").getAsString());
		// The stored service line keeps the guide's type, title, day, count 2 and total 760.
		assertEquals("[{\"spsRid\":5,\"typeName\":\"私人导游\",\"serviceTile\":\"女导游一日游\",\"serviceStart\":\"" + tue
				+ "\",\"provideNums\":2,\"provideTotal\":760,\"priceMark\":\"0.0\"}]", o.get("services").toString());
	}

	@Test
	public void checksPeopleDatesServicesAndRooms() {
		loggedIn(USER);
		LocalDate in = next(DayOfWeek.MONDAY);
		OrderWriteSecond second = second(in, 2);
		// Orders are counted first so the refused attempt below can be shown to add none.
		int before = orders(USER).size();
		click(second, R.id.bt_order_next2);
		assertEquals("请选择特色服务，否则请忽略", toast());

		FeatureServiceDetailActivity detail = open(second, 0);
		click(detail, R.id.bt_feature_order);
		assertEquals("人数不能为0", toast());
		click(detail, R.id.bt_feature_calendar);
		// Check-in plus five days lies outside the two-night stay, so the day is refused and the
		// label keeps the check-in date.
		pick(detail, in.plusDays(5));
		assertEquals("对不起，选择的日期不在您的住房期间", toast());
		assertEquals(in.getYear() + "-" + in.getMonthValue() + "-" + in.getDayOfMonth(), text(detail, R.id.bt_feature_calendar));

		// without services; two rooms, but 1212 has one
		click(second, R.id.bt_order_ignore);
		OrderWriteThird third = startNext(second, OrderWriteThird.class);
		// Skipping services leaves out the FEATURESERVICE extra altogether.
		assertNull(third.getIntent().getStringExtra("FEATURESERVICE"));
		// Two rooms × two nights × 888 = 3552.
		assertEquals("￥3552.0", text(third, R.id.tv_order_finally_total));
		order(third);
		assertEquals("创建订单失败！", toast());
		assertEquals(before, orders(USER).size());
		// The shared draft is changed in place, so the same third page retries with one room and
		// the order goes through at 1776.
		BaseApplication.req.setRoomNum(1);
		order(third);
		assertEquals(1776, last(USER).get("total").getAsInt());
	}
}
