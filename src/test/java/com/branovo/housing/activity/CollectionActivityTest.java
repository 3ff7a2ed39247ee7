/*
 * Checks the saved-houses list reached from the member tab of MainActivity. Logged out, it asks
 * the user to log in and starts LoginActivity. Logged in, it lists two collections, opens one as a
 * house screen, and deletes the other through the row's menu, leaving the other user's record on
 * the server untouched.
 */
package com.branovo.housing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.ServerTestCase;
import com.branovo.housing.global.MainActivity;
import com.google.gson.JsonElement;

public class CollectionActivityTest extends ServerTestCase {

	private static MainActivity me() {
		// A fresh MainActivity with the member tab already tapped.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
		click(main, R.id.tv_tab_member);
		return main;
	}

	private static String title(ListView list, int i) {
		// Reads laid-out child views, so i counts rows as drawn, not adapter positions.
		return ((TextView) list.getChildAt(i).findViewById(R.id.tv_collection_title)).getText().toString();
	}

	private int collections(String username) {
		int n = 0;
		// Locks the server object while its collections array is walked.
		synchronized (server) {
			for (JsonElement e : server.array("collections")) {
				n += e.getAsJsonObject().get("username").getAsString().equals(username) ? 1 : 0;
			}
		}
		return n;
	}

	@Test
	public void listsDeletesAndOpensCollections() {
		MainActivity main = me();
		click(main, R.id.rl_member_six);
		assertEquals("请先登录您的账号", toast());
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		loggedIn("13800000001");
		// Rebuilt after logging in, so the member tab reads the new login state.
		main = me();
		click(main, R.id.rl_member_six);
		CollectionActivity c = startNext(main, CollectionActivity.class);
		ListView list = (ListView) c.findViewById(R.id.smv_collection);
		waitFor(() -> list.getChildCount() == 2);
		assertEquals("千岛湖湖景别墅", title(list, 0));
		assertEquals("后海四合院", title(list, 1));

		list.performItemClick(list.getChildAt(1), 1, 1);
		HouseDetailsActivity house = startNext(c, HouseDetailsActivity.class);
		waitFor(() -> !text(house, R.id.tv_title_houseDetail).isEmpty());
		assertEquals("后海四合院", text(house, R.id.tv_title_houseDetail));
		assertEquals("已收藏", text(house, R.id.tv_houseDetails_collect));

		// The row's second child is taken as its menu, and that menu's second child as the delete
		// button.
		ViewGroup menu = (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(1);
		menu.getChildAt(1).performClick();
		waitFor(() -> "已取消收藏".equals(toast()));
		waitFor(() -> list.getChildCount() == 1);
		assertEquals("后海四合院", title(list, 0));
		// One collection remains for each user, so only the deleting user's record was removed.
		assertEquals(1, collections("13800000001"));
		assertEquals(1, collections("13800000002"));
	}
}
