package com.branovo.housing.activity;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.TextView;

import com.branovo.housing.ServerTestCase;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.model.bean.request.PlaceOrderReq;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.Houses;

/** Add-on-service orders: their screens start from a house's details and the order draft the app keeps. */
public abstract class AddonTestCase extends ServerTestCase {

	static final String USER = "13800000001";

	/** The first such week day at least 3 days from today. */
	static LocalDate next(DayOfWeek day) {
		// Starts 3 days out. For example, on a Monday, next(MONDAY) is 7 days ahead and
		// next(THURSDAY) is 3.
		LocalDate d = LocalDate.now().plusDays(3);
		while (d.getDayOfWeek() != day) {
			d = d.plusDays(1);
		}
		return d;
	}

	JsonObject house(String rid) {
		return Houses.find(server, rid);
	}

	/** A house's details as the house lists open them: they set BaseApplication.resp and the service lists. */
	HouseDetailsActivity details(String rid) {
		// Cleared first so the wait sees this house's answer, not one left from before.
		BaseApplication.resp = null;
		HouseDetailsActivity a = start(HouseDetailsActivity.class, new Intent().putExtra("RID", rid)
				.putExtra("dis", house(rid).get("discount").getAsString()));
		waitFor(() -> BaseApplication.resp != null);
		return a;
	}

	/** The order draft of a stay for 2 people, as the booking screens fill it in. */
	PlaceOrderReq draft(String rid, LocalDate in, LocalDate out) {
		JsonObject h = house(rid);
		PlaceOrderReq r = new PlaceOrderReq();
		r.setRid(rid);
		r.setTitle(h.get("title").getAsString());
		r.setSrc(h.get("photoSrc").getAsString());
		r.setPease(h.get("price").getAsString());
		r.setPrice(h.get("price").getAsInt());
		r.setBegintime(in.toString());
		r.setEndtime(out.toString());
		// Nights are the whole days between the dates, e.g. Thursday to Saturday gives 2.
		r.setNights((int) (out.toEpochDay() - in.toEpochDay()));
		r.setSumPeople(2);
		return r;
	}

	/** The user's orders on the server, oldest first. */
	List<JsonObject> orders(String user) {
		List<JsonObject> mine = new ArrayList<JsonObject>();
		// Orders keep the server array's order.
		for (JsonElement e : server.array("orders")) {
			if (e.getAsJsonObject().get("username").getAsString().equals(user)) {
				mine.add(e.getAsJsonObject());
			}
		}
		return mine;
	}

	/** The user's newest order on the server. */
	JsonObject last(String user) {
		List<JsonObject> mine = orders(user);
		// Throws if the user has no orders.
		return mine.get(mine.size() - 1);
	}

	static View row(Activity a, int list, int position) {
		AdapterView<?> lv = (AdapterView<?>) a.findViewById(list);
		// A null convertView builds a fresh row, not one of the list's own children.
		return lv.getAdapter().getView(position, null, (ViewGroup) lv);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static void click(View v, int id) {
		v.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Picks a day in the date picker the activity shows and confirms it. */
	static void pick(Activity a, LocalDate d) {
		// Runs the pending show of the dialog fragment so findFragmentByTag can find it.
		a.getFragmentManager().executePendingTransactions();
		// Child 0 of the fragment's view is the platform DatePicker, whose month is 0-based; child
		// 1 confirms.
		ViewGroup v = (ViewGroup) a.getFragmentManager().findFragmentByTag("datepicker").getView();
		((DatePicker) v.getChildAt(0)).updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
		v.getChildAt(1).performClick();
		ShadowLooper.idleMainLooper();
	}
}
