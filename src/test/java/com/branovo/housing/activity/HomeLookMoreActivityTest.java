/*
 * Checks the special-offer city list. It loads two cities; a city click opens
 * HomeLookMoreCityActivity with the city's theme, whose rows show each room's title, price and
 * layout; and a room click sends the house id to the details screen. A second test makes the city
 * request fail and expects a network toast and no adapter.
 */
package com.branovo.housing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Test;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.branovo.housing.R;
import com.branovo.housing.Rows;
import com.branovo.housing.ServerTestCase;

public class HomeLookMoreActivityTest extends ServerTestCase {

	@Test
	public void specialOfferCitiesListTheirRooms() {
		HomeLookMoreActivity more = start(HomeLookMoreActivity.class, new Intent());
		ListView cities = (ListView) more.findViewById(R.id.lv_look_more);
		waitFor(() -> cities.getAdapter() != null);
		assertEquals(2, cities.getAdapter().getCount());
		// Once the cities arrive, the bar is made invisible rather than gone.
		assertEquals(View.INVISIBLE, more.findViewById(R.id.rel_collecct_barrr).getVisibility());
		cities.performItemClick(null, 0, 0);
		HomeLookMoreCityActivity city = startNext(more, HomeLookMoreCityActivity.class);
		// City 0 passes its code in the 'theme' extra.
		assertEquals("0571", city.getIntent().getStringExtra("theme"));
		ListView rooms = (ListView) city.findViewById(R.id.lv_city_house);
		waitFor(() -> rooms.getAdapter() != null);
		assertEquals("杭州特价民宿", text(city, R.id.tv_ctitle));
		assertEquals("西湖与千岛湖的房源限时特价。", text(city, R.id.tv_mess));
		assertEquals(Arrays.asList("西湖边的江南小院", "千岛湖湖景别墅"), Rows.texts(rooms, R.id.tv_htitle));
		assertEquals(Arrays.asList("￥238起", "￥888起"), Rows.texts(rooms, R.id.tv_newp));
		assertEquals(Arrays.asList("2室1厅1卫1厨/宜住4人", "4室2厅3卫1厨/宜住10人"), Rows.texts(rooms, R.id.tv_home_message));
		// Each row is built directly from the adapter. The rl_old block is visible on the first
		// room and invisible on the second.
		assertEquals(View.VISIBLE, rooms.getAdapter().getView(0, null, rooms).findViewById(R.id.rl_old).getVisibility());
		assertEquals(View.INVISIBLE, rooms.getAdapter().getView(1, null, rooms).findViewById(R.id.rl_old).getVisibility());
		rooms.performItemClick(null, 1, 0);
		Intent details = shadowOf(city).getNextStartedActivity();
		assertEquals(HouseDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("1212", details.getStringExtra("RID"));
	}

	@Test
	public void failedCityListSaysTheNetworkFailed() {
		// Replaces the server's queryTeJiaCity handler with one that returns null, so the city
		// request fails.
		server.register("queryTeJiaCity", r -> null);
		HomeLookMoreActivity more = start(HomeLookMoreActivity.class, new Intent());
		waitFor(() -> "网络异常,请稍后重试".equals(toast()));
		// On failure, no adapter is ever set on the list.
		assertEquals(null, ((ListView) more.findViewById(R.id.lv_look_more)).getAdapter());
	}
}
