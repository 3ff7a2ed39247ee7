/*
 * Tests OrderPaymentActivity's payment routes against the server: Alipay with a chosen coupon, the
 * member-card web page, WeChat and UnionPay, plus coupon locking, cancellation and discounted
 * orders. The screen is reached in two ways, and each helper builds OrderPaymentActivity from the
 * intent the previous screen started. payFromOrdersTab taps a row's action button on the orders
 * tab. payFromOrderShow starts OrderShowActivity from a server order. Server state is read through
 * Rows.record, and answer taps the "是否支付完成" dialog that appears after the activity is paused and
 * resumed. PayTask's answer flag is shared static state, which unpaid resets after each test.
 */
package com.branovo.housing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.branovo.housing.R;
import com.branovo.housing.ServerTestCase;
import com.branovo.housing.activity.web.WebViewActivity;
import com.branovo.housing.global.MainActivity;
import com.branovo.housing.model.bean.response.OrderInfoResp;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.unionpay.uppay.PayActivity;

public class OrderPaymentActivityTest extends ServerTestCase {

	@After
	public void unpaid() {
		// The flag is static, so a test that switches it to paid would otherwise make later tests'
		// Alipay calls come back paid.
		PayTask.setAnswerPaid(false);
	}

	/** Tab 4 "去支付", a coupon from UseCouponsActivity, then Alipay: unpaid first, then paid. */
	@Test
	public void payFromOrdersTabWithCouponThroughAlipay() {
		loggedIn("13800000001");
		ActivityController<OrderPaymentActivity> c = payFromOrdersTab(0);
		OrderPaymentActivity pay = c.get();
		assertEquals("5001", text(pay, R.id.tv_orderpayment_oid));
		// Row 0 of the orders tab is order 5001, total 1776 (two nights at 888).
		assertEquals("￥1776", text(pay, R.id.tv_orderpayment_money));

		UseCouponsActivity use = openCoupons(pay);
		ListView coupons = (ListView) use.findViewById(R.id.coupons_listview);
		assertEquals(2, Rows.of(coupons).size());
		assertEquals("100", Rows.line(Rows.of(coupons).get(0), R.id.tv_couponmoney));
		Rows.clickRow(coupons, 0);
		deliverResult(pay, use);
		// Picking the 100 coupon lowers the amount shown: 1776 − 100 = 1676.
		assertEquals("￥1676", text(pay, R.id.tv_orderpayment_money));

		click(pay, R.id.linear_orderpayment_ali);
		// An Alipay round ends when the activity sets a result intent, so the state label is read
		// only after that.
		waitFor(() -> shadowOf(pay).getResultIntent() != null);
		assertEquals("[未付款]", text(pay, R.id.tv_orderpayment_state));
		assertEquals("￥1676", text(pay, R.id.tv_orderpayment_money));
		JsonObject coupon = Rows.record(server, "coupons", "sviId", 8001);
		// Even though unpaid, coupon 8001 is now status 2 and bound to order 5001.
		assertEquals(2, coupon.get("status").getAsInt());
		assertEquals(5001, coupon.get("soId").getAsLong());
		// A pause and resume makes the activity ask whether payment finished; answering no gives
		// the retry toast.
		c.pause().resume();
		answer("是否支付完成", AlertDialog.BUTTON_NEGATIVE);
		assertEquals("请重试或联系客服", toast());

		PayTask.setAnswerPaid(true);
		click(pay, R.id.linear_orderpayment_ali);
		waitFor(() -> text(pay, R.id.tv_orderpayment_state).equals("[已付款]"));
		c.pause().resume();
		answer("是否支付完成", AlertDialog.BUTTON_POSITIVE);
		// After a paid answer, confirming opens UserOrderActivity with CLEAR_TOP set.
		Intent next = shadowOf(pay).getNextStartedActivity();
		assertEquals(UserOrderActivity.class.getName(), next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	/** The member-card page the server renders pays the order; back on the pay screen the order list shows it paid. */
	@Test
	public void memberCardPagePaysTheOrder() throws Exception {
		loggedIn("13800000001");
		ActivityController<OrderPaymentActivity> c = payFromOrderShow(5002, "1");
		OrderPaymentActivity pay = c.get();
		click(pay, R.id.linear_orderpayment_shb);
		// pay is paused before the web page starts, so c.resume() later plays the return from it.
		c.pause();
		WebViewActivity web = startNext(pay, WebViewActivity.class);
		assertEquals("乐享卡支付", text(web, R.id.tv_title));
		String url = shadowOf((WebView) web.findViewById(R.id.wv_webView)).getLastLoadedUrl();
		// The page URL carries title, orderId, the undiscounted amount 798 and an md5 field, which
		// load replays directly.
		assertTrue(url.contains("title=国贸高层公寓&orderId=5002&amount=798&md5="));
		// A changed amount fails verification and order 5002 stays at status 2. The real URL pays
		// it (status 3), and a repeat is refused because the order is no longer payable.
		assertTrue(load(url.replace("amount=798", "amount=1")).contains("支付失败：订单校验未通过"));
		assertEquals(2, Rows.record(server, "orders", "soId", 5002).get("orderStatus").getAsInt());
		assertTrue(load(url).contains("支付成功：乐享卡已扣款￥798"));
		assertEquals(3, Rows.record(server, "orders", "soId", 5002).get("orderStatus").getAsInt());
		assertTrue(load(url).contains("支付失败：订单当前不可支付"));

		web.finish();
		c.resume();
		answer("是否支付完成", AlertDialog.BUTTON_POSITIVE);
		UserOrderActivity orders = startNext(pay, UserOrderActivity.class);
		ListView list = Rows.orderList(orders).getRefreshableView();
		// The orders list holds six rows once loaded, and row 1 now shows the apartment order as
		// paid.
		waitFor(() -> Rows.of(list).size() == 6);
		assertEquals("国贸高层公寓 已支付", Rows.orders(list).get(1));
	}

	/** WeChat gets the server's prepay data; UnionPay gets the server's trade number and comes back unpaid. */
	@Test
	public void weChatAndUnionPayReachTheirStandIns() throws Exception {
		loggedIn("13800000001");
		OrderPaymentActivity wx = payFromOrderShow(5001, "1").get();
		click(wx, R.id.linear_orderpayment_wx);
		ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("正在启动微信支付…", shadowOf(wait).getMessage());
		// req is private and is filled only when the server's prepay data has come back, so it is
		// read by reflection.
		Field f = OrderPaymentActivity.class.getDeclaredField("req");
		f.setAccessible(true);
		waitFor(() -> read(f, wx) != null);
		assertEquals("wx5001177600", ((PayReq) read(f, wx)).prepayId);
		// The WeChat progress dialog is still showing once req is set.
		assertTrue(wait.isShowing());

		ActivityController<OrderPaymentActivity> c = payFromOrderShow(5002, "1");
		OrderPaymentActivity up = c.get();
		click(up, R.id.linear_orderpayment_up);
		assertEquals("正在调起银联支付，请稍候…", toast());
		waitFor(() -> shadowOf(up).peekNextStartedActivity() != null);
		c.pause();
		PayActivity plugin = startNext(up, PayActivity.class);
		// The UnionPay trade number for order 5002 comes from the server and reaches the plugin as
		// the "tn" extra.
		assertEquals("50020000079800", plugin.getIntent().getStringExtra("tn"));
		// The plugin's result is handed back without payment, so the negative answer leaves order
		// 5002 at status 2.
		deliverResult(up, plugin);
		c.resume();
		answer("是否支付完成", AlertDialog.BUTTON_NEGATIVE);
		assertEquals("请重试或联系客服", toast());
		assertEquals(2, Rows.record(server, "orders", "soId", 5002).get("orderStatus").getAsInt());
	}

	/** A coupon stays locked to its order until the order is cancelled; a discounted order takes no coupon. */
	@Test
	public void lockedCouponsAndDiscountedOrders() {
		loggedIn("13800000001");
		ActivityController<OrderPaymentActivity> c = payFromOrdersTab(1);
		OrderPaymentActivity pay = c.get();
		UseCouponsActivity use = openCoupons(pay);
		Rows.clickRow((ListView) use.findViewById(R.id.coupons_listview), 1);
		deliverResult(pay, use);
		click(pay, R.id.linear_orderpayment_ali);
		waitFor(() -> shadowOf(pay).getResultIntent() != null);
		// Row 1 is order 5002 (798); the second coupon lowers it to 748, so that coupon is worth
		// 50.
		assertEquals("￥748", text(pay, R.id.tv_orderpayment_money));

		OrderPaymentActivity again = payFromOrdersTab(1).get();
		waitFor(() -> text(again, R.id.tv_orderpayment_money).equals("￥748"));
		click(again, R.id.ll_to_coupon);
		// The order now holds the coupon, so reopening the coupon list for it is refused.
		assertEquals("此订单已锁定该优惠券", toast());

		MainActivity tab = ordersTab();
		ListView list = Rows.orderList(tab).getRefreshableView();
		Rows.clickIn(list, 1, R.id.btn_order_cancel);
		// The cancel dialog's title is not checked (null); confirming it releases coupon 8002 to
		// status 1 and sets order 5002 to status 5.
		answer(null, AlertDialog.BUTTON_POSITIVE);
		waitFor(() -> ShadowToast.showedToast("订单已取消"));
		assertEquals(1, Rows.record(server, "coupons", "sviId", 8002).get("status").getAsInt());
		assertEquals(5, Rows.record(server, "orders", "soId", 5002).get("orderStatus").getAsInt());

		// The second user's first order is discounted and refuses any coupon.
		loggedIn("13800000002");
		OrderPaymentActivity discounted = payFromOrdersTab(0).get();
		click(discounted, R.id.ll_to_coupon);
		assertEquals("该订单不能使用优惠卷", toast());
	}

	private MainActivity ordersTab() {
		// Starts a new MainActivity on the orders tab and waits until more than one row is listed,
		// so later row indexes exist.
		MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		click(main, R.id.tv_tab_order);
		ListView list = Rows.orderList(main).getRefreshableView();
		waitFor(() -> Rows.of(list).size() > 1);
		return main;
	}

	/** Tab 4's "去支付" on the i-th order. */
	private ActivityController<OrderPaymentActivity> payFromOrdersTab(int i) {
		MainActivity main = ordersTab();
		// Taps the action button in row i; MainActivity records the payment intent rather than
		// starting it.
		Rows.clickIn(Rows.orderList(main).getRefreshableView(), i, R.id.btn_order_action);
		// Robolectric does not launch recorded intents, so the payment screen is built from that
		// intent and set up by hand.
		return Robolectric.buildActivity(OrderPaymentActivity.class, shadowOf(main).getNextStartedActivity()).setup();
	}

	/** The order-created screen booking shows for a server order, then its "立即支付". */
	private ActivityController<OrderPaymentActivity> payFromOrderShow(long soId, String zhe) {
		// Fills OrderInfoResp from the server record for soId, so OrderShowActivity shows that
		// order's id, room, title, dates and total.
		JsonObject o = Rows.record(server, "orders", "soId", soId);
		OrderInfoResp info = new OrderInfoResp();
		info.setResult("ok");
		info.setSoId(o.get("soId").getAsString());
		info.setSriRid(o.get("sriRid").getAsString());
		info.setTitle(o.get("title").getAsString());
		info.setStarttime(o.get("startTime").getAsString());
		info.setEndtime(o.get("endTime").getAsString());
		info.setTotal(o.get("total").getAsString());
		// nights is fixed at 2; zhe is passed through unchanged, and name and phone come from the
		// order's linkman and phoneno.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderShowActivity.class)
				.putExtra("ORDERRESP", info).putExtra("TITLE", info.getTitle()).putExtra("zhe", zhe)
				.putExtra("nights", 2).putExtra("name", o.get("linkman").getAsString())
				.putExtra("phone", o.get("phoneno").getAsString());
		OrderShowActivity show = start(OrderShowActivity.class, intent);
		click(show, R.id.btn_show_pay);
		return Robolectric.buildActivity(OrderPaymentActivity.class, shadowOf(show).getNextStartedActivity()).setup();
	}

	/** Taps the coupon row until the coupons have come and UseCouponsActivity opens. */
	private static UseCouponsActivity openCoupons(OrderPaymentActivity pay) {
		// The tap is repeated inside waitFor because taps made before the coupons have loaded
		// start nothing.
		waitFor(() -> {
			click(pay, R.id.ll_to_coupon);
			return shadowOf(pay).peekNextStartedActivity() != null;
		});
		return startNext(pay, UseCouponsActivity.class);
	}

	private static void answer(String title, int button) {
		// Uses the most recent alert dialog, and checks its title only when one is given.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		if (title != null) {
			assertEquals(title, shadowOf(d).getTitle());
		}
		d.getButton(button).performClick();
		// Runs what the button click posts on the main looper before the caller asserts.
		ShadowLooper.idleMainLooper();
	}

	/** Loads a page as the WebView would, through the proxy. */
	private static String load(String url) throws Exception {
		// toASCIIString percent-encodes the non-ASCII title in the query, so URL can open it.
		try (InputStream in = new URL(new URI(url).toASCIIString()).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * Wraps the checked IllegalAccessException so read can be called inside waitFor lambdas.
	 */
	private static Object read(Field f, Object o) {
		try {
			return f.get(o);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
