/*
 * Walks the ticket flow that starts from the cart's ticket row. The flow goes through the list of
 * scenic spots, a city search that narrows it, one spot's ticket kinds, and the order form, where
 * a date, a count and an extra kind are chosen. One path pays straight away and checks the order
 * the server stored. The other adds the same choice to the cart and checks the cart contents. A
 * second test picks a date with no stock and checks that both buying buttons stop responding.
 */
package com.branovo.housing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;

import com.branovo.housing.R;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** J32: buy attraction tickets from the cart's 门票 row. */
public class FeatureTicketsTest extends ShopTestCase {

	/**
	 * View ids of the confirm screen's form, handed to order() together with the contact details.
	 */
	private static final int[] FORM = { R.id.et_mnnsdewme, R.id.et_mnsanmeph, R.id.rl_pyaasdsdy, R.id.et_mnnsdmeco, R.id.rl_ppayyasd };

	/**
	 * Starts from daysAhead(1) rather than today, so the result is always a later day, even when
	 * today is a Saturday. The loop then moves one day at a time, at most six steps.
	 */
	private static Calendar nextSaturday() {
		Calendar c = daysAhead(1);
		while (c.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
			c.add(Calendar.DATE, 1);
		}
		return c;
	}

	/** Picks the day in the date picker the screen has just shown. */
	private static void pickDay(Activity a, Calendar day) {
		// Runs pending main-thread work so that the dialog fragment shown by the click is
		// committed and findFragmentByTag can see it.
		ShadowLooper.idleMainLooper();
		DatePickerDialog picker = (DatePickerDialog) a.getFragmentManager().findFragmentByTag(TicketsWriteOrderActivity.DATEPICKER_TAG);
		// The picker's first child is used as the date widget and its second as the confirm
		// button, so a change to the dialog's layout breaks this helper.
		ViewGroup view = (ViewGroup) picker.getView();
		((DatePicker) view.getChildAt(0)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		view.getChildAt(1).performClick();
	}

	private TicketsDetailsActivity openScenic(int position) {
		ShopCarActivity cart = openCart();
		// The cart row at position 6 opens FeatureTickets.
		clickRow(list(cart, R.id.lv_list), 6);
		FeatureTickets tickets = startNext(cart, FeatureTickets.class);
		ListView lv = list(tickets, R.id.lv_tickets);
		waitFor(() -> lv.getAdapter().getCount() == 4);
		// The cart counter loads separately from the list, so it is waited for on its own.
		waitFor(() -> "行程单(6)".equals(text(tickets, R.id.tv_tickets_cart)));
		assertEquals("西湖游船 [5A]", text(row(lv, 0), R.id.tv_ticket_name));
		assertEquals("￥40起", text(row(lv, 0), R.id.tv_ticket_price));

		click(tickets, R.id.tv_tickets_search);
		TicketsSearchActivity search = startNext(tickets, TicketsSearchActivity.class);
		click(search, R.id.rll_ccity);
		pickCity(search, CityActivity.class, "杭州");
		click(search, R.id.tv_serser);
		// The search result is delivered back to the ticket list, which then reloads with three
		// spots for the chosen city.
		deliverResult(tickets, search);
		waitFor(() -> lv.getAdapter().getCount() == 3);
		assertEquals("灵隐寺 [4A]", text(row(lv, 1), R.id.tv_ticket_name));

		// The row view is passed along with the position, and the position is also used as the
		// item id.
		lv.performItemClick(row(lv, position), position, position);
		TicketsDetailsActivity details = startNext(tickets, TicketsDetailsActivity.class);
		assertEquals("营业时间:08:00-17:30", text(details, R.id.tv_time_ticket));
		ListView goods = list(details, R.id.lv_orddder);
		// The goods adapter is only set once the details request returns.
		waitFor(() -> goods.getAdapter() != null);
		assertEquals(3, goods.getAdapter().getCount());
		return details;
	}

	@Test
	public void ticketsAreChosenBoughtAndAddedToTheCart() {
		TicketsDetailsActivity details = openScenic(0);
		ListView goods = list(details, R.id.lv_orddder);
		assertEquals("成人票", text(row(goods, 0), R.id.tv_deename));
		assertEquals("￥80", text(row(goods, 0), R.id.tv_new_prricee));
		row(goods, 0).findViewById(R.id.iv_play_make_orderr).performClick();
		TicketsWriteOrderActivity write = startNext(details, TicketsWriteOrderActivity.class);
		Calendar today = Calendar.getInstance();
		// Today's price depends on the weekday: 100 on Saturday or Sunday and 80 otherwise, so the
		// expectation is chosen by the same rule.
		boolean weekend = today.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || today.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
		waitFor(() -> (weekend ? "￥100" : "￥80").equals(text(write, R.id.tv_qqqwprice)));
		waitFor(() -> "6".equals(text(write, R.id.tv_nsssudmmuns)));

		Calendar saturday = nextSaturday();
		click(write, R.id.rl_choo_play_timee);
		// After Saturday is picked, the price becomes the weekend rate of 100 whatever today is.
		pickDay(write, saturday);
		assertEquals(day(saturday), text(write, R.id.tv_dddtime));
		waitFor(() -> "￥100".equals(text(write, R.id.tv_qqqwprice)));
		// The plus button raises the adult count from 1 to 2.
		click(write, R.id.iv_tick_adddd);
		assertEquals("2", text(write, R.id.et_ticket_numm));

		click(write, R.id.rll_play_buy_more);
		TicketsAddMoreActivity more = startNext(write, TicketsAddMoreActivity.class);
		ListView kinds = list(more, R.id.lv_add_more);
		waitFor(() -> kinds.getAdapter() != null);
		// Row 1 of the add-more list adds a child-ticket row inside the order form once its result
		// is delivered.
		row(kinds, 1).findViewById(R.id.iv_order3).performClick();
		deliverResult(write, more);
		ViewGroup added = (ViewGroup) write.findViewById(R.id.lll_add_ticket);
		View child = added.getChildAt(0);
		assertEquals("儿童票", text(child, R.id.tv_addname));
		child.findViewById(R.id.rl_cho_play_timee).performClick();
		pickDay(write, saturday);
		// The added child row takes its own date; for Saturday it shows 50.
		waitFor(() -> "￥50".equals(text(child, R.id.tv_addprice)));

		click(write, R.id.now_sshop);
		TicketsWriteOrder2Activity travellers = startNext(write, TicketsWriteOrder2Activity.class);
		// The total is 2 adults × 100 + 1 child × 50 = 250.
		assertEquals("合计：￥250", text(travellers, R.id.tv_trav_total));
		click(travellers, R.id.tv_trav_submit);
		assertEquals("请填写完整的游客信息", toast());
		type(travellers, R.id.et_trav_name, "赵六");
		type(travellers, R.id.et_trav_mobile, "13900004444");
		click(travellers, R.id.tv_trav_submit);
		SureOrderThreeActivity sure = startNext(travellers, SureOrderThreeActivity.class);
		assertEquals("￥250", text(sure, R.id.tv_totay));
		order(sure, FORM, "赵六", "13900004444", R.id.rel_colqwelect_barrr);
		Intent pay = next(sure, PayOrderActivity.class);
		assertEquals("250", pay.getStringExtra("jine"));
		// The order number in the 'bianhao' extra is used to read the stored order back from the
		// server.
		JsonObject order = order(pay.getStringExtra("bianhao"));
		JsonArray items = order.getAsJsonArray("ticketsReserveInfoDtos");
		// The adult item totals 2 × 100 = 200. The child item comes second and carries the
		// Saturday date and the single traveller.
		assertEquals("200", str(items.get(0), "totalPrice"));
		assertEquals("儿童票", str(items.get(1), "ticketsType"));
		assertEquals(day(saturday), str(items.get(1), "useTime"));
		// The traveller string keeps empty slots after the name and the phone.
		assertEquals("赵六,13900004444,,,,", str(items.get(1), "travellers"));
		assertEquals("250", str(order, "totalPrice"));

		// The second path reuses the same filled-in form, this time adding it to the cart instead
		// of paying.
		click(write, R.id.tv_aadddd);
		TicketsWriteOrder3Activity toCart = startNext(write, TicketsWriteOrder3Activity.class);
		type(toCart, R.id.et_trav_name, "赵六");
		type(toCart, R.id.et_trav_mobile, "13900004444");
		click(toCart, R.id.tv_trav_submit);
		next(toCart, ShopCarActivity.class);
		assertEquals("成功加入行程单", toast());
		JsonArray inCart = cartOf(USER, "ticketsReserveDto");
		// After the add, four ticket entries are expected. Entry 2 carries the weekend unit price
		// of 100, and entry 3 carries the spot's title.
		assertEquals(4, inCart.size());
		assertEquals("100", str(inCart.get(2), "unitPrice"));
		assertEquals("西湖游船", str(inCart.get(3), "ticketsTitle"));
	}

	@Test
	public void soldOutTicketsCannotBeOrdered() {
		TicketsDetailsActivity details = openScenic(0);
		// Row 2 of the goods list is the night ticket, which is checked against stock for the next
		// day.
		row(list(details, R.id.lv_orddder), 2).findViewById(R.id.iv_play_make_orderr).performClick();
		TicketsWriteOrderActivity write = startNext(details, TicketsWriteOrderActivity.class);
		assertEquals("夜游票", text(write, R.id.tv_nnamea));
		waitFor(() -> "￥150".equals(text(write, R.id.tv_qqqwprice)));
		click(write, R.id.rl_choo_play_timee);
		// Picking the day triggers the stock check. The toast arrives asynchronously, so it is
		// waited for.
		pickDay(write, daysAhead(1));
		waitFor(() -> "库存不足".equals(toast()));
		// Both buy-now and add-to-cart must stop responding once stock is short.
		assertFalse(write.findViewById(R.id.now_sshop).isClickable());
		assertFalse(write.findViewById(R.id.tv_aadddd).isClickable());
	}
}
