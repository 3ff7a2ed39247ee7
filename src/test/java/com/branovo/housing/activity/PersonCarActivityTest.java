/*
 * Books a personal guide through PersonCarActivity, opened from row 4 of the cart, and checks the
 * screen as well as the user's cart and orders on the server. Quotes arrive asynchronously, so
 * each change of city, day or gender is followed by a waitFor on the price text before the next
 * step. The second test shows that a city with a ￥0 quote blocks buying, and that a same-day date
 * blocks adding to the cart.
 */
package com.branovo.housing.activity;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

import android.content.Intent;

import com.branovo.housing.R;
import com.google.gson.JsonObject;

/** J31: book a personal guide from the cart's 私人导游 row. */
public class PersonCarActivityTest extends ShopTestCase {

	@Test
	public void guideIsPricedAddedToTheCartAndOrdered() {
		ShopCarActivity cart = openCart();
		clickRow(list(cart, R.id.lv_list), 4);
		PersonCarActivity guide = startNext(cart, PersonCarActivity.class);
		// Before a city is picked, the screen shows the default quote of ￥500.
		waitFor(() -> "￥500".equals(text(guide, R.id.tv_guide_price)));

		click(guide, R.id.tv_guide_city);
		pickCity(guide, CityActivity.class, "杭州");
		assertEquals("服务城市：杭州", text(guide, R.id.tv_guide_city));
		// Picking 杭州 lowers the quote to ￥400. Choosing a female guide then adds 50, giving ￥450.
		waitFor(() -> "￥400".equals(text(guide, R.id.tv_guide_price)));
		Calendar day = daysAhead(2);
		click(guide, R.id.tv_guide_time);
		chooseDay(guide, day);
		assertEquals("服务时间：" + day(day) + " 9:00", text(guide, R.id.tv_guide_time));
		waitFor(() -> "￥400".equals(text(guide, R.id.tv_guide_price)));
		click(guide, R.id.tv_guide_female);
		waitFor(() -> "￥450".equals(text(guide, R.id.tv_guide_price)));
		type(guide, R.id.et_guide_remark, "会讲英语");

		click(guide, R.id.tv_guide_add);
		waitFor(() -> "成功加入行程单".equals(toast()));
		// The entry just added is read from index 1 of the user's guideReserveDto list.
		JsonObject added = cartOf(USER, "guideReserveDto").get(1).getAsJsonObject();
		assertEquals("私人导游（女）", str(added, "guideTitle"));
		// The cart stores the city code 0571, not the city name.
		assertEquals("0571", str(added, "reserveCity"));
		assertEquals(day(day), str(added, "useTime"));
		assertEquals("会讲英语", str(added, "remark"));
		assertEquals("450", str(added, "totalPrice"));

		click(guide, R.id.tv_guide_buy);
		SureOrderActivity sure = startNext(guide, SureOrderActivity.class);
		assertEquals("私人导游", text(sure, R.id.tv_nname));
		assertEquals("￥450", text(sure, R.id.tv_makemmon));
		// Fills SureOrderActivity with the same form ids that the car flow uses.
		order(sure, PersonalGuideActivityTest.FORM, "王五", "13900003333", R.id.rel_colqwelewct_barrr);
		// PayOrderActivity receives the amount in jine and the order number in bianhao. The order
		// helper looks up the stored order by that number.
		Intent pay = next(sure, PayOrderActivity.class);
		assertEquals("成功生成导游订单", toast());
		assertEquals("450", pay.getStringExtra("jine"));
		JsonObject order = order(pay.getStringExtra("bianhao"));
		assertEquals("王五", str(order, "linkman"));
		JsonObject ordered = order.getAsJsonArray("guideReserveDtos").get(0).getAsJsonObject();
		assertEquals("2", str(ordered, "guideType"));
		assertEquals("会讲英语", str(ordered, "remark"));
		assertEquals("450", str(order, "totalPrice"));
	}

	@Test
	public void noPriceMeansNoBooking() {
		ShopCarActivity cart = openCart();
		clickRow(list(cart, R.id.lv_list), 4);
		PersonCarActivity guide = startNext(cart, PersonCarActivity.class);
		waitFor(() -> "￥500".equals(text(guide, R.id.tv_guide_price)));
		click(guide, R.id.tv_guide_city);
		pickCity(guide, CityActivity.class, "大连");
		// Waiting on both texts together makes sure the buy click happens after the 大连 quote has
		// arrived.
		waitFor(() -> "服务城市：大连".equals(text(guide, R.id.tv_guide_city)) && "￥0".equals(text(guide, R.id.tv_guide_price)));
		click(guide, R.id.tv_guide_buy);
		assertEquals("暂无报价，请稍后再试", toast());
		click(guide, R.id.tv_guide_city);
		pickCity(guide, CityActivity.class, "北京");
		click(guide, R.id.tv_guide_time);
		// daysAhead(0) is today. Adding is refused because bookings need a day's notice, and this
		// check runs even though the quote is ￥0.
		chooseDay(guide, daysAhead(0));
		waitFor(() -> "￥0".equals(text(guide, R.id.tv_guide_price)));
		click(guide, R.id.tv_guide_add);
		assertEquals("请提前一天预定...", toast());
	}
}
