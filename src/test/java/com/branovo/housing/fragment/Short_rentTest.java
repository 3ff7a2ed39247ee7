/*
 * Drives the Short_rent page of MainActivity's search tab through the screens it starts. The city,
 * date and trade-area pickers feed a search and then a house's details. A search with no picks
 * pages its results, and the price calendar turns server orders into rooms left per day. Each test
 * calls openSearchTab first, because tap and shown read views from the tab it finds. Each picker
 * is opened by a tap, taken with startNext and handed back with deliverResult.
 */
package com.branovo.housing.fragment;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.activity.CityActivity;
import com.branovo.housing.activity.DateActivity;
import com.branovo.housing.activity.HouseDetailsActivity;
import com.branovo.housing.activity.SearchActivity;
import com.branovo.housing.activity.SearchFuzzyActivity;
import com.branovo.housing.activity.SearchTestCase;
import com.branovo.housing.global.MainActivity;
import com.google.gson.JsonObject;

public class Short_rentTest extends SearchTestCase {

	/**
	 * Set by openSearchTab; tap and shown fail on a null tab until it has run.
	 */
	private MainActivity main;
	private View tab;

	/** Opens tab 3 (search) and its Short_rent page. */
	private void openSearchTab() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.tv_tab_search);
		// Polls the fragments until a Short_rent has a created view; if several match, the last
		// one wins.
		waitFor(() -> {
			for (Fragment f : main.getSupportFragmentManager().getFragments()) {
				if (f instanceof Short_rent && f.getView() != null) {
					tab = f.getView();
				}
			}
			return tab != null;
		});
	}

	private void tap(int id) {
		tab.findViewById(id).performClick();
	}

	private String shown(int id) {
		return ((TextView) tab.findViewById(id)).getText().toString();
	}

	private static Date inDays(int days) {
		return daysAhead(days).getTime();
	}

	/**
	 * Same month-day pattern as the tab's date labels, formatted in the default time zone.
	 */
	private static String monthDay(Date d) {
		return new java.text.SimpleDateFormat("MM月dd日").format(d);
	}

	@Test
	public void searchByCityDatesAndTradeArea() {
		openSearchTab();
		tap(R.id.llayout_city);
		CityActivity city = startNext(main, CityActivity.class);
		pick(city, R.id.lv_city, "杭州");
		deliverResult(main, city);
		assertEquals("杭州", shown(R.id.tv_city));

		tap(R.id.llayout_occupancy_out);
		DateActivity dates = startNext(main, DateActivity.class);
		// The first tap sets check-in and the second sets check-out; the second tap finishes the
		// picker, as the next assertion requires.
		clickDay(dates, ymd(inDays(1)));
		clickDay(dates, ymd(inDays(3)));
		assertTrue(dates.isFinishing());
		deliverResult(main, dates);
		assertEquals(monthDay(inDays(1)), shown(R.id.tv_occupancy_date));
		assertEquals(monthDay(inDays(3)), shown(R.id.tv_check_out_date));

		tap(R.id.llayout_city_address);
		SearchFuzzyActivity area = startNext(main, SearchFuzzyActivity.class);
		waitFor(() -> ((ListView) area.findViewById(R.id.lv3)).getAdapter() != null);
		pick(area, R.id.lv3, "北山街");
		deliverResult(main, area);
		// The label joins a parent name and the picked area with a slash.
		assertEquals("西湖/北山街", shown(R.id.tv_city_address));

		tap(R.id.btn_search);
		SearchActivity list = startNext(main, SearchActivity.class);
		assertEquals(asList(WEST_LAKE), loaded(list));
		// Position 2 is the first house row: two rows come before the houses, as the 2 + 10 + 1
		// count in the paging test shows.
		clickRow((ListView) list.findViewById(R.id.pull_refresh_list), 2);
		Intent details = shadowOf(list).getNextStartedActivity();
		assertEquals(HouseDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("1211", details.getStringExtra("RID"));
		// Check-in one day ahead and check-out three days ahead give 3 - 1 = 2 nights.
		assertEquals(2, details.getIntExtra("nights", 0));
		assertEquals(ymd(inDays(1)), ymd(new Date(details.getStringExtra("INDATE"))));
	}

	@Test
	public void searchWithoutPicksListsBeijingPageByPage() {
		// Eight copies of house 3, with ids 1301 to 1308, make ten Beijing houses, so a first page
		// of 8 leaves 2 for the next.
		for (int i = 1; i <= 8; i++) {
			JsonObject copy = server.array("houses").get(3).getAsJsonObject().deepCopy();
			copy.addProperty("sriId", 1300 + i);
			copy.addProperty("title", "国贸公寓" + i);
			server.array("houses").add(copy);
		}
		openSearchTab();
		tap(R.id.btn_search);
		SearchActivity list = startNext(main, SearchActivity.class);
		List<String> first = loaded(list);
		assertEquals(8, first.size());
		assertEquals(asList(HOUHAI, GUOMAO), first.subList(0, 2));

		ListView lv = (ListView) list.findViewById(R.id.pull_refresh_list);
		// The adapter's last position is the footer row, whose first child holds the load-more
		// hint.
		ViewGroup more = (ViewGroup) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
		TextView hint = (TextView) more.getChildAt(0);
		assertEquals("查看更多", hint.getText().toString());
		more.performClick();
		// Two rows before the houses, all ten houses, and the footer give 2 + 10 + 1 = 13.
		waitFor(() -> lv.getAdapter().getCount() == 2 + 10 + 1);
		assertEquals("国贸公寓8", loaded(list).get(9));
		assertEquals(View.GONE, hint.getVisibility());
	}

	@Test
	public void priceCalendarShowsRoomsPerDayAndReturnsTheStay() {
		JsonObject order = new JsonObject();
		order.addProperty("soId", 5001);
		order.addProperty("sriRid", 1211);
		order.addProperty("startTime", ymd(inDays(3)));
		order.addProperty("endTime", ymd(inDays(4)));
		order.addProperty("roomnums", 2);
		order.addProperty("orderStatus", 1);
		// Day 2 shows 2 rooms free, so booking 2 rooms from day 3 to day 4 leaves 0 for day 3,
		// while day 4, the check-out day, stays open.
		server.array("orders").add(order);
		openSearchTab();
		tap(R.id.btn_priceDate);
		assertEquals("正在查询服务器数据", toast());
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		DateActivity dates = startNext(main, DateActivity.class);
		View calendar = dates.findViewById(R.id.calendar_picker);
		assertTrue(day(calendar, ymd(inDays(2))).getText().toString().endsWith("2套"));
		assertTrue(day(calendar, ymd(inDays(3))).getText().toString().endsWith("0套"));

		// A day with 0 rooms left cannot be selected.
		clickDay(dates, ymd(inDays(3)));
		assertFalse(day(calendar, ymd(inDays(3))).isSelected());
		// A stay from day 2 to day 5 crosses the sold-out day 3, so the picker stays open.
		clickDay(dates, ymd(inDays(2)));
		clickDay(dates, ymd(inDays(5)));
		assertFalse(dates.isFinishing());

		// Day 4 to day 6 avoids day 3, so the picker finishes and returns night = 2.
		clickDay(dates, ymd(inDays(4)));
		clickDay(dates, ymd(inDays(6)));
		assertTrue(dates.isFinishing());
		assertEquals(2, shadowOf(dates).getResultIntent().getIntExtra("night", 0));
		deliverResult(main, dates);
		assertEquals(monthDay(inDays(4)), shown(R.id.tv_occupancy_date));
		assertEquals(monthDay(inDays(6)), shown(R.id.tv_check_out_date));
	}
}
