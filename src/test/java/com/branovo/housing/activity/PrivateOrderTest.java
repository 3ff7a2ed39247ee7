/*
 * Checks the custom-trip list PrivateOrder, OrderDetail and the screens reachable from it against
 * the trips seeded on the test server. The static helpers openList, row, status, openDetail and
 * fetch are also used by PayyActivityTest. row searches only the list's laid-out child views, so a
 * trip further down would not be found. The h1000dp qualifier gives the screen a height of 1000dp.
 * The tests cover reading trips, editing a demand, cancelling and deleting.
 */
package com.branovo.housing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.ServerTestCase;
import com.branovo.housing.global.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** J37: follow my custom trips (Me → 私人订制 orders → detail, demand, plan, housekeeper, cancel, delete). */
@Config(qualifiers = "h1000dp")
public class PrivateOrderTest extends ServerTestCase {

	/** The trip list, opened from the Me tab as the app does. */
	static PrivateOrder openList() {
		// The login has to be in place before MainActivity starts, so that the Me tab leads to the
		// user's trips.
		loggedIn("13800000001");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.tv_tab_member);
		click(main, R.id.rl_member_seven);
		PrivateOrder list = startNext(main, PrivateOrder.class);
		// The list fills asynchronously, and the 杭州 row appearing shows that it has loaded.
		waitFor(() -> row(list, "杭州") != null);
		return list;
	}

	/** The shown row of the trip to city, or null. */
	static View row(PrivateOrder list, String city) {
		ListView lv = (ListView) list.findViewById(R.id.lv_cont);
		// Matches the destination text of each attached row view. A list that is not yet loaded,
		// or a city with no row, gives null.
		for (int i = 0; i < lv.getChildCount(); i++) {
			TextView dest = (TextView) lv.getChildAt(i).findViewById(R.id.tv_destt);
			if (dest != null && city.equals(dest.getText().toString())) {
				return lv.getChildAt(i);
			}
		}
		return null;
	}

	static String status(PrivateOrder list, String city) {
		return ((TextView) row(list, city).findViewById(R.id.tv_status)).getText().toString().trim();
	}

	/** Taps the row's detail link and opens OrderDetail with what the server answered. */
	static OrderDetail openDetail(PrivateOrder list, String city) {
		row(list, city).findViewById(R.id.ll_next).performClick();
		Intent[] next = new Intent[1];
		// The detail link starts OrderDetail only after the server answers, so the test polls for
		// that intent and then starts the activity itself.
		waitFor(() -> (next[0] = shadowOf(list).getNextStartedActivity()) != null);
		return start(OrderDetail.class, next[0]);
	}

	/**
	 * Searches privateTrips for the entry with this spoId and returns null when no entry matches.
	 */
	JsonObject trip(String spoId) {
		for (com.google.gson.JsonElement e : server.data.getAsJsonArray("privateTrips")) {
			if (e.getAsJsonObject().get("spoId").getAsString().equals(spoId)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	static String fetch(String url) throws Exception {
		// Reads the whole response and decodes it as UTF-8. Try-with-resources closes the stream
		// even if reading fails.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void myTripsShowTheirDetailPlanAndHousekeeper() throws Exception {
		PrivateOrder list = openList();
		assertEquals("待付款", status(list, "杭州"));
		assertEquals("待审核", status(list, "三亚"));
		assertEquals("待使用", status(list, "厦门"));
		assertEquals("2027年03月12日-2027年03月15日", ((TextView) row(list, "杭州").findViewById(R.id.tv_dest_time)).getText());
		// 大理 has no row in the list.
		assertNull(row(list, "大理"));

		OrderDetail detail = openDetail(list, "杭州");
		assertEquals("5001", text(detail, R.id.tv_ordercode));
		assertEquals("3800", text(detail, R.id.tv_totalmoneyy));
		ListView flow = (ListView) detail.findViewById(R.id.lv_flow);
		assertEquals(3, flow.getAdapter().getCount());
		// Row 1 of the three-step flow is built through the adapter, which tests it without
		// depending on the list's layout.
		View step = flow.getAdapter().getView(1, null, flow);
		assertEquals("已受理!", ((TextView) step.findViewById(R.id.tv_titlee)).getText());
		assertEquals("旅行管家周岚已受理您的需求", ((TextView) step.findViewById(R.id.tv_contt)).getText());

		click(detail, R.id.rl_three);
		HouseKeeperActivity keeper = startNext(detail, HouseKeeperActivity.class);
		assertEquals("周岚", text(keeper, R.id.tv_staff));
		assertEquals("0571-88880001", text(keeper, R.id.tv_tele));
		click(detail, R.id.rl_four);
		startNext(detail, AfterSaveServiceActivity.class);
		click(detail, R.id.rl_two);
		TravelAndPriceActivity plan = startNext(detail, TravelAndPriceActivity.class);
		assertEquals("3800", text(plan, R.id.tv_mmm));
		String page = shadowOf((WebView) plan.findViewById(R.id.wv_myplan)).getLastLoadedUrl();
		assertTrue(fetch(page).contains("第2天 西湖游船、灵隐寺"));
		assertTrue(fetch(page).contains("报价：￥3800"));
		click(plan, R.id.rl_payyyy);
		Intent pay = shadowOf(plan).getNextStartedActivity();
		assertEquals(PayyActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("5001", pay.getStringExtra("spo"));
		assertEquals("3800", pay.getStringExtra("money"));

		OrderDetail pending = openDetail(list, "三亚");
		// A trip awaiting review hides its pay entry with INVISIBLE, which keeps its layout space.
		assertEquals(View.INVISIBLE, pending.findViewById(R.id.rl_payy).getVisibility());
		click(pending, R.id.rl_two);
		assertEquals("对不起！还没有您的行程与报价...", toast());
		// A trip with no plan yet shows a toast and starts nothing.
		assertNull(shadowOf(pending).getNextStartedActivity());

		OrderDetail paid = openDetail(list, "厦门");
		click(paid, R.id.rl_one);
		// The paid 厦门 trip opens MyDemandTwoActivity, whereas the 杭州 trip opens MyDemandActivity.
		MyDemandTwoActivity demand = startNext(paid, MyDemandTwoActivity.class);
		assertEquals("紧凑", text(demand, R.id.tv_changeplan));
		assertEquals("2027-02-02", text(demand, R.id.tv_changetime1));
		assertEquals("3", text(demand, R.id.tv_changedays));
		assertEquals("鼓浪屿看日落", text(demand, R.id.et_changeorder));
	}

	@Test
	public void editedDemandIsStoredAndListed() {
		PrivateOrder list = openList();
		OrderDetail detail = openDetail(list, "杭州");
		click(detail, R.id.rl_one);
		MyDemandActivity demand = startNext(detail, MyDemandActivity.class);
		assertEquals("适中", text(demand, R.id.tv_changeplan));
		assertEquals("4", text(demand, R.id.tv_changedays));
		// The services text ends with a space, which the assertion includes.
		assertEquals("接送机 特色美食 ", text(demand, R.id.tv_changeservice));
		assertEquals("王小乐", text(demand, R.id.et_changecontact));

		// City row 9 is 苏州, which is stored on the server as scPid 0512.
		PrivateActivityTest.pickCity(demand, R.id.tv_changedest, 9);
		assertEquals("苏州", text(demand, R.id.tv_changedest));
		((EditText) demand.findViewById(R.id.et_changemoney)).setText("5000");
		((EditText) demand.findViewById(R.id.et_changeorder)).setText("加一晚 & 海景房");
		click(demand, R.id.btn_change);
		ChangeOrderActivity sure = startNext(demand, ChangeOrderActivity.class);
		click(sure, R.id.btn_sure);
		waitFor(() -> ShadowToast.showedToast("成功修改该需求"));
		JsonObject t = trip("5001");
		assertEquals("0512", t.get("scPid").getAsString());
		assertEquals("5000", t.get("budgetEnd").getAsString());
		assertEquals("加一晚 & 海景房", t.get("special").getAsString());
		// Fields that were left untouched keep their earlier values.
		assertEquals("王小乐", t.get("contactName").getAsString());
		assertEquals("1,3", t.get("serviceId").getAsString());
		assertEquals("2027-03-12 00:00:00", t.get("startTime").getAsString());
		JsonArray log = t.getAsJsonArray("process");
		// The edit adds a log entry at the end of process, and its details begin with 已修改！.
		assertTrue(log.get(log.size() - 1).getAsJsonObject().get("processDetails").getAsString().startsWith("已修改！"));

		deliverResult(demand, sure);
		// Results are passed back up the chain. The detail screen finishes, and the list reloads
		// with the 杭州 row now showing 苏州.
		deliverResult(detail, demand);
		assertTrue(detail.isFinishing());
		deliverResult(list, detail);
		waitFor(() -> row(list, "苏州") != null && row(list, "杭州") == null);
		assertEquals("待付款", status(list, "苏州"));
	}

	@Test
	public void cancelAndDeleteChangeTheTrip() {
		PrivateOrder list = openList();
		row(list, "三亚").findViewById(R.id.tv_cancle).performClick();
		waitFor(() -> ShadowToast.showedToast("成功取消该订单"));
		// Cancelling sets the trip's status to 0 on the server.
		assertEquals("0", trip("5002").get("status").getAsString());
		waitFor(() -> "已取消".equals(status(list, "三亚")));
		OrderDetail detail = openDetail(list, "三亚");
		ListView flow = (ListView) detail.findViewById(R.id.lv_flow);
		assertEquals("已取消!", ((TextView) flow.getAdapter().getView(1, null, flow).findViewById(R.id.tv_titlee)).getText());

		// On the cancelled row, ll_cancle deletes the trip, and the server removes it completely.
		row(list, "三亚").findViewById(R.id.ll_cancle).performClick();
		waitFor(() -> ShadowToast.showedToast("成功删除该订单"));
		assertNull(trip("5002"));
		waitFor(() -> row(list, "三亚") == null);
		assertNotNull(row(list, "杭州"));
	}
}
