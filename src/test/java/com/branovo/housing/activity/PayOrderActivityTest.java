/*
 * Tests PayOrderActivity, which pays a service order given as the "bianhao" (order number) and
 * "jine" (amount) extras. The tests cover the member-card web page, then UnionPay, Alipay and
 * WeChat ending unpaid, then refusals for an order already paid. Helpers from ShopTestCase and
 * PayyActivityTest pick coupons, read server orders and start the next screens. load fetches the
 * page the WebView would show, so its effects on the server can be checked.
 */
package com.branovo.housing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.branovo.housing.R;
import com.branovo.housing.activity.web.WebViewActivity;
import com.unionpay.uppay.PayActivity;

public class PayOrderActivityTest extends ShopTestCase {

	private static Intent payIntent(String stoId, String amount) {
		// Both extras are strings, matching how the activity is launched here.
		return new Intent(RuntimeEnvironment.getApplication(), PayOrderActivity.class).putExtra("bianhao", stoId)
				.putExtra("jine", amount);
	}

	/** What the WebView does with the page: loads it (through the same proxy). */
	private static String load(String url) throws Exception {
		// A plain GET; an HTTP error status surfaces as an IOException from getInputStream.
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try (InputStream in = conn.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void memberCardPaysTheServiceOrder() throws Exception {
		loggedIn(USER);
		ActivityController<PayOrderActivity> controller = Robolectric.buildActivity(PayOrderActivity.class, payIntent("801", "560")).setup();
		PayOrderActivity pay = controller.get();
		PayyActivityTest.pickCoupon(pay, 1);
		// Coupon row 1 takes 50 off 560, shown as 510.0.
		assertEquals("￥510.0", text(pay, R.id.tv_orderpayment_moneyyy));

		click(pay, R.id.linear_orderpayment_shbbbb);
		WebViewActivity page = start(WebViewActivity.class, next(pay, WebViewActivity.class));
		String url = shadowOf((WebView) page.findViewById(R.id.wv_webView)).getLastLoadedUrl();
		// The URL carries the undiscounted 560, while the page reports 510 deducted.
		assertTrue(url, url.contains("shoppingVIPCardPay?stoId=801&amount=560&md5="));
		assertTrue(load(url).contains("支付成功，订单801已付款，乐享卡已扣款￥510"));
		assertEquals("2", str(order("801"), "orderStatus"));
		// Paying marks coupon 8002 with status 3 and adds a handling entry to the order's first
		// ticket reservation.
		assertEquals(3, Rows.record(server, "coupons", "sviId", 8002).get("status").getAsInt());
		assertNotNull(order("801").getAsJsonArray("ticketsReserveInfoDtos").get(0).getAsJsonObject().get("ticketsHandingDto"));
		assertTrue(load(url).contains("支付失败：订单不是待付款状态"));

		// A full stop and restart cycle brings up the "是否支付完成" question.
		controller.pause().stop().restart().start().resume();
		AlertDialog asked = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("是否支付完成", shadowOf(asked).getTitle().toString());
		asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent list = next(pay, UserPersonOrderActivity.class);
		// The order-list intent carries CLEAR_TOP and no other flag.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, list.getFlags());
		UserPersonOrderActivity orders = startOrders(list);
		ListView lv = list(orders, R.id.lv_llsstt);
		waitFor(() -> lv.getAdapter() != null);
		assertEquals("801", text(row(lv, 1), R.id.tv_oonnee));
		assertEquals("已支付", text(row(lv, 1), R.id.tv_threee));
	}

	@Test
	public void eachAppRouteReachesItsStandInAndStaysUnpaid() throws Exception {
		loggedIn(USER);
		PayOrderActivity pay = start(PayOrderActivity.class, payIntent("801", "560"));

		click(pay, R.id.linear_orderpayment_upppppp);
		assertEquals("正在调起银联支付，请稍候…", toast());
		IntentForResult[] plugin = new IntentForResult[1];
		// The one-slot array lets the lambda keep the intent it found.
		waitFor(() -> (plugin[0] = shadowOf(pay).getNextStartedActivityForResult()) != null);
		assertEquals(PayActivity.class.getName(), plugin[0].intent.getComponent().getClassName());
		// The UnionPay trade number for order 801 starts with "UP801".
		assertTrue(plugin[0].intent.getStringExtra("tn").startsWith("UP801"));
		PayActivity union = Robolectric.buildActivity(PayActivity.class, plugin[0].intent).setup().get();
		// The plugin's result is passed back by hand; the state label stays empty, so nothing was
		// paid.
		shadowOf(pay).receiveResult(plugin[0].intent, shadowOf(union).getResultCode(), shadowOf(union).getResultIntent());
		assertEquals("", text(pay, R.id.tv_orderpayment_stateee));

		click(pay, R.id.linear_orderpayment_aliii);
		waitFor(() -> shadowOf(pay).getResultIntent() != null);
		// Result code 0 is Activity.RESULT_CANCELED.
		assertEquals(0, shadowOf(pay).getResultCode());
		assertEquals("", text(pay, R.id.tv_orderpayment_stateee));

		click(pay, R.id.linear_orderpayment_wxxx);
		ProgressDialog waiting = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(waiting.isShowing());
		assertEquals("正在启动微信支付…", shadowOf(waiting).getMessage().toString());
		// req is private and is set once WeChat's request data is ready.
		waitFor(() -> ReflectionHelpers.getField(pay, "req") != null);
		assertEquals("", text(pay, R.id.tv_orderpayment_stateee));
		// After all three routes order 801 is still at status "1".
		assertEquals("1", str(order("801"), "orderStatus"));
	}

	@Test
	public void aPaidOrderCannotBePaidAgain() throws Exception {
		loggedIn(USER);
		PayOrderActivity pay = start(PayOrderActivity.class, payIntent("802", "320"));
		click(pay, R.id.linear_orderpayment_aliii);
		// Order 802 is already paid, so the Alipay and WeChat routes end in failure toasts.
		waitFor(() -> "确认支付款项失败，请重试".equals(toast()));

		click(pay, R.id.linear_orderpayment_wxxx);
		waitFor(() -> "服务器异常,请稍后重试".equals(toast()));

		click(pay, R.id.linear_orderpayment_shbbbb);
		WebViewActivity page = start(WebViewActivity.class, next(pay, WebViewActivity.class));
		String url = shadowOf((WebView) page.findViewById(R.id.wv_webView)).getLastLoadedUrl();
		// 802's URL with 801 swapped in fails the amount check, and order 801 is left untouched.
		assertTrue(load(url.replace("stoId=802", "stoId=801")).contains("支付失败：支付金额与订单不符"));
		assertEquals("1", str(order("801"), "orderStatus"));
	}
}
