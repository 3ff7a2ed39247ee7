/*
 * Base class for the search-screen tests. It holds the house titles that results are compared
 * against, plus helpers that read lists and drive clicks. loaded waits for the loading bar to
 * disappear, then reads titles from the adapter behind the list's header wrapper. pick and
 * clickRow select rows by text or by position and run queued main-thread work. day and clickDay
 * find a calendar cell by date through a depth-first walk of the view tree.
 */
package com.branovo.housing.activity;

import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.ServerTestCase;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.MonthCellDescriptor;

/** House-search screens: reading result lists, picking list rows and calendar days. */
public abstract class SearchTestCase extends ServerTestCase {

	protected static final String WEST_LAKE = "西湖边的江南小院", LAKE_VILLA = "千岛湖湖景别墅", HOUHAI = "后海四合院",
			GUOMAO = "国贸高层公寓";

	@After
	public void noSuggestions() {
		System.clearProperty("baidu.suggestions");
	}

	/** Waits until a house list (SearchActivity, HomeSearchDetailsActivity) has loaded, then gives its row titles. */
	protected static List<String> loaded(Activity a) {
		// A gone search_bar marks the end of a load; titles read before that could belong to the
		// previous request.
		waitFor(() -> a.findViewById(R.id.search_bar).getVisibility() == View.GONE);
		ListView lv = (ListView) a.findViewById(R.id.pull_refresh_list);
		// ListView wraps its adapter in a HeaderViewListAdapter when it has header or footer
		// views; the wrapped adapter's index 0 is the first house.
		ListAdapter rows = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < rows.getCount(); i++) {
			titles.add(((TextView) rows.getView(i, null, lv).findViewById(R.id.tv_search_title)).getText().toString());
		}
		return titles;
	}

	protected static void clickRow(AdapterView<?> lv, int position) {
		// The row index is passed as both position and id; idling runs what the click posted.
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
		ShadowLooper.idleMainLooper();
	}

	/** Clicks the row of a list of plain strings (cities, trade areas) that reads text. */
	protected static void pick(Activity a, int listId, String text) {
		AdapterView<?> lv = (AdapterView<?>) a.findViewById(listId);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			// A row is either a TextView itself or holds one with id tv.
			TextView tv = row instanceof TextView ? (TextView) row : (TextView) row.findViewById(R.id.tv);
			if (tv.getText().toString().equals(text)) {
				clickRow(lv, i);
				return;
			}
		}
		// Fails the test when no row shows the text.
		throw new AssertionError("no row " + text);
	}

	/** The calendar cell of a day ("yyyy-MM-dd"). */
	protected static CalendarCellView day(View root, String ymd) {
		// Every CalendarCellView met must carry a MonthCellDescriptor tag, or the cast fails.
		if (root instanceof CalendarCellView && ymd.equals(ymd(((MonthCellDescriptor) root.getTag()).getDate()))) {
			return (CalendarCellView) root;
		}
		// Children are searched depth-first in order, and the first matching cell wins.
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				CalendarCellView cell = day(((ViewGroup) root).getChildAt(i), ymd);
				if (cell != null) {
					return cell;
				}
			}
		}
		return null;
	}

	protected static void clickDay(Activity a, String ymd) {
		CalendarCellView cell = day(a.findViewById(R.id.calendar_picker), ymd);
		assertTrue("no day " + ymd, cell != null);
		cell.performClick();
		ShadowLooper.idleMainLooper();
	}

	protected static String ymd(Date date) {
		// Locale.US keeps the formatted digits plain ASCII whatever the default locale, matching
		// the strings callers pass.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
	}
}
