/*
 * Runs the frequent-guest flow from the Me tab. NormalInActivity lists the user's guests,
 * ChangeInMsgActivity edits or deletes one, and AddInRoomActivity adds a new one. Each child
 * screen is started with startNext and driven until it finishes. Its result is then handed back
 * with deliverResult, and the test waits for the list to show the change. Every change is checked
 * both in the list rows, through cell, and in the server's guests array, through guest.
 */
package com.branovo.housing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.ServerTestCase;
import com.branovo.housing.global.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class NormalInActivityTest extends ServerTestCase {

	/**
	 * Builds the row at position with no recycled view and returns the text of the TextView with
	 * the given id; the cast throws if that view is not a TextView.
	 */
	private static String cell(ListView lv, int position, int id) {
		View row = lv.getAdapter().getView(position, null, lv);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Clicks a freshly built row view with id 0, then takes the ChangeInMsgActivity that the click
	 * started.
	 */
	private static ChangeInMsgActivity openRow(NormalInActivity list, ListView lv, int position) {
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, 0);
		return startNext(list, ChangeInMsgActivity.class);
	}

	/**
	 * Scans the server's guests in order and returns the first with this exact name, or null; an
	 * entry lacking "name" would make getAsString throw.
	 */
	private JsonObject guest(String name) {
		for (JsonElement e : server.array("guests")) {
			if (e.getAsJsonObject().get("name").getAsString().equals(name)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	@Test
	public void manageFrequentGuests() {
		loggedIn("13800000001");
		MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		click(main, R.id.tv_tab_member);
		click(main, R.id.rl_member_in);
		NormalInActivity list = startNext(main, NormalInActivity.class);
		ListView lv = list.findViewById(R.id.listview_inroom);
		// The adapter is set only when the guest list has arrived, so a non-null adapter marks the
		// end of loading.
		waitFor(() -> lv.getAdapter() != null);
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("张三", cell(lv, 0, R.id.tv_normalin_name));
		assertEquals("护照:E12345678", cell(lv, 1, R.id.tv_normalin_card));

		ChangeInMsgActivity edit = openRow(list, lv, 1);
		assertEquals("李四", text(edit, R.id.et_inname));
		((EditText) edit.findViewById(R.id.et_inname)).setText("李思");
		click(edit, R.id.ll_type);
		// The card-type dialog's ID-card option switches the type; the row then shows the number
		// with the "身份证:" prefix.
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_idcard).performClick();
		((EditText) edit.findViewById(R.id.et_idcard)).setText("330102199206180022");
		click(edit, R.id.tv_saveinmsg);
		waitFor(edit::isFinishing);
		assertEquals("修改成功", toast());
		// Handing edit's result to the list starts the reload that the next wait depends on.
		deliverResult(list, edit);
		waitFor(() -> cell(lv, 1, R.id.tv_normalin_name).equals("李思"));
		assertEquals("身份证:330102199206180022", cell(lv, 1, R.id.tv_normalin_card));
		assertEquals("身份证", guest("李思").get("cardtype").getAsString());

		ChangeInMsgActivity del = openRow(list, lv, 0);
		click(del, R.id.tv_deletein);
		// Delete asks again in a dialog; tv_gotodelin confirms it.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_gotodelin).performClick();
		waitFor(del::isFinishing);
		assertEquals("删除成功", toast());
		deliverResult(list, del);
		waitFor(() -> lv.getAdapter().getCount() == 1);
		assertEquals("李思", cell(lv, 0, R.id.tv_normalin_name));

		click(list, R.id.add_in);
		AddInRoomActivity add = startNext(list, AddInRoomActivity.class);
		((EditText) add.findViewById(R.id.et_add_name)).setText("王小明");
		click(add, R.id.tv_add_cardtype);
		// Item 0 of the card-type dialog is picked here, and item 1 of the sex dialog below; the
		// list later shows the latter as "性别:女".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		((EditText) add.findViewById(R.id.et_add_number)).setText("330102199503080011");
		click(add, R.id.tv_add_sex);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		click(add, R.id.tv_add_birthday);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so (1995, 2, 8) is 8 March, shown unpadded as
		// "1995-3-8".
		picker.updateDate(1995, 2, 8);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the callback that the positive button posts before the birthday label is read.
		ShadowLooper.idleMainLooper();
		assertEquals("1995-3-8", text(add, R.id.tv_add_birthday));
		click(add, R.id.tv_add_save);
		waitFor(add::isFinishing);
		// AddInRoomActivity finishes with result code 23, and the list receives it below.
		assertEquals(23, shadowOf(add).getResultCode());
		deliverResult(list, add);
		waitFor(() -> lv.getAdapter().getCount() == 2);
		assertEquals("王小明", cell(lv, 1, R.id.tv_normalin_name));
		assertEquals("生日:1995-3-8", cell(lv, 1, R.id.tv_normalin_briday));
		assertEquals("性别:女", cell(lv, 1, R.id.tv_normalin_sex));
		assertEquals("13800000001", guest("王小明").get("username").getAsString());
		// On the server a guest named 王五 is still present and 张三, deleted above, is gone.
		assertTrue(guest("王五") != null && guest("张三") == null);
	}
}
