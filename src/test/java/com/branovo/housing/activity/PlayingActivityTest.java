/*
 * Walks through the leisure flow. PlayingActivity's list is filtered through PlaySearchActivity,
 * an item is opened in PlayingDetailsActivity, and one of its price rows starts
 * PlayWriteOrderActivity. An extra is added from PlayAddMoreActivity, and the order is placed
 * through SureOrderTwoActivity. The write screen stays open afterwards and is used to add the same
 * items to the cart. A last price row shows that an item that cannot be booked is refused and the
 * cart stays unchanged.
 */
package com.branovo.housing.activity;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.branovo.housing.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** J33: book leisure and sightseeing from the cart's 休闲娱乐 row. */
public class PlayingActivityTest extends ShopTestCase {

	/**
	 * Ids of the SureOrderTwoActivity contact form, passed to the order helper.
	 */
	private static final int[] FORM = { R.id.et_mnnsdewme, R.id.et_mnsanmeph, R.id.rl_pyaasdsdy, R.id.et_mnnsdmeco, R.id.rl_ppayyasd };

	/** Picks the day for an item row of the write-order screen. */
	private static void pickDay(View itemRow, Calendar day) {
		itemRow.findViewById(R.id.tv_item_date).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based like Calendar.MONTH, so the values pass through
		// unchanged.
		dialog.getDatePicker().updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the date-set callback update the item row.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void leisureIsFoundChosenOrderedAndAddedToTheCart() {
		ShopCarActivity cart = openCart();
		clickRow(list(cart, R.id.lv_list), 9);
		PlayingActivity playing = startNext(cart, PlayingActivity.class);
		ListView lv = list(playing, R.id.lv_lili);
		waitFor(() -> lv.getAdapter() != null);
		// The counts include row 0, which the test never reads. Results start at row 1.
		assertEquals(4, lv.getAdapter().getCount());
		assertEquals("怀柔滑雪[3A级]", text(row(lv, 3), R.id.tv_td));
		waitFor(() -> "6".equals(text(playing, R.id.tv_nummuns)));

		click(playing, R.id.ll_gotto_search);
		PlaySearchActivity search = startNext(playing, PlaySearchActivity.class);
		type(search, R.id.tv_diii, "垂钓");
		click(search, R.id.tv_serser);
		// Delivering the search screen's result reloads the list with the 垂钓 keyword.
		deliverResult(playing, search);
		waitFor(() -> lv.getAdapter().getCount() == 2);
		assertEquals("西溪湿地垂钓[4A级]", text(row(lv, 1), R.id.tv_td));

		click(playing, R.id.ll_gotto_search);
		search = startNext(playing, PlaySearchActivity.class);
		click(search, R.id.rll_ccity);
		// The 杭州 city search leaves two items, at rows 1 and 2.
		pickCity(search, City2Activity.class, "杭州");
		click(search, R.id.tv_serser);
		deliverResult(playing, search);
		waitFor(() -> lv.getAdapter().getCount() == 3);
		View first = row(lv, 1);
		assertEquals("千岛湖游船[5A级]", text(first, R.id.tv_td));
		assertEquals("￥120", text(first, R.id.tv_qprice));
		assertEquals("西溪湿地垂钓[4A级]", text(row(lv, 2), R.id.tv_td));

		first.performClick();
		PlayingDetailsActivity details = startNext(playing, PlayingDetailsActivity.class);
		ListView prices = list(details, R.id.lv_ordder);
		waitFor(() -> prices.getAdapter() != null);
		assertEquals(3, prices.getAdapter().getCount());
		assertEquals("含中心湖区往返船票", text(details, R.id.tv_reason_cont));
		assertEquals("游船观光票", text(row(prices, 0), R.id.tv_dename));
		row(prices, 0).findViewById(R.id.iv_play_make_order).performClick();
		PlayWriteOrderActivity write = startNext(details, PlayWriteOrderActivity.class);
		// Price row 0 costs ￥120, so the order starts at that total.
		assertEquals("合计：￥120", text(write, R.id.tv_write_total));

		click(write, R.id.tv_write_add_more);
		PlayAddMoreActivity more = startNext(write, PlayAddMoreActivity.class);
		ListView others = list(more, R.id.lv_add_more);
		waitFor(() -> others.getAdapter() != null);
		assertEquals(2, others.getAdapter().getCount());
		assertEquals("湖鲜午餐", text(row(others, 0), R.id.tv_name1));
		row(others, 0).findViewById(R.id.iv_order1).performClick();
		deliverResult(write, more);
		ViewGroup items = (ViewGroup) write.findViewById(R.id.ll_write_items);
		// The chosen extra appears as a second item view under ll_write_items.
		assertEquals(2, items.getChildCount());
		items.getChildAt(0).findViewById(R.id.tv_item_add).performClick();
		// Tapping add on item 0 raises its count to 2, so the total is 2 × 120 plus 80 for the
		// lunch, which gives 320.
		assertEquals("合计：￥320", text(write, R.id.tv_write_total));

		click(write, R.id.tv_write_buy);
		// Buying is refused until every item has a day.
		assertEquals("请选择游玩日期", toast());
		Calendar day = daysAhead(2);
		pickDay(items.getChildAt(0), day);
		pickDay(items.getChildAt(1), day);

		click(write, R.id.tv_write_buy);
		SureOrderTwoActivity sure = startNext(write, SureOrderTwoActivity.class);
		assertEquals("￥320", text(sure, R.id.tv_totay));
		order(sure, FORM, "钱七", "13900005555", R.id.rel_colqwelect_barrr);
		Intent pay = next(sure, PayOrderActivity.class);
		assertEquals("320", pay.getStringExtra("jine"));
		JsonObject order = order(pay.getStringExtra("bianhao"));
		JsonArray ordered = order.getAsJsonArray("pleasureReserveDtos");
		// pleasureTitle joins the item name and the price-row name with a hyphen.
		assertEquals("千岛湖游船-游船观光票", str(ordered.get(0), "pleasureTitle"));
		assertEquals("2", str(ordered.get(0), "reserveNums"));
		assertEquals("千岛湖游船-湖鲜午餐", str(ordered.get(1), "pleasureTitle"));
		assertEquals(day(day), str(ordered.get(1), "useTime"));
		assertEquals("320", str(order, "totalPrice"));

		click(write, R.id.tv_write_add_cart);
		// After adding, the write screen's cart label reads 8 and the server's list holds 3
		// entries.
		waitFor(() -> "行程单(8)".equals(text(write, R.id.tv_write_cart)));
		assertEquals("成功加入行程单", toast());
		assertEquals(3, cartOf(USER, "pleasureReserveDto").size());

		// Price row 2 is refused when added, and the server's cart list stays at 3.
		row(prices, 2).findViewById(R.id.iv_play_make_order).performClick();
		PlayWriteOrderActivity paused = startNext(details, PlayWriteOrderActivity.class);
		pickDay(((ViewGroup) paused.findViewById(R.id.ll_write_items)).getChildAt(0), daysAhead(3));
		click(paused, R.id.tv_write_add_cart);
		waitFor(() -> "该项目暂不可预订".equals(toast()));
		assertEquals(3, cartOf(USER, "pleasureReserveDto").size());
	}
}
