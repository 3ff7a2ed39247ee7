/*
 * Walks the service-order screens reached from the second item on the Me tab, using the data set
 * up by ShopTestCase. Three orders are listed: the unpaid one opens its payment page, and the paid
 * one opens its details and its ticket QR image. A search screen then filters orders by keyword,
 * one order is cancelled and another deleted through dialogs, and the status spinner narrows the
 * list. All steps share one order activity, so later row positions depend on the cancel and delete
 * done before them.
 */
package com.branovo.housing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.branovo.housing.R;
import com.branovo.housing.global.MainActivity;

/** J35: track service orders from Me → 我的订单 (特色服务). */
public class UserPersonOrderActivityTest extends ShopTestCase {

	/**
	 * Unlike the order test's helper, this one does not check the dialog text; it presses the
	 * positive button and idles the main looper so the handler's posted work runs.
	 */
	private static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static void search(PersonOrderSearchActivity search, String keyword) {
		EditText et = (EditText) search.findViewById(R.id.et_search);
		et.setText(keyword);
		et.requestFocus();
		shadowOf(search).setCurrentFocus(et); // what Activity.getCurrentFocus() answers under Robolectric
		// The search runs on the IME search action, as if from the keyboard's search key, after
		// the keyword and focus are in place.
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	@Test
	public void ordersAreListedSearchedShownPaidCancelledDeletedAndFiltered() {
		loggedIn(USER);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.tv_tab_member);
		click(main, R.id.rl_member_two);
		UserPersonOrderActivity orders = startOrders(next(main, UserPersonOrderActivity.class));
		ListView lv = list(orders, R.id.lv_llsstt);
		// The adapter is attached only after the asynchronous load, so the test checks for null
		// before counting rows.
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
		assertEquals("802", text(row(lv, 0), R.id.tv_oonnee));
		assertEquals("已支付", text(row(lv, 0), R.id.tv_threee));
		View unpaid = row(lv, 1);
		assertEquals("801", text(unpaid, R.id.tv_oonnee));
		assertEquals("￥560", text(unpaid, R.id.tv_sese));
		// The unpaid row shows both of its extra sections, and its price carries a currency sign.
		assertEquals(View.VISIBLE, unpaid.findViewById(R.id.ll_ttwo).getVisibility());
		assertEquals(View.VISIBLE, unpaid.findViewById(R.id.ll_ffou).getVisibility());
		assertEquals("西湖游船", text(unpaid, R.id.tv_sisi));
		assertEquals("已取消", text(row(lv, 2), R.id.tv_threee));

		// The unpaid row's button opens the payment page for order 801.
		unpaid.findViewById(R.id.ll_button).performClick();
		PersonNoPayActivity noPay = startNext(orders, PersonNoPayActivity.class);
		assertEquals("￥560", text(noPay, R.id.tv_mtt));
		ViewGroup items = (ViewGroup) noPay.findViewById(R.id.ll_dongtai);
		waitFor(() -> items.getChildCount() == 2);
		assertEquals("舒适型专车", text(items.getChildAt(0), R.id.tv_cca));
		assertEquals("西湖游船", text(items.getChildAt(1), R.id.tv_lle));
		// For this order's data, the remaining-time label reads as timed out.
		assertEquals("支付超时...", text(noPay, R.id.tv_remaintime));
		// Resending on the second item, whose ticket is not yet issued, gives a refusal toast
		// instead of a request.
		items.getChildAt(1).findViewById(R.id.tv_chongfa).performClick();
		waitFor(() -> "该门票尚未出票，无法重发".equals(toast()));
		click(noPay, R.id.tv_nowpay);
		// The pay page receives the order number and the amount as strings, the amount without its
		// currency sign.
		Intent pay = next(noPay, PayOrderActivity.class);
		assertEquals("801", pay.getStringExtra("bianhao"));
		assertEquals("560", pay.getStringExtra("jine"));

		// Row 0 is the paid order 802, whose button opens its detail screen titled with the paid
		// status.
		row(lv, 0).findViewById(R.id.ll_button2).performClick();
		PersonOrderActivity detail = startNext(orders, PersonOrderActivity.class);
		assertEquals("订单详情(已支付)", text(detail, R.id.tv_tititi));
		ViewGroup bought = (ViewGroup) detail.findViewById(R.id.ll_daishi);
		waitFor(() -> bought.getChildCount() == 2);
		assertEquals("滑雪", text(bought.getChildAt(0), R.id.tv_cca));
		View ticket = bought.getChildAt(1);
		assertEquals("56781234", text(ticket, R.id.tv_pingzheng));
		assertEquals("8821", text(ticket, R.id.tv_fuzhuma));
		// Tapping the QR image passes its URL in the QRCode extra; a tap on the full-size photo
		// then finishes BigPhotoActivity.
		ticket.findViewById(R.id.iv_erweima).performClick();
		Intent qr = next(detail, BigPhotoActivity.class);
		assertEquals("http://www.housing.example/qr/621.png", qr.getStringExtra("QRCode"));
		BigPhotoActivity big = start(BigPhotoActivity.class, qr);
		click(big, R.id.iv_big_photo);
		assertTrue(big.isFinishing());
		// Resending an issued ticket shows the progress bar while the request runs and hides it
		// afterwards; the server's send count for that ticket then reads 2.
		ticket.findViewById(R.id.tv_chongfa).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.rewl_colqwelessct_barrr).getVisibility());
		waitFor(() -> detail.findViewById(R.id.rewl_colqwelessct_barrr).getVisibility() == View.INVISIBLE);
		assertEquals(2, order("802").getAsJsonArray("ticketsReserveInfoDtos").get(0).getAsJsonObject()
				.getAsJsonObject("ticketsHandingDto").get("sendNums").getAsInt());

		click(orders, R.id.ll_sear);
		PersonOrderSearchActivity search = startNext(orders, PersonOrderSearchActivity.class);
		ListView found = list(search, R.id.lv_lsstt);
		search(search, "故宫");
		waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
		assertEquals("802", text(row(found, 0), R.id.tv_oonnee));
		// A second keyword matches two orders, and a keyword that matches none shows the
		// empty-result image.
		search(search, "张三");
		waitFor(() -> found.getAdapter().getCount() == 2);
		search(search, "不存在");
		waitFor(() -> search.findViewById(R.id.iv_empty_invoice).getVisibility() == View.VISIBLE);

		// Cancelling order 801 at row 1 sets its server status to "0" and relabels the row in
		// place, so positions do not shift.
		row(lv, 1).findViewById(R.id.btn_eiei).performClick();
		confirm();
		waitFor(() -> "成功取消该订单".equals(toast()));
		assertEquals("0", str(order("801"), "orderStatus"));
		assertEquals("已取消", text(row(lv, 1), R.id.tv_threee));
		// Row 2 is order 803; deleting it removes the server record and leaves two rows.
		row(lv, 2).findViewById(R.id.rl_ttwwoo).performClick();
		confirm();
		waitFor(() -> "成功删除该订单".equals(toast()));
		assertNull(order("803"));
		assertEquals(2, lv.getAdapter().getCount());

		Spinner status = (Spinner) orders.findViewById(R.id.s_spinner);
		status.setSelection(4, false); // setSelection(int) is shadowed to call the listener once more
		// Advancing the main looper's clock by 100 ms lets any delayed work posted after the
		// selection run before polling.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Spinner position 4 leaves only order 801, the order cancelled above.
		waitFor(() -> lv.getAdapter().getCount() == 1);
		assertEquals("801", text(row(lv, 0), R.id.tv_oonnee));
		// Position 2 matches neither remaining order, so the empty image shows.
		status.setSelection(2, false);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		waitFor(() -> orders.findViewById(R.id.iv_empty_invo).getVisibility() == View.VISIBLE);
	}
}
