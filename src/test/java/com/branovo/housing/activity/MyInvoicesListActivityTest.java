/*
 * Follows a logged-in user from the Me tab into MyInvoicesListActivity. The test re-requests a
 * rejected invoice and confirms receipt of a sent one, then opens the second row in
 * InvoiceDetailsActivity. Rows reads row views and server records; status joins a row's order
 * number and status text so each check is one string. Server state is compared with the screens
 * after the taps, including the time shown on the detail page.
 */
package com.branovo.housing.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.branovo.housing.R;
import com.branovo.housing.ServerTestCase;
import com.branovo.housing.global.MainActivity;

public class MyInvoicesListActivityTest extends ServerTestCase {

	/** Me → my invoices: ask again after a rejection, confirm receipt of a sent one, then its detail. */
	@Test
	public void askAgainAndConfirmReceipt() {
		loggedIn("13800000001");
		MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		click(main, R.id.tv_tab_member);
		click(main, R.id.rl_member_four);
		MyInvoicesListActivity invoices = startNext(main, MyInvoicesListActivity.class);
		ListView list = (ListView) invoices.findViewById(R.id.lv_showUsersInvoices);
		// Both rows come from the server, so nothing is read until two rows exist.
		waitFor(() -> Rows.of(list).size() == 2);
		assertEquals("5004 审核失败", status(list, 0));
		assertEquals("5006 等待收票", status(list, 1));
		// On the rejected row only the re-request button is shown; the receipt button is gone.
		assertEquals(View.VISIBLE, Rows.of(list).get(0).findViewById(R.id.btn_reExtort_invoicesList).getVisibility());
		assertEquals(View.GONE, Rows.of(list).get(0).findViewById(R.id.btn_ensureReceive_invoicesList).getVisibility());

		Rows.clickIn(list, 0, R.id.btn_reExtort_invoicesList);
		// After the re-request the first row's status changes to "等待审核" in place.
		waitFor(() -> status(list, 0).equals("5004 等待审核"));
		Rows.clickIn(list, 1, R.id.btn_ensureReceive_invoicesList);
		waitFor(() -> status(list, 1).equals("5006 已完成"));
		// Checks the server side: the record with suiId 7001 holds status 3 after the taps above.
		assertEquals(3, Rows.record(server, "invoices", "suiId", 7001).get("status").getAsInt());

		Rows.clickRow(list, 1);
		InvoiceDetailsActivity detail = startNext(invoices, InvoiceDetailsActivity.class);
		waitFor(() -> text(detail, R.id.tv_invoiceStatus_invoiceDetails).equals("已完成"));
		assertEquals("顺丰速运", text(detail, R.id.tv_Type_step3_invoiceDetails));
		assertEquals("SF1029384756", text(detail, R.id.tv_exNO_step3_invoiceDetails));
		assertEquals("旅游度假", text(detail, R.id.tv_invoiceCon_invoiceDetails));
		// The step-4 time on the detail page must equal the orderTime the server holds for record
		// 7001.
		assertEquals(Rows.record(server, "invoices", "suiId", 7001).get("orderTime").getAsString(),
				text(detail, R.id.tv_time_step4_invoiceDetails));
	}

	/**
	 * Returns row i as order number plus status, for example "5006 等待收票" before the confirmation.
	 */
	private static String status(ListView list, int i) {
		return Rows.line(Rows.of(list).get(i), R.id.tv_ordernumber_invoicesListItem, R.id.tv_invoiceStatus_invoicesListItem);
	}
}
