/*
 * Checks the house search screen for one city in list mode and then in map mode. In list mode, the
 * stub server's houses are listed, and a row click starts a screen carrying the house's RID. In
 * map mode, the list is hidden and four markers are drawn. A marker click shows an info card
 * filled from the Info attached to that marker and hides the marker; the card's close button hides
 * the card again.
 */
package com.branovo.housing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.branovo.housing.R;
import com.branovo.housing.Rows;
import com.branovo.housing.ServerTestCase;
import com.branovo.housing.model.bean.Info;

public class SearchHourseActivityTest extends ServerTestCase {

	@Test
	public void listThenMapWithMarkersAndTheirCard() {
		SearchHourseActivity search = start(SearchHourseActivity.class, new Intent().putExtra("address", "北京"));
		ListView list = (ListView) search.findViewById(R.id.pull_refresh_list);
		// Rows arrive in the background, so the test waits for titles before comparing.
		waitFor(() -> Rows.texts(list, R.id.tv_search_title).size() > 0);
		assertEquals(Arrays.asList("后海四合院", "国贸高层公寓"), Rows.texts(list, R.id.tv_search_title));
		// No view is passed, so the click handler must work from the position alone.
		list.performItemClick(null, 3, 0);
		assertEquals("1214", shadowOf(search).getNextStartedActivity().getStringExtra("RID"));

		click(search, R.id.rb_mapsearch);
		MapView map = (MapView) search.findViewById(R.id.id_bmapView);
		assertTrue(map.isShown());
		assertFalse(list.isShown());
		BaiduMap baidu = map.getMap();
		// Idling runs the work posted when the map mode was chosen, so the overlays exist before
		// they are read.
		shadowOf(search.getMainLooper()).idle();
		List<Marker> markers = new ArrayList<Marker>();
		// Every overlay is cast to Marker; any other overlay kind fails the test here.
		for (Overlay o : baidu.getOverlays()) {
			markers.add((Marker) o);
		}
		assertEquals(4, markers.size());
		// The first marker's latitude must equal that of entry 8 in the static Info.infos list, to
		// within 1e-9.
		assertEquals(Info.infos.get(8).getLatitude(), markers.get(0).getPosition().latitude, 1e-9);
		Marker marker = markers.get(1);
		Info info = (Info) marker.getExtraInfo().getSerializable("info");
		View card = search.findViewById(R.id.id_marker_info);
		baidu.performMarkerClick(marker);
		assertEquals(View.VISIBLE, card.getVisibility());
		assertEquals(info.getName(), text(search, R.id.info_name));
		assertEquals(info.getPrice(), text(search, R.id.info_price));
		assertFalse(marker.isVisible());
		click(search, R.id.info_del);
		assertEquals(View.GONE, card.getVisibility());
	}
}
