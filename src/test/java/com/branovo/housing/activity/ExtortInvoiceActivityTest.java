/*
 * Walks the invoice request flow from the user's order list, where only the third of six orders
 * shows an action button, labelled 索取发票, which opens the request form. The first test sends a
 * filled form and checks the stored invoice, the order's new invoice type, the new entry at the
 * top of the invoice list and its detail screen. The second sends one faulty form per field and
 * expects the matching message each time, with no invoice added. A shared helper reaches the form
 * and another fills its four fields.
 */
package com.branovo.housing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.branovo.housing.R;
import com.branovo.housing.ServerTestCase;
import com.google.gson.JsonObject;

public class ExtortInvoiceActivityTest extends ServerTestCase {

	/** My orders → "索取发票" on a paid order → the request form → my invoices → the new invoice's detail. */
	@Test
	public void askForAnInvoiceAndSeeIt() {
		ExtortInvoiceActivity form = formForPaidOrder();
		click(form, R.id.rb_shortRentRb_extortInvoice);
		fill(form, "杭州乐游科技有限公司", "王小乐", "13800000001", "杭州市西湖区文三路90号");
		click(form, R.id.btn_extort_extortInvoic);
		// Waits for the next screen's intent rather than a toast; peeking keeps it queued for
		// startNext at 850.
		waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
		JsonObject inv = Rows.record(server, "invoices", "soRid", 5003);
		assertEquals(0, inv.get("status").getAsInt());
		assertEquals(3, inv.get("invoiceClass").getAsInt());
		// Compared with zero tolerance, so the total must be stored exactly.
		assertEquals(476.8, inv.get("invoiceTotal").getAsDouble(), 0);
		assertEquals(3, Rows.record(server, "orders", "soId", 5003).get("invoiceType").getAsInt());

		MyInvoicesListActivity invoices = startNext(form, MyInvoicesListActivity.class);
		ListView list = (ListView) invoices.findViewById(R.id.lv_showUsersInvoices);
		// Three rows: the two invoices the server starts with, as the count at 876 shows, plus the
		// new one, which comes first.
		waitFor(() -> Rows.of(list).size() == 3);
		assertEquals("5003 等待审核 杭州乐游科技有限公司", Rows.line(Rows.of(list).get(0), R.id.tv_ordernumber_invoicesListItem,
				R.id.tv_invoiceStatus_invoicesListItem, R.id.tv_invoiceHead_invoicesList));
		Rows.clickRow(list, 0);
		InvoiceDetailsActivity detail = startNext(invoices, InvoiceDetailsActivity.class);
		waitFor(() -> text(detail, R.id.tv_invoiceStatus_invoiceDetails).equals("等待审核"));
		assertEquals("5003", text(detail, R.id.tv_ordernumber_invoiceDetails));
		assertEquals("杭州乐游科技有限公司", text(detail, R.id.tv_invoicehead_invoiceDetails));
		assertEquals("短租", text(detail, R.id.tv_invoiceCon_invoiceDetails));
		assertEquals("杭州市西湖区文三路90号", text(detail, R.id.tv_invoiceAdd_invoiceDetails));
	}

	/** Each missing or wrong field gets its message and nothing is sent. */
	@Test
	public void theFormNamesWhatIsMissing() {
		ExtortInvoiceActivity form = formForPaidOrder();
		// Each case spoils one field in form order (title, receiver, phone, address); a 7-digit
		// phone and an address of a single space both count as wrong.
		String[][] cases = { { "", "王小乐", "13800000001", "杭州" }, { "王小乐", "", "13800000001", "杭州" },
				{ "王小乐", "王小乐", "1380000", "杭州" }, { "王小乐", "王小乐", "13800000001", " " } };
		String[] messages = { "请填写发票抬头!", "请填写收票人姓名!", "请填写正确的收票人手机!", "请填收票地址!" };
		for (int i = 0; i < cases.length; i++) {
			fill(form, cases[i]);
			click(form, R.id.btn_extort_extortInvoic);
			assertEquals(messages[i], toast());
		}
		// Still the two invoices the server started with, so no faulty form was sent.
		assertEquals(2, server.data.getAsJsonArray("invoices").size());
	}

	private ExtortInvoiceActivity formForPaidOrder() {
		loggedIn("13800000001");
		UserOrderActivity orders = start(UserOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserOrderActivity.class));
		ListView list = Rows.orderList(orders).getRefreshableView();
		waitFor(() -> Rows.of(list).size() == 6);
		for (int i = 0; i < 6; i++) {
			// Only the order at index 2 has a visible action button.
			assertEquals(i == 2 ? View.VISIBLE : View.GONE, Rows.of(list).get(i).findViewById(R.id.btn_order_action).getVisibility());
		}
		assertEquals("索取发票", Rows.line(Rows.of(list).get(2), R.id.btn_order_action));
		Rows.clickIn(list, 2, R.id.btn_order_action);
		return startNext(orders, ExtortInvoiceActivity.class);
	}

	/**
	 * Values go to the four fields by position, so at least four must be passed.
	 */
	private static void fill(Activity form, String... values) {
		int[] ids = { R.id.et_invoiceHead_extortInvoic, R.id.et_receiver_extortInvoic, R.id.et_telphone_extortInvoic,
				R.id.et_address_extortInvoic };
		for (int i = 0; i < ids.length; i++) {
			((EditText) form.findViewById(ids[i])).setText(values[i]);
		}
	}
}
