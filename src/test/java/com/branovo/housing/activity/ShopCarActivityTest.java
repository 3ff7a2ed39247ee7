/*
 * Walks the cart from the Me tab. When logged out, it asks for login; when logged in, it lists the
 * user's rooms and travel services, deletes one by swipe, totals the ticked items and checks out.
 * A wrong SMS code blocks checkout. The right code creates a server order that holds only the
 * ticked items, removes those items from the cart and starts payment with the order number and
 * sum. Row positions include the category rows and the trailing form, so they shift after a
 * delete.
 */
package com.branovo.housing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.global.MainActivity;
import com.google.gson.JsonObject;

public class ShopCarActivityTest extends ShopTestCase {

	@Test
	public void cartFromMeGroupsItemsDeletesAndChecksOut() {
		// An empty username leaves the app logged out for the first click.
		BaseApplication.editor.putString("username", "").commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.tv_tab_member);
		click(main, R.id.rl_member_visa);
		assertEquals("您还未登录，请先登录", toast());
		next(main, LoginActivity.class);

		loggedIn(USER);
		click(main, R.id.rl_member_visa);
		// The cart is started from the very intent the Me tab sent.
		ShopCarActivity cart = start(ShopCarActivity.class, next(main, ShopCarActivity.class));
		ListView lv = list(cart, R.id.lv_list);
		waitFor(() -> lv.getAdapter() != null);
		// rooms, 出行专车 ×2, 私人导游 ×1, 门票 ×2, 休闲娱乐 ×1 (the 2020 item has expired and is gone), the form
		assertEquals(12, lv.getAdapter().getCount());
		assertEquals("出行专车", text(row(lv, 1), R.id.tv_ddd));
		assertEquals("舒适型专车", text(row(lv, 2), R.id.tv_t));
		assertEquals("私人导游（女）", text(row(lv, 5), R.id.tv_t));
		assertEquals("杭州", text(row(lv, 5), R.id.tv_trt));
		assertEquals("西湖游船", text(row(lv, 7), R.id.tv_t));
		assertEquals("千岛湖游船-游船观光票", text(row(lv, 10), R.id.tv_t));
		assertEquals(1, cartOf(USER, "pleasureReserveDto").size());

		// Row 3 is the second car item; deleting it leaves 11 rows and one car in the server cart.
		swipeDelete(lv, 3);
		waitFor(() -> "删除成功".equals(toast()));
		assertEquals(11, lv.getAdapter().getCount());
		assertEquals(1, cartOf(USER, "carReserveDto").size());

		row(lv, 4).findViewById(R.id.rl_chd).performClick(); // the guide, ticked and unticked: not ordered
		row(lv, 4).findViewById(R.id.rl_chd).performClick();
		// After the delete, row 2 is the remaining car and row 6 the first ticket; ticking just
		// these gives ￥560.
		row(lv, 2).findViewById(R.id.rl_chd).performClick();
		row(lv, 6).findViewById(R.id.rl_chd).performClick();
		assertEquals("￥560", text(cart, R.id.tv_totalmoneyy));

		View form = row(lv, lv.getAdapter().getCount() - 1);
		type(form, R.id.et_add_name, "张三");
		type(form, R.id.et_add_phone, "13900001111");
		form.findViewById(R.id.btn_add_code).performClick();
		String code = smsCode("13900001111");
		// Types a code sure to differ from the real one.
		type(form, R.id.et_add_code, code.equals("00000") ? "11111" : "00000");
		View pay = cart.findViewById(R.id.rl_ppayy);
		// The code check answers in the background, so the pay button is pressed until the error
		// toast appears.
		pressUntil(pay, () -> "验证码输入错误".equals(toast()));
		assertNull(shadowOf(cart).getNextStartedActivity());

		type(form, R.id.et_add_code, code);
		click(cart, R.id.rl_ppayy);
		Intent payIntent = next(cart, PayOrderActivity.class);
		// The amount travels without the ￥ sign.
		assertEquals("560", payIntent.getStringExtra("jine"));
		JsonObject order = order(payIntent.getStringExtra("bianhao"));
		assertEquals("560", str(order, "totalPrice"));
		assertEquals("1", str(order, "orderStatus"));
		assertEquals("张三", str(order, "linkman"));
		assertEquals("501", at(order, "carReserveDtos", 0, "scrId"));
		assertEquals("521", at(order, "ticketsReserveInfoDtos", 0, "strId"));
		assertFalse(order.has("guideReserveDtos"));
		assertEquals(0, cartOf(USER, "carReserveDto").size());
		// Only the ordered items leave the cart: no car remains, and one of the two tickets is
		// still there.
		assertEquals(1, cartOf(USER, "ticketsReserveDto").size());

		PayOrderActivity payment = start(PayOrderActivity.class, payIntent);
		assertEquals(payIntent.getStringExtra("bianhao"), text(payment, R.id.tv_orderpayment_oiddd));
		assertEquals("￥560", text(payment, R.id.tv_orderpayment_moneyyy));
	}
}
