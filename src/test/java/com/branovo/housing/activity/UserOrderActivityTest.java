/*
 * Drives the user's order screens end to end against the stub server that ServerTestCase provides.
 * The first test has a logged-in user reach the order list from the Me tab and filter it by
 * sub-tab. It then cancels one order and deletes it through confirmation dialogs, and opens
 * another order's details. The second test adds four copies of a stored order and checks paging by
 * pulling up and down, first on MainActivity's order tab and then on the standalone order screen.
 * Rows are read through the Rows helper, and server records are checked directly after each
 * change.
 */
package com.branovo.housing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.branovo.housing.R;
import com.branovo.housing.ServerTestCase;
import com.branovo.housing.global.MainActivity;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class UserOrderActivityTest extends ServerTestCase {

	/** Me → my orders: all and to-pay sub-tabs, cancel one, delete one, open one. */
	@Test
	public void listCancelDeleteAndOpenMyOrders() {
		loggedIn("13800000001");
		MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		click(main, R.id.tv_tab_member);
		click(main, R.id.rl_member_one);
		UserOrderActivity orders = startNext(main, UserOrderActivity.class);
		ListView list = Rows.orderList(orders).getRefreshableView();
		// The list fills asynchronously, so the test polls until all six orders arrive; asserting
		// at once would see an empty list.
		waitFor(() -> Rows.of(list).size() == 6);
		assertEquals(Arrays.asList("千岛湖湖景别墅 待支付", "国贸高层公寓 待支付", "西湖边的江南小院 已支付", "后海四合院 已完成",
				"千岛湖湖景别墅 已失效", "国贸高层公寓 已完成"), Rows.orders(list));
		// Six orders are fewer than a page, so the first load already reaches the end and the
		// end-of-list toast shows.
		assertEquals("已经到最后啦~", toast());

		click(orders, R.id.tv_pending_payment);
		assertEquals(Arrays.asList("千岛湖湖景别墅 待支付", "国贸高层公寓 待支付"), Rows.orders(list));
		// The first to-pay row is order 5001; confirm checks the dialog text before pressing OK.
		Rows.clickIn(list, 0, R.id.btn_order_cancel);
		confirm("您确定取消订单？");
		waitFor(() -> ShadowToast.showedToast("订单已取消") && Rows.of(list).size() == 1);
		assertEquals("国贸高层公寓 待支付", Rows.orders(list).get(0));
		// The server record for 5001 now holds status 5, and the all tab then shows this order
		// first with the changed label.
		assertEquals(5, Rows.record(server, "orders", "soId", 5001).get("orderStatus").getAsInt());

		click(orders, R.id.tv_all_payment);
		assertEquals("千岛湖湖景别墅 已失效", Rows.orders(list).get(0));
		Rows.clickIn(list, 0, R.id.btn_order_delete);
		confirm("您确定删除订单？");
		// Deleting the first row leaves five of the six orders.
		waitFor(() -> ShadowToast.showedToast("订单已删除") && Rows.of(list).size() == 5);
		// Record lookup returns null once the order is gone from the server data.
		assertNull(Rows.record(server, "orders", "soId", 5001));

		// After the deletion the first row is order 5002, the other to-pay order, which the detail
		// checks below expect.
		Rows.clickRow(list, 0);
		OrderDetailsActivity detail = startNext(orders, OrderDetailsActivity.class);
		assertEquals("国贸高层公寓", text(detail, R.id.tv_detail_title));
		assertEquals("订单号：5002  待支付", text(detail, R.id.tv_detail_status));
		assertEquals("入住：2026-12-30  离店：2027-01-01", text(detail, R.id.tv_detail_dates));
		// The contact line fills in after the other detail fields, so it is polled rather than
		// asserted directly.
		waitFor(() -> text(detail, R.id.tv_detail_contact).equals("联系人：王小乐  13800000001"));
		assertEquals("地址：北京市朝阳区建国路88号", text(detail, R.id.tv_detail_address));
	}

	/** Pages of 8: tab 4 appends the next page on pull-up (its to-pay sub-tab and rows work alike); my orders shows it instead; pull-down goes back. */
	@Test
	public void ordersComeInPagesOfEight() throws Exception {
		loggedIn("13800000001");
		// Four copies of order 5005 get ids 5011 to 5014 and distinct creation months, which
		// brings the server to ten orders; the month string is only two digits because i stays
		// below 10.
		for (int i = 1; i <= 4; i++) {
			JsonObject o = Rows.record(server, "orders", "soId", 5005).deepCopy();
			o.addProperty("soId", 5010 + i);
			o.addProperty("createTime", "2026-0" + i + "-01 10:00:00");
			server.data.getAsJsonArray("orders").add(o);
		}
		MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		click(main, R.id.tv_tab_order);
		PullToRefreshListView tab = Rows.orderList(main);
		// The first request returns a full page of eight.
		waitFor(() -> Rows.of(tab.getRefreshableView()).size() == 8);
		// On this tab a pull-up appends the last two orders, giving ten rows, and the end-of-list
		// toast follows.
		Rows.pull(tab, true);
		waitFor(() -> Rows.of(tab.getRefreshableView()).size() == 10);
		assertEquals("已经到最后啦~", toast());
		// A pull-down reloads from the first page, so the list drops back to eight rows.
		Rows.pull(tab, false);
		waitFor(() -> Rows.of(tab.getRefreshableView()).size() == 8);
		click(main, R.id.tv_pending_payment);
		waitFor(() -> Rows.of(tab.getRefreshableView()).size() == 2);
		// Row 1 among the two to-pay orders is order 5002.
		Rows.clickRow(tab.getRefreshableView(), 1);
		OrderDetailsActivity detail = startNext(main, OrderDetailsActivity.class);
		assertEquals("订单号：5002  待支付", text(detail, R.id.tv_detail_status));

		// The standalone order screen is started directly rather than through the Me tab.
		UserOrderActivity orders = start(UserOrderActivity.class, new Intent(main, UserOrderActivity.class));
		PullToRefreshListView mine = Rows.orderList(orders);
		waitFor(() -> Rows.of(mine.getRefreshableView()).size() == 8);
		Rows.pull(mine, true);
		// Unlike the tab, a pull-up here replaces the rows with page two, which holds only two
		// rows.
		waitFor(() -> Rows.of(mine.getRefreshableView()).size() == 2);
		assertEquals("千岛湖湖景别墅 已失效", Rows.orders(mine.getRefreshableView()).get(1));
		Rows.pull(mine, false);
		waitFor(() -> Rows.of(mine.getRefreshableView()).size() == 8);
	}

	/**
	 * Checks the latest dialog's message and presses its positive button, then idles the main
	 * looper so the work posted by the click runs before the test continues.
	 */
	private static void confirm(String message) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, org.robolectric.Shadows.shadowOf(d).getMessage());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}
}
