/*
 * Robolectric tests that open the house detail screen for a room id, follow each of its buttons
 * into the screen or dialog it starts, and check the text those screens show. startParcelled takes
 * the intent the detail activity last asked to start and round-trips it through a Parcel before
 * starting that class with the copy, so extras that would not survive the system's parcelling fail
 * here too. The collect tests check toasts and the collect label against the stub server's
 * collections array, scanned by collected under the server's lock.
 */
package com.branovo.housing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.branovo.housing.R;
import com.branovo.housing.ServerTestCase;
import com.branovo.housing.dialog.houseequipment.EquipmentActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import stubserver.Houses;

public class HouseDetailsActivityTest extends ServerTestCase {

	/** The details of a house, opened as the house lists open them. */
	static HouseDetailsActivity open(String rid) {
		// The room id travels under the extra "RID"; a non-empty title is taken as the sign that
		// the details have loaded, so callers can read every field right after this returns.
		HouseDetailsActivity a = start(HouseDetailsActivity.class, new Intent().putExtra("RID", rid));
		waitFor(() -> !text(a, R.id.tv_title_houseDetail).isEmpty());
		return a;
	}

	/** Starts the activity from asked for last, its intent passed through a Parcel as the system does. */
	static <T extends Activity> T startParcelled(Activity from, Class<T> type) {
		// Robolectric removes the intent from the shadow's queue when returning it, so each
		// started activity can be taken only once, and a second call with nothing new started
		// gives null.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		Parcel p = Parcel.obtain();
		next.writeToParcel(p, 0);
		// Writing leaves the position at the end of the data; without rewinding, createFromParcel
		// would read nothing valid.
		p.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(p);
		// The copy holds its own data once created, so the parcel can go back to the pool here.
		p.recycle();
		// Without this, extras of app classes in the copy would be unmarshalled with a default
		// loader that may not find them.
		copy.setExtrasClassLoader(type.getClassLoader());
		return start(type, copy);
	}

	/**
	 * Builds a fresh row view (no convertView) and flattens every TextView in it depth-first, each
	 * text followed by '|'; a row with the texts "a" and "b" gives "a|b|".
	 */
	private static String row(ListView list, int position) {
		StringBuilder s = new StringBuilder();
		collect(list.getAdapter().getView(position, null, list), s);
		return s.toString();
	}

	private static void collect(View v, StringBuilder s) {
		if (v instanceof TextView) {
			// EditText and Button extend TextView, so their text counts too; views that are
			// neither TextView nor ViewGroup add nothing.
			s.append(((TextView) v).getText()).append('|');
		} else if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				collect(((android.view.ViewGroup) v).getChildAt(i), s);
			}
		}
	}

	private static boolean ticked(Activity a, int id) {
		ImageView v = (ImageView) a.findViewById(id);
		// Only a drawable that Robolectric records as built from housedetails_yes counts as
		// ticked; no drawable or any other resource gives false.
		return v.getDrawable() != null && shadowOf(v.getDrawable()).getCreatedFromResId() == R.drawable.housedetails_yes;
	}

	@Test
	public void showsTheHouseAndItsSubScreens() {
		HouseDetailsActivity a = open("1211");
		assertEquals("杭州市西湖区北山街12号", text(a, R.id.tv_address_houseDetail));
		assertEquals("298", text(a, R.id.text_money));
		// The page counter matches the two pages in the photo pager checked next.
		assertEquals("1/2", text(a, R.id.tv_page));
		assertEquals(2, ((ViewPager) a.findViewById(R.id.vp_house)).getAdapter().getCount());
		assertEquals("2室1厅1厨1卫1阳台   100.0平米   宜住4人", text(a, R.id.tv_basic_information));
		assertEquals("2", text(a, R.id.tv_houseDetails_comments));
		assertEquals("可开发票", text(a, R.id.tv_isfapiao));
		assertEquals("收藏", text(a, R.id.tv_houseDetails_collect));

		click(a, R.id.linear_house_rule);
		Dialog rules = ShadowDialog.getLatestDialog();
		assertTrue(rules.isShowing());
		assertEquals(4, ((ListView) rules.findViewById(R.id.ll_list_rule)).getAdapter().getCount());
		rules.dismiss();

		click(a, R.id.call_phone);
		// The phone button starts an intent whose data is a tel: URI.
		assertEquals("tel:400-555-0100", shadowOf(a).getNextStartedActivity().getData().toString());

		click(a, R.id.linear_house_equipment);
		EquipmentActivity eq = startParcelled(a, EquipmentActivity.class);
		assertEquals("民宿", text(eq, R.id.houseDetails_room_style));
		assertEquals("4人", text(eq, R.id.can_live_num));
		assertEquals("2张", text(eq, R.id.bed_num));
		assertEquals("14:00之后", text(eq, R.id.liveIn_time));
		assertEquals("200元", text(eq, R.id.detain_money));
		// The equipment ticks are only read after linear_et has been clicked.
		click(eq, R.id.linear_et);
		assertTrue(ticked(eq, R.id.iv_equip_muyulu) && ticked(eq, R.id.iv_equip_wifi) && ticked(eq, R.id.iv_equip_shower));
		assertFalse(ticked(eq, R.id.iv_equip_TV));

		click(a, R.id.linear_house_service);
		ServiceofferActivity so = startParcelled(a, ServiceofferActivity.class);
		GridView services = (GridView) so.findViewById(R.id.gv_serviceoffer_services);
		assertEquals(2, services.getAdapter().getCount());
		assertEquals("免费WiFi", services.getAdapter().getItem(0));
		assertEquals("接机服务", services.getAdapter().getItem(1));

		click(a, R.id.btn_check_details);
		HouseIntrActivity intr = startParcelled(a, HouseIntrActivity.class);
		assertEquals("西湖边的江南小院，西湖区核心地段，步行可达地铁站。", text(intr, R.id.tv_infor_details));
		// The same TextView switches from the introduction to the surroundings text after
		// linear_intro_round is clicked.
		click(intr, R.id.linear_intro_round);
		assertEquals("西湖区小区", text(intr, R.id.tv_infor_details));

		click(a, R.id.btn_houseDetails_commentsDetails);
		CommentsActivity cm = startParcelled(a, CommentsActivity.class);
		assertEquals("5.0", text(cm, R.id.tv_commetntsDetails_score));
		assertEquals("4.5", text(cm, R.id.tv_commetntsDetails_room_score));
		assertEquals("100%", text(cm, R.id.tv_commetntsDetails_rate));
		ListView comments = (ListView) cm.findViewById(R.id.lv_coments_details);
		assertEquals(3, comments.getAdapter().getCount());
		// Row text is the masked phone, the time, then the comment with its leading spaces, each
		// ending in '|'.
		assertTrue(row(comments, 1).startsWith("138****0009|2026-10-04 10:00:00|        房东热情"));
		assertTrue(row(comments, 2).contains("138****0008|"));

		ViewPager similar = (ViewPager) a.findViewById(R.id.vp_recommend);
		assertEquals(View.VISIBLE, a.findViewById(R.id.tv_hourse_rec).getVisibility());
		assertEquals(1, similar.getChildCount());
		View other = similar.getChildAt(0);
		assertEquals("千岛湖湖景别墅", ((TextView) other.findViewById(R.id.tv_rec_title)).getText().toString());
		assertEquals("4室2厅3卫  宜住10人", ((TextView) other.findViewById(R.id.tv_rec_msg)).getText().toString());
		other.performClick();
		// Clicking a recommended house opens another detail screen; startParcelled does not wait,
		// so the next line waits for the title as open does.
		HouseDetailsActivity next = startParcelled(a, HouseDetailsActivity.class);
		waitFor(() -> !text(next, R.id.tv_title_houseDetail).isEmpty());
		assertEquals("千岛湖湖景别墅", text(next, R.id.tv_title_houseDetail));
		assertEquals("888", text(next, R.id.text_money));
	}

	@Test
	public void showsTheHouseOnTheMap() {
		HouseDetailsActivity a = open("1213");
		click(a, R.id.niv_houseDitails_bdmap);
		BaiduMapActivity map = startParcelled(a, BaiduMapActivity.class);
		assertEquals("后海四合院", text(map, R.id.tv_map_title));
		assertEquals("北京市西城区后海南沿22号", text(map, R.id.tv_map_address));
		Marker house = (Marker) ((MapView) map.findViewById(R.id.mv_house_map)).getMap().getOverlays().get(0);
		assertEquals(39.94, house.getPosition().latitude, 1e-9);
		assertEquals(116.39, house.getPosition().longitude, 1e-9);
	}

	@Test
	public void chatNeedsLoginThenOpensTheLandlord() {
		HouseDetailsActivity a = open("1211");
		click(a, R.id.linear_housedetails_chat);
		assertEquals("您还未登录，请先登录", toast());
		// Without a login, the chat button only shows a toast and starts the login screen.
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		loggedIn("13800000001");
		click(a, R.id.linear_housedetails_chat);
		ChatActivity chat = startParcelled(a, ChatActivity.class);
		assertEquals("房东 13900000100", text(chat, R.id.tv_chat_title));
		((EditText) chat.findViewById(R.id.et_chat_input)).setText("请问可以提前入住吗");
		click(chat, R.id.tv_chat_send);
		assertEquals("我：请问可以提前入住吗", ((ListView) chat.findViewById(R.id.lv_chat)).getAdapter().getItem(0));
		// The sent line is still added to the chat list, while the toast reports that the message
		// could not be sent.
		assertEquals("消息发送失败：无法连接环信服务器", toast());
	}

	@Test
	public void sharesTheHouse() {
		HouseDetailsActivity a = open("1211");
		click(a, R.id.linear_houseDetails_share);
		assertEquals("QQ 取消分享", toast());
	}

	@Test
	public void collectNeedsLoginAndRoundTrips() {
		HouseDetailsActivity a = open("1211");
		click(a, R.id.linear_housedetails_collection);
		assertEquals("登陆后才可以收藏", toast());
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// For this user the collect request fails: the toast says so and the label stays
		// unchanged.
		loggedIn("13800000009");
		click(a, R.id.linear_housedetails_collection);
		waitFor(() -> "收藏失败，请重试~".equals(toast()));
		assertEquals("收藏", text(a, R.id.tv_houseDetails_collect));

		loggedIn("13800000002");
		click(a, R.id.linear_housedetails_collection);
		waitFor(() -> "收藏成功".equals(toast()));
		assertEquals("已收藏", text(a, R.id.tv_houseDetails_collect));
		assertNotNull(collected("13800000002", "1211"));

		// A second screen for the same room reads the collected state from the server, so it
		// starts as collected.
		HouseDetailsActivity again = open("1211");
		assertEquals("已收藏", text(again, R.id.tv_houseDetails_collect));
		click(again, R.id.linear_housedetails_collection);
		waitFor(() -> "取消收藏成功".equals(toast()));
		assertEquals("已取消", text(again, R.id.tv_houseDetails_collect));
		assertNull(collected("13800000002", "1211"));
		// The first screen still shows collected; its click tries to cancel a record the second
		// screen already removed, fails, and keeps its label.
		click(a, R.id.linear_housedetails_collection);
		waitFor(() -> "取消收藏失败，请重试~".equals(toast()));
		assertEquals("已收藏", text(a, R.id.tv_houseDetails_collect));
		// A freshly opened screen shows the server's state again, where the record is gone.
		assertEquals("收藏", text(open("1211"), R.id.tv_houseDetails_collect));
	}

	@Test
	public void collectsAHouseWithoutPhotosAndWaitsForTheDetails() {
		loggedIn("13800000002");
		// House 1212 gets an empty photo array in the stub data before opening, so collecting is
		// tested with no photos.
		Houses.find(server, "1212").add("roomPhotoDtos", new JsonArray());
		HouseDetailsActivity a = open("1212");
		click(a, R.id.linear_housedetails_collection);
		waitFor(() -> "收藏成功".equals(toast()));
		assertNotNull(collected("13800000002", "1212"));

		// With the server stopped and the screen started without open's wait, the details never
		// arrive; a click on collect then must not record anything.
		server.stop();
		HouseDetailsActivity early = start(HouseDetailsActivity.class, new Intent().putExtra("RID", "1213"));
		click(early, R.id.linear_housedetails_collection);
		assertNull(collected("13800000002", "1213"));
	}

	private JsonElement collected(String username, String sriId) {
		// Scans under the server object's monitor and returns the first entry matching both
		// username and sriRid, or null when none does.
		synchronized (server) {
			for (JsonElement e : server.array("collections")) {
				if (e.getAsJsonObject().get("username").getAsString().equals(username)
						&& e.getAsJsonObject().get("sriRid").getAsString().equals(sriId)) {
					return e;
				}
			}
			return null;
		}
	}
}
