/*
 * Tests the custom-trip request form PrivateActivity, its confirm screen MakeOrder, and the
 * privateTrips array stored on the server. The static helpers pickDate, pickRow, pickCity and
 * fillForm drive the form, and pickCity is also used by PrivateOrderTest. The first test stores a
 * request and follows the result chain back to MainActivity. The second test walks through each
 * validation message. The third test checks that a login is required and that a 北京 request is
 * refused.
 */
package com.branovo.housing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.ServerTestCase;
import com.branovo.housing.global.MainActivity;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** J36: request a custom trip (私人订制) from the Orders tab. */
public class PrivateActivityTest extends ServerTestCase {

	/** Opens the date picker behind button id and confirms the day. */
	static void pickDate(Activity a, int id, Calendar c) {
		click(a, id);
		// The picker is a fragment from the com.fourmob library. Running the pending transactions
		// makes it findable under its "datepicker" tag right after the click.
		a.getFragmentManager().executePendingTransactions();
		DatePickerDialog d = (DatePickerDialog) a.getFragmentManager().findFragmentByTag("datepicker");
		// The helper relies on child 0 of the fragment's view being the DatePicker and child 1
		// being the control that confirms the date.
		ViewGroup root = (ViewGroup) d.getView();
		((DatePicker) root.getChildAt(0)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		root.getChildAt(1).performClick();
		// Runs the dismissal transaction, and then idling delivers the date callback.
		a.getFragmentManager().executePendingTransactions();
		ShadowLooper.idleMainLooper();
	}

	/** Picks row pos of the list through its real row view. */
	static void pickRow(ListView list, int pos) {
		// Passing a null convertView makes the adapter build a real row. The position is also
		// passed as the row id.
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		ShadowLooper.idleMainLooper();
	}

	/** Picks the city at pos (CityActivity's list) as destination. */
	static void pickCity(Activity form, int viewId, int pos) {
		click(form, viewId);
		CityActivity city = startNext(form, CityActivity.class);
		pickRow((ListView) city.findViewById(R.id.lv_city), pos);
		// The chosen city reaches the form only through this delivered result.
		deliverResult(form, city);
	}

	/** Fills destination, dates (in 10 to 13 days) and contact of the form. */
	static void fillForm(PrivateActivity form, int cityPos) {
		// Position 4 in CityActivity's list is 杭州 and position 0 is 北京, as the tests' assertions
		// show.
		pickCity(form, R.id.rl_two, cityPos);
		pickDate(form, R.id.btn_private_one, daysAhead(10));
		// The departure is 13 days out, after the arrival 10 days out. Counting both ends, that
		// gives the 4 days the form shows.
		pickDate(form, R.id.btn_private_two, daysAhead(13));
		((EditText) form.findViewById(R.id.et_name)).setText("王小乐");
		((EditText) form.findViewById(R.id.et_phone)).setText("13800000001");
	}

	/** MakeOrder's success dialog, once shown. */
	static Dialog doneDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// The success dialog is recognized by its tv_ordercode view. Any other latest dialog, or
		// none at all, gives null.
		return d != null && d.findViewById(R.id.tv_ordercode) != null ? d : null;
	}

	/**
	 * Searches privateTrips for the entry with this spoId and returns null when no entry matches.
	 */
	JsonObject trip(String spoId) {
		for (JsonElement e : server.data.getAsJsonArray("privateTrips")) {
			if (e.getAsJsonObject().get("spoId").getAsString().equals(spoId)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	@Test
	public void requestIsStoredAndLeadsToMyTab() {
		loggedIn("13800000001");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.tv_tab_order);
		click(main, R.id.tv_main_private);
		PrivateActivity form = startNext(main, PrivateActivity.class);

		fillForm(form, 4);
		assertEquals("杭州", text(form, R.id.tv_desti));
		assertEquals("4", text(form, R.id.et_nums));
		click(form, R.id.rl_plan);
		DialogActivity pace = startNext(form, DialogActivity.class);
		click(pace, R.id.tv_pace_medium);
		deliverResult(form, pace);
		// The medium pace is stored on the server as arrange 1.
		assertEquals("适中", text(form, R.id.tv_plan));
		click(form, R.id.rl_feature);
		ChooseFeatureActivity features = startNext(form, ChooseFeatureActivity.class);
		ListView services = (ListView) features.findViewById(R.id.private_lv_feature);
		waitFor(() -> services.getAdapter() != null);
		assertEquals(4, services.getAdapter().getCount());
		pickRow(services, 0);
		pickRow(services, 2);
		click(features, R.id.iv_feature_back);
		deliverResult(form, features);
		// Rows 0 and 2 reach the server as serviceId 1,3.
		assertEquals("接送机 特色美食", text(form, R.id.private_tv_feature).trim());
		((EditText) form.findViewById(R.id.et_pri_order)).setText("想看钱塘江大潮");

		click(form, R.id.btn_private_next);
		MakeOrder confirm = startNext(form, MakeOrder.class);
		assertEquals("杭州", text(confirm, R.id.tv_make_desti));
		assertEquals(day(daysAhead(13)), text(confirm, R.id.tv_make_two));
		click(confirm, R.id.btn_private_submit);
		waitFor(() -> doneDialog() != null);
		Dialog done = doneDialog();
		// The new trip gets spoId 5005.
		assertEquals("5005", ((TextView) done.findViewById(R.id.tv_ordercode)).getText().toString());

		JsonObject t = trip("5005");
		assertEquals("13800000001", t.get("username").getAsString());
		assertEquals("1", t.get("status").getAsString());
		assertEquals("0571", t.get("scPid").getAsString());
		assertEquals("1", t.get("arrange").getAsString());
		// startTime is the arrival day at midnight.
		assertEquals(day(daysAhead(10)) + " 00:00:00", t.get("startTime").getAsString());
		assertEquals("1,3", t.get("serviceId").getAsString());
		assertEquals("想看钱塘江大潮", t.get("special").getAsString());
		assertEquals("王小乐", t.get("contactName").getAsString());

		// The dialog's button sends the user to Me. Results are passed from confirm to form and
		// from form to main, and the form finishes on the way.
		done.findViewById(R.id.btn_submit_mycenter).performClick();
		deliverResult(form, confirm);
		assertTrue(form.isFinishing());
		deliverResult(main, form);
		ShadowLooper.idleMainLooper();
		assertTrue(main.findViewById(R.id.rl_member_seven).isShown());
		// MainActivity now shows the Me tab's custom-trip entry and hides the Orders tab's entry.
		assertFalse(main.findViewById(R.id.tv_main_private).isShown());
	}

	@Test
	public void incompleteFormGetsItsMessage() {
		// The form is started directly, with no login.
		PrivateActivity form = start(PrivateActivity.class, new Intent(RuntimeEnvironment.getApplication(), PrivateActivity.class));
		click(form, R.id.btn_private_next);
		assertEquals("请选择目的地", toast());
		pickCity(form, R.id.rl_two, 4);
		click(form, R.id.btn_private_next);
		assertEquals("请选择您的到达时间", toast());
		click(form, R.id.btn_private_two);
		// The departure picker refuses to open before an arrival is chosen.
		assertEquals("请先选择到达时间", toast());
		pickDate(form, R.id.btn_private_one, daysAhead(5));
		click(form, R.id.btn_private_next);
		assertEquals("请选择您的离开时间", toast());
		pickDate(form, R.id.btn_private_two, daysAhead(2));
		// A departure before the arrival is rejected and the departure field is cleared.
		assertTrue(ShadowToast.showedToast("离开时间必须早于到达时间"));
		assertEquals("", text(form, R.id.btn_private_two));
		pickDate(form, R.id.btn_private_two, daysAhead(6));
		click(form, R.id.btn_private_next);
		assertEquals("请输入您的姓名", toast());
		((EditText) form.findViewById(R.id.et_name)).setText("王小乐");
		click(form, R.id.btn_private_next);
		assertEquals("请输入您的电话", toast());
		((EditText) form.findViewById(R.id.et_phone)).setText("1380000");
		click(form, R.id.btn_private_next);
		assertEquals("对不起，请输入正确的手机号码！", toast());
		// None of the failed submits started an activity.
		assertEquals(null, shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void submitNeedsLoginAndAServedCity() {
		PrivateActivity form = start(PrivateActivity.class, new Intent(RuntimeEnvironment.getApplication(), PrivateActivity.class));
		fillForm(form, 4);
		click(form, R.id.btn_private_next);
		MakeOrder confirm = startNext(form, MakeOrder.class);
		click(confirm, R.id.btn_private_submit);
		assertEquals("您还未登录，请先登录", toast());
		// Submitting without a login opens LoginActivity.
		assertNotNull(startNext(confirm, LoginActivity.class));

		loggedIn("13800000001");
		form = start(PrivateActivity.class, new Intent(RuntimeEnvironment.getApplication(), PrivateActivity.class));
		fillForm(form, 0);
		assertEquals("北京", text(form, R.id.tv_desti));
		click(form, R.id.btn_private_next);
		confirm = startNext(form, MakeOrder.class);
		click(confirm, R.id.btn_private_submit);
		// The server refuses the 北京 request, so no success dialog appears and privateTrips still
		// holds 4 trips.
		waitFor(() -> "下单失败".equals(toast()));
		assertEquals(null, doneDialog());
		assertEquals(4, server.data.getAsJsonArray("privateTrips").size());
	}
}
