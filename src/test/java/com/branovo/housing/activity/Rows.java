package com.branovo.housing.activity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.branovo.housing.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import stubserver.StubServer;

/** The rows the order, coupon and invoice lists show, and the server records behind them. */
final class Rows {

	/** The data rows of a list, header and footer rows left out. */
	static List<View> of(ListView list) {
		List<View> rows = new ArrayList<View>();
		ListAdapter a = list.getAdapter();
		// Skips the header rows and stops before the footer rows. With 1 header, 3 data rows and 1
		// footer the count is 5, so i runs from 1 to 3. A list with no adapter gives an empty
		// list.
		for (int i = list.getHeaderViewsCount(); a != null && i < a.getCount() - list.getFooterViewsCount(); i++) {
			// Rows are asked for with no view to reuse, one per position.
			rows.add(a.getView(i, null, list));
		}
		return rows;
	}

	/** The texts of the given views of a row, joined by spaces. */
	static String line(View row, int... ids) {
		StringBuilder sb = new StringBuilder();
		for (int id : ids) {
			// A space goes only between texts, never before the first. Each id must name a
			// TextView in the row.
			sb.append(sb.length() == 0 ? "" : " ").append(((TextView) row.findViewById(id)).getText());
		}
		return sb.toString();
	}

	/** Each order row as "title status". */
	static List<String> orders(ListView list) {
		List<String> lines = new ArrayList<String>();
		for (View row : of(list)) {
			lines.add(line(row, R.id.tv_order_title, R.id.tv_order_status));
		}
		return lines;
	}

	static PullToRefreshListView orderList(Activity a) {
		return (PullToRefreshListView) a.findViewById(R.id.lv_order);
	}

	static void clickRow(ListView list, int i) {
		// The position counts the header rows while the id does not. With one header, data row 0
		// is clicked at position 1.
		list.performItemClick(of(list).get(i), i + list.getHeaderViewsCount(), i);
		// Runs the work the click posted before the caller asserts.
		ShadowLooper.idleMainLooper();
	}

	static void clickIn(ListView list, int i, int id) {
		of(list).get(i).findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Ends a pull on the list as PullToRefreshBase does on release: its listener's pull-down or pull-up. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	static void pull(PullToRefreshListView v, boolean up) throws Exception {
		// Only the two-way listener is read. If none was set, l is null and the call below throws.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		PullToRefreshBase.OnRefreshListener2 l = (PullToRefreshBase.OnRefreshListener2) f.get(v);
		if (up) {
			l.onPullUpToRefresh(v);
		} else {
			l.onPullDownToRefresh(v);
		}
	}

	/** The server's record data[array] whose key is id, or null. */
	static JsonObject record(StubServer s, String array, String key, long id) {
		for (JsonElement e : s.data.getAsJsonArray(array)) {
			// Compares key as a long and returns the first match.
			if (e.getAsJsonObject().get(key).getAsLong() == id) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}
}
