package com.branovo.housing.activity;

import static org.robolectric.Shadows.shadowOf;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.ServerTestCase;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Helpers shared by the travel-service job tests (cart, car, guide, tickets, leisure, service orders). */
abstract class ShopTestCase extends ServerTestCase {

	static final String USER = "13800000001";

	/** The cart, opened with the intent the app sends. */
	ShopCarActivity openCart() {
		// Log in before the start so the cart opens for USER. The adapter only arrives after the
		// server answers, so callers must not read rows before this wait.
		loggedIn(USER);
		ShopCarActivity cart = start(ShopCarActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShopCarActivity.class));
		waitFor(() -> list(cart, R.id.lv_list).getAdapter() != null);
		return cart;
	}

	/**
	 * Starts UserPersonOrderActivity while the server holds its answers: on a phone onCreate and onResume both
	 * ask for the list before any answer comes, and the screen counts on that (it keeps one shared result list).
	 */
	UserPersonOrderActivity startOrders(Intent intent) {
		// Returning inside the lock means answers are released only after start() has run both
		// onCreate and onResume.
		synchronized (server) {
			return start(UserPersonOrderActivity.class, intent);
		}
	}

	static ListView list(Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	/** The view the list shows at position (a fresh one, wired like the shown one). */
	static View row(ListView lv, int position) {
		return lv.getAdapter().getView(position, null, lv);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static void type(View v, int id, String text) {
		((EditText) v.findViewById(id)).setText(text);
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The SMS code the server sent to the phone (what the user reads on the phone). */
	String smsCode(String phone) {
		// The send-code request runs in the background, so the code may not be stored yet; reading
		// too early would hit a missing key.
		waitFor(() -> server.data.has("verifyCodes") && server.data.getAsJsonObject("verifyCodes").has(phone));
		return server.data.getAsJsonObject("verifyCodes").get(phone).getAsString();
	}

	/** Presses the button until the screen takes the code (the code's answer arrives in the background). */
	static void pressUntil(View button, BooleanSupplier taken) {
		// Clicks only while the code is not yet taken and checks again afterwards, so no extra
		// click follows the one that worked.
		waitFor(() -> {
			if (!taken.getAsBoolean()) {
				button.performClick();
			}
			return taken.getAsBoolean();
		});
	}

	static Intent next(Activity from, Class<?> type) {
		Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so the polled intent is kept in
		// the array rather than asked for twice.
		waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		// Only the first started screen is checked; any other class fails the test instead of
		// being skipped.
		if (!next[0].getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("started " + next[0].getComponent().getClassName());
		}
		return next[0];
	}

	JsonObject order(String stoId) {
		for (JsonElement e : server.data.getAsJsonArray("totalOrderDtos")) {
			if (e.getAsJsonObject().get("stoId").getAsString().equals(stoId)) {
				return e.getAsJsonObject();
			}
		}
		// Null when no order has this stoId; tests rely on that to assert a deletion.
		return null;
	}

	static String str(JsonElement o, String key) {
		return o.getAsJsonObject().get(key).getAsString();
	}

	static String at(JsonObject o, String list, int i, String key) {
		return str(o.getAsJsonArray(list).get(i), key);
	}

	JsonArray cartOf(String user, String kind) {
		return server.data.getAsJsonObject("carts").getAsJsonObject(user).getAsJsonArray(kind);
	}

	/** Clicks the row the list shows at position. */
	static void clickRow(ListView lv, int position) {
		((ViewGroup) row(lv, position)).getChildAt(0).performClick();
	}

	/** Picks the city in the CityActivity (or City2Activity) that parent started for a result. */
	static void pickCity(Activity parent, Class<? extends CityActivity> type, String city) {
		CityActivity cities = startNext(parent, type);
		ListView lv = list(cities, R.id.lv_city);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if (lv.getAdapter().getItem(i).equals(city)) {
				// There is no break, so every item equal to city gets clicked.
				lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
			}
		}
		deliverResult(parent, cities);
	}

	/** Picks the day (at 9:00) in the ChooseTimeActivity that parent started for a result. */
	static void chooseDay(Activity parent, Calendar day) {
		ChooseTimeActivity chooser = startNext(parent, ChooseTimeActivity.class);
		((DatePicker) chooser.findViewById(R.id.dp_choose_date)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
				day.get(Calendar.DAY_OF_MONTH));
		click(chooser, R.id.tv_time_sure);
		deliverResult(parent, chooser);
	}

	/** Fills the contact form, asks for the SMS code, types it and submits until the order request is under way. */
	void order(Activity a, int[] ids, String name, String phone, int loading) {
		type(a, ids[0], name);
		type(a, ids[1], phone);
		// The ids are in this order: name field, phone field, send-code button, code field, submit
		// button. The click must come before smsCode, which waits for the code it triggers.
		click(a, ids[2]);
		type(a, ids[3], smsCode(phone));
		pressUntil(a.findViewById(ids[4]), () -> a.findViewById(loading).getVisibility() == View.VISIBLE);
	}

	/** Clicks the row's first swipe-menu button (the menu sits right of the row's content). */
	static void swipeDelete(ListView lv, int position) {
		((ViewGroup) ((ViewGroup) row(lv, position)).getChildAt(1)).getChildAt(0).performClick();
	}
}
