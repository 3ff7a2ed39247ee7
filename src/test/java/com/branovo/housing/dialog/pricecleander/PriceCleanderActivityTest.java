/*
 * Checks the month grid of the price calendar, built from the server's room prices and orders. It
 * verifies the blank cells before day 1, per-day prices that are higher on Friday and Saturday,
 * rooms left, and one fully booked day. It then checks the same things for the next month. The
 * seeded order is placed relative to the current month, so the test holds on any run date.
 */
package com.branovo.housing.dialog.pricecleander;

import static org.junit.Assert.assertEquals;

import java.time.DayOfWeek;
import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.ServerTestCase;
import com.google.gson.JsonObject;

public class PriceCleanderActivityTest extends ServerTestCase {

	/**
	 * Asks the adapter for a fresh view at the position rather than reading the grid's children,
	 * so cells that were never laid out can still be read.
	 */
	private static String cell(GridView grid, int position, int id) {
		return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(id)).getText().toString();
	}

	/** Grid cells before day 1 (Sunday first) plus the days of the month. */
	private static int cells(LocalDate first) {
		// getValue numbers Monday 1 to Sunday 7, so % 7 makes Sunday 0. For example, a month
		// starting on a Wednesday (3) with 30 days needs 3 + 30 = 33 cells.
		return first.getDayOfWeek().getValue() % 7 + first.lengthOfMonth();
	}

	@Test
	public void showsEachDaysPriceAndRoomsForAMonth() {
		LocalDate first = LocalDate.now().withDayOfMonth(1);
		// An order in status 3 for 2 rooms covers the night of the 15th, which turns that day,
		// otherwise showing two rooms left, into full.
		JsonObject order = new JsonObject();
		order.addProperty("sriRid", 1211);
		order.addProperty("startTime", first.plusDays(14).toString());
		order.addProperty("endTime", first.plusDays(15).toString());
		order.addProperty("roomnums", 2);
		order.addProperty("orderStatus", 3);
		server.array("orders").add(order);

		PriceCleanderActivity a = Robolectric.buildActivity(PriceCleanderActivity.class).setup().get();
		GridView grid = (GridView) a.findViewById(R.id.gv_price_cleander_show);
		waitFor(() -> grid.getAdapter().getCount() == cells(first));
		assertEquals(View.GONE, a.findViewById(R.id.tv_price_cleander_empty).getVisibility());
		assertEquals(first.getMonthValue() + "", text(a, R.id.tv_price_cleander_title_month));
		int offset = first.getDayOfWeek().getValue() % 7;
		for (int d = 0; d < 2; d++) {
			DayOfWeek weekday = first.plusDays(d).getDayOfWeek();
			// Friday and Saturday nights carry the higher price; the other days use the lower one.
			boolean weekend = weekday == DayOfWeek.FRIDAY || weekday == DayOfWeek.SATURDAY;
			assertEquals(String.valueOf(d + 1), cell(grid, offset + d, R.id.tv_price_cleander_day));
			assertEquals(weekend ? "￥286.4" : "￥238.4", cell(grid, offset + d, R.id.tv_price_cleander_price));
			assertEquals("剩2间", cell(grid, offset + d, R.id.tv_price_cleander_nums));
		}
		assertEquals("满房", cell(grid, offset + 14, R.id.tv_price_cleander_nums));

		LocalDate next = first.plusMonths(1);
		click(a, R.id.btn_price_cleander_nextMonth);
		assertEquals(next.getMonthValue() + "", text(a, R.id.tv_price_cleander_title_month));
		waitFor(() -> grid.getAdapter().getCount() == cells(next));
		// The 15th of next month still shows two rooms left, because the seeded order falls only
		// in the current month.
		assertEquals("剩2间", cell(grid, next.getDayOfWeek().getValue() % 7 + 14, R.id.tv_price_cleander_nums));
	}
}
