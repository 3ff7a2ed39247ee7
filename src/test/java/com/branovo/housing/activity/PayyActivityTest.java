/*
 * Drives PayyActivity under Robolectric against the test server, whose stored JSON is read through
 * server.data. The first test opens payment from the 杭州 row of the trip list and applies a coupon.
 * It then tries UnionPay, Alipay, WeChat and the member card in that order, and checks that each
 * attempt is stored in privatePayments and that only the card attempt is marked paid. The helpers
 * comeBack, cardPage and pickCoupon all act on a PayyActivity that has already been set up. The
 * second test cancels the trip while its payment screen is open, then checks that every payment
 * way fails and that nothing is stored.
 */
package com.branovo.housing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.branovo.housing.R;
import com.branovo.housing.ServerTestCase;
import com.branovo.housing.activity.web.WebViewActivity;
import com.branovo.housing.global.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.unionpay.uppay.PayActivity;

/** J38: pay a custom trip; every app route's stand-in answers unpaid, the member card pays. */
@Config(qualifiers = "h1000dp")
public class PayyActivityTest extends ServerTestCase {

	/** Back from another app, PayyActivity asks whether the payment went through: answers with button. */
	static void comeBack(ActivityController<PayyActivity> c, int button) {
		// Taking the controller through stop and restart is what this test uses to simulate
		// returning from another app. The question dialog is read only after resume has run.
		c.pause().stop().restart().start().resume();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("是否支付完成", shadowOf(ask).getTitle());
		ask.getButton(button).performClick();
		// Lets the click's posted work, such as toasts or a started activity, run before the
		// caller asserts on it.
		ShadowLooper.idleMainLooper();
	}

	/** The card-pay page the WebView screen opened. */
	static String cardPage(PayyActivity pay) throws Exception {
		click(pay, R.id.linear_orderpayment_shbb);
		WebViewActivity web = startNext(pay, WebViewActivity.class);
		// The shadow WebView only records the loaded URL, so fetch downloads that page from the
		// test server to get its text.
		return PrivateOrderTest.fetch(shadowOf((WebView) web.findViewById(R.id.wv_webView)).getLastLoadedUrl());
	}

	/** Picks the coupon at row i of the UseCouponsActivity that the payment screen opens, once its coupons are in. */
	static void pickCoupon(Activity pay, int i) {
		// The test treats a non-null private field resp as the sign that the coupons have arrived,
		// and only then opens the coupon list.
		waitFor(() -> ReflectionHelpers.getField(pay, "resp") != null);
		click(pay, R.id.ll_to_couponn);
		UseCouponsActivity use = startNext(pay, UseCouponsActivity.class);
		Rows.clickRow((ListView) use.findViewById(R.id.coupons_listview), i);
		// Hands UseCouponsActivity's result back to pay, which then shows the discounted amount.
		deliverResult(pay, use);
	}

	@Test
	public void everyAppRouteAnswersUnpaidTheCardPays() throws Exception {
		PrivateOrder list = PrivateOrderTest.openList();
		PrivateOrderTest.row(list, "杭州").findViewById(R.id.tv_payy).performClick();
		// The list finishes itself once it hands over to payment. The activity is therefore built
		// from the intent the list started, and the controller is kept for comeBack.
		assertTrue(list.isFinishing());
		ActivityController<PayyActivity> c = Robolectric.buildActivity(PayyActivity.class,
				shadowOf(list).getNextStartedActivity()).setup();
		PayyActivity pay = c.get();
		assertEquals("5001", text(pay, R.id.tv_orderpayment_oidd));
		assertEquals("￥3800", text(pay, R.id.tv_orderpayment_moneyy));
		pickCoupon(pay, 1);
		// Coupon row 1 takes 50 off, so 3800 becomes 3750.0, shown with a decimal.
		assertEquals("￥3750.0", text(pay, R.id.tv_orderpayment_moneyy));

		click(pay, R.id.linear_orderpayment_upp);
		Intent[] up = new Intent[1];
		// The one-element array lets the lambda keep the intent it polled, because locals captured
		// by a lambda must be effectively final.
		waitFor(() -> (up[0] = shadowOf(pay).getNextStartedActivity()) != null);
		assertEquals(PayActivity.class.getName(), up[0].getComponent().getClassName());
		// The UnionPay trade number tn begins with UP followed by the order id 5001.
		assertTrue(up[0].getStringExtra("tn").startsWith("UP5001"));
		deliverResult(pay, start(PayActivity.class, up[0]));
		// The negative answer means the payment was not completed, and the screen answers with a
		// retry toast.
		comeBack(c, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("请重试或联系客服", toast());

		click(pay, R.id.linear_orderpayment_alii);
		// The Alipay path ends with a result being set. A RESULT_CANCELED code and an empty state
		// text show that no payment happened, even though the query toast says paying is possible.
		waitFor(() -> shadowOf(pay).getResultIntent() != null);
		assertTrue(ShadowToast.showedToast("查询成功,可以支付!"));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
		assertEquals("", text(pay, R.id.tv_orderpayment_statee));

		click(pay, R.id.linear_orderpayment_wxx);
		ProgressDialog wx = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("正在启动微信支付…", shadowOf(wx).getMessage());
		// The test waits only for the third payment record and leaves the WeChat progress dialog
		// showing while it moves on to the card.
		waitFor(() -> server.data.has("privatePayments") && server.data.getAsJsonArray("privatePayments").size() == 3);
		assertTrue(wx.isShowing());

		String page = cardPage(pay);
		assertTrue(page, page.contains("已扣款 ￥3750　状态：已付款"));
		// Paying by card also marks coupon 8002 with status 3.
		assertEquals(3, Rows.record(server, "coupons", "sviId", 8002).get("status").getAsInt());
		// A positive answer after the card payment opens a new trip list, in which 杭州 now reads
		// 待使用.
		comeBack(c, AlertDialog.BUTTON_POSITIVE);
		PrivateOrder after = startNext(pay, PrivateOrder.class);
		waitFor(() -> PrivateOrderTest.row(after, "杭州") != null);
		assertEquals("待使用", PrivateOrderTest.status(after, "杭州"));

		JsonArray payments = server.data.getAsJsonArray("privatePayments");
		String[] ways = { "unionpay", "alipay", "wxpay", "card" };
		// The records appear in attempt order, all for order 5001 at the discounted 3750. Only
		// index 3, the card, has paid set to true.
		for (int i = 0; i < ways.length; i++) {
			JsonObject p = payments.get(i).getAsJsonObject();
			assertEquals(ways[i], p.get("way").getAsString());
			assertEquals("5001", p.get("spoId").getAsString());
			assertEquals("3750", p.get("amount").getAsString());
			assertEquals(i == 3, p.get("paid").getAsBoolean());
		}
	}

	@Test
	public void aCancelledTripIsNotPayable() throws Exception {
		PrivateOrder list = PrivateOrderTest.openList();
		OrderDetail detail = PrivateOrderTest.openDetail(list, "杭州");
		click(detail, R.id.rl_payy);
		PayyActivity pay = startNext(detail, PayyActivity.class);
		// The list from openList is still alive, so its cancel button is pressed while the payment
		// screen stays open.
		PrivateOrderTest.row(list, "杭州").findViewById(R.id.tv_cancle).performClick();
		waitFor(() -> ShadowToast.showedToast("成功取消该订单"));

		click(pay, R.id.linear_orderpayment_alii);
		waitFor(() -> ShadowToast.showedToast("确认支付款项失败，请重试"));
		click(pay, R.id.linear_orderpayment_wxx);
		waitFor(() -> ShadowToast.showedToast("服务器异常,请稍后重试"));
		assertTrue(cardPage(pay).contains("该订单当前不可支付"));
		// Because every way failed, the server never creates the privatePayments array.
		assertFalse(server.data.has("privatePayments"));

		// The order-list button opens PrivateOrder. A new payment screen's home button then
		// finishes that screen and opens MainActivity.
		click(pay, R.id.bt_to_orderlistt);
		startNext(pay, PrivateOrder.class);
		click(detail, R.id.rl_payy);
		pay = startNext(detail, PayyActivity.class);
		click(pay, R.id.iv_go_homee);
		assertTrue(pay.isFinishing());
		startNext(pay, MainActivity.class);
	}
}
