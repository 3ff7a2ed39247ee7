/*
 * Books a chauffeured car through PersonalGuideActivity, opened from row 1 of the cart. openCar
 * waits for the screen's start-up location prompt. locate sets the pick-up point through
 * LocationActivity and its city list, then returns that result to the car screen. The first test
 * checks quotes per car type, adding to the cart and ordering. The second test checks refusals for
 * a missing location, an unserved city, a too-early day and a sold-out car.
 */
package com.branovo.housing.activity;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import com.branovo.housing.R;
import com.google.gson.JsonObject;

/** J30: book a chauffeured car from the cart's 出行专车 row. */
public class PersonalGuideActivityTest extends ShopTestCase {

	/**
	 * Ids of the SureOrderActivity contact form. PersonCarActivityTest reuses them for its own
	 * order.
	 */
	static final int[] FORM = { R.id.et_cooonn, R.id.et_cellphon, R.id.btn_yanzhengma, R.id.et_nme, R.id.tv_noowwpay };

	private PersonalGuideActivity openCar() {
		ShopCarActivity cart = openCart();
		clickRow(list(cart, R.id.lv_list), 1);
		PersonalGuideActivity car = startNext(cart, PersonalGuideActivity.class);
		// The location prompt toast shows that the screen's start-up work has run.
		waitFor(() -> "请填写具体位置...".equals(toast()));
		return car;
	}

	/** Sets the pick-up point through LocationActivity and its CityActivity. */
	private static void locate(PersonalGuideActivity car, String city, String address) {
		click(car, R.id.rl_city);
		LocationActivity location = startNext(car, LocationActivity.class);
		// LocationActivity opens showing the same city that the car screen displays.
		assertEquals(text(car, R.id.vt_ttt), text(location, R.id.tv_cityed));
		click(location, R.id.rl_ccity);
		pickCity(location, CityActivity.class, city);
		type(location, R.id.tv_dii, address);
		click(location, R.id.btn_back);
		// The typed address reaches the car screen only through this delivered result.
		deliverResult(car, location);
	}

	@Test
	public void carIsQuotedAddedToTheCartAndOrdered() {
		PersonalGuideActivity car = openCar();
		// The cart counter reads 6 before adding and 7 afterwards.
		waitFor(() -> "6".equals(text(car, R.id.tv_nussmmuns)));
		Calendar day = daysAhead(3);
		int shown = ShadowToast.shownToastCount();
		click(car, R.id.rl_choosetime);
		chooseDay(car, day);
		assertEquals(day(day) + " 9:00", text(car, R.id.tv_timed));
		// Choosing a day produces a toast. The test counts toasts here instead of matching their
		// text.
		waitFor(() -> ShadowToast.shownToastCount() > shown);
		locate(car, "杭州", "文三路90号");
		waitFor(() -> "￥400".equals(text(car, R.id.tv_mmmoo)));
		// With the second car type selected, the 杭州 quote is ￥400 for 4 hours and 50 km. The third
		// type raises it to ￥600.
		assertEquals("4小时50.00公里", text(car, R.id.tv_connoc));
		click(car, R.id.ll_imgthree);
		waitFor(() -> "￥600".equals(text(car, R.id.tv_mmmoo)));

		click(car, R.id.tv_adda);
		waitFor(() -> "7".equals(text(car, R.id.tv_nussmmuns)));
		assertEquals("成功加入购物车...", toast());
		JsonObject added = cartOf(USER, "carReserveDto").get(2).getAsJsonObject();
		assertEquals("商务型专车", str(added, "carTitle"));
		// The stored address joins city and street with no space, while SureOrderActivity shows
		// them with a space.
		assertEquals("杭州文三路90号", str(added, "shuttleAddress"));
		assertEquals(day(day), str(added, "useTime"));
		assertEquals("600", str(added, "totalPrice"));

		click(car, R.id.ll_imgtwo);
		waitFor(() -> "￥400".equals(text(car, R.id.tv_mmmoo)));
		click(car, R.id.tv_buyb);
		SureOrderActivity sure = startNext(car, SureOrderActivity.class);
		assertEquals("出行专车", text(sure, R.id.tv_nname));
		assertEquals("￥400", text(sure, R.id.tv_makemmon));
		assertEquals("杭州 文三路90号", text(sure, R.id.tv_makevtt));
		order(sure, FORM, "李四", "13900002222", R.id.rel_colqwelewct_barrr);
		Intent pay = next(sure, PayOrderActivity.class);
		assertEquals("成功生成专车订单", toast());
		assertEquals("400", pay.getStringExtra("jine"));
		JsonObject order = order(pay.getStringExtra("bianhao"));
		assertEquals("李四", str(order, "linkman"));
		assertEquals("1", str(order, "isCarOrder"));
		JsonObject ordered = order.getAsJsonArray("carReserveDtos").get(0).getAsJsonObject();
		// The order keeps carType 2, which was the type selected just before buying.
		assertEquals("2", str(ordered, "carType"));
		assertEquals("0571", str(ordered, "reserveCity"));
		assertEquals("杭州文三路90号", str(ordered, "shuttleAddress"));
		assertEquals("400", str(order, "totalPrice"));
	}

	@Test
	public void quotesAreRefusedTooSoonOutsideServedCitiesAndWhenSoldOut() {
		PersonalGuideActivity car = openCar();
		click(car, R.id.tv_adda);
		assertEquals("请选择有效城市或者填写具体地址...", toast());

		locate(car, "大连", "中山路1号");
		waitFor(() -> "该城市暂不支持此服务...".equals(toast()));
		// An unserved city leaves the price blank.
		assertEquals("", text(car, R.id.tv_mmmoo));

		click(car, R.id.rl_choosetime);
		chooseDay(car, daysAhead(0));
		waitFor(() -> "用车时间接近或者超过业务预定时间,无法预定...".equals(toast()));

		// the seed's order 804 has Beijing's only economy car on 2030-06-06
		Calendar booked = Calendar.getInstance();
		booked.set(2030, Calendar.JUNE, 6);
		click(car, R.id.rl_choosetime);
		chooseDay(car, booked);
		// Changing the day while 大连 is still set gives the unsupported-city toast again.
		waitFor(() -> "该城市暂不支持此服务...".equals(toast()));
		locate(car, "北京", "王府井大街1号");
		waitFor(() -> "￥450".equals(text(car, R.id.tv_mmmoo)));
		click(car, R.id.ll_imgone);
		// The first car type has no stock left on that day.
		waitFor(() -> "库存不足...".equals(toast()));
		click(car, R.id.tv_adda);
		// After the stock refusal, adding is refused with the same message as when no location is
		// set.
		assertEquals("请选择有效城市或者填写具体地址...", toast());
		booked.set(2030, Calendar.JUNE, 7);
		click(car, R.id.rl_choosetime);
		chooseDay(car, booked);
		// One day later, the same car type is quoted at ￥350.
		waitFor(() -> "￥350".equals(text(car, R.id.tv_mmmoo)));
	}
}
