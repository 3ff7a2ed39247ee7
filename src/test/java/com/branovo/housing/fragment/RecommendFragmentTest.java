/*
 * Drives MainActivity into RecommendFragment first with no active network, checking the offline
 * toast and the visible rel_recoment_bar, then restores the network. It then checks that the theme
 * and feature grids fill, and that each tile opens SearchActivity with 1-based extras and matching
 * houses. The static lists and the connectivity state are set before the activity is built, so the
 * fragment sees them as it starts.
 */
package com.branovo.housing.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.branovo.housing.R;
import com.branovo.housing.Rows;
import com.branovo.housing.ServerTestCase;
import com.branovo.housing.activity.SearchActivity;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.global.MainActivity;

public class RecommendFragmentTest extends ServerTestCase {

	/**
	 * Held as a field so leaveHome can pause and stop the same activity after the test.
	 */
	private ActivityController<MainActivity> home;

	@After
	public void leaveHome() {
		home.pause().stop();
	}

	@Test
	public void saleMoreOpensRecommendWhoseTilesSearchByThemeAndFeature() {
		// These lists are static and outlive each test; clearing them makes both grids start
		// empty.
		BaseApplication.themeList.clear();
		BaseApplication.featureList.clear();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the same connection can be restored once the offline state has been checked.
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		MainActivity main = home.get();
		click(main, R.id.ll_sale_more);
		// Index 1 assumes the fragment shown by the click is the second one the manager holds.
		assertTrue(main.getSupportFragmentManager().getFragments().get(1) instanceof RecommendFragment);
		waitFor(() -> "当前无网络，请检查重试".equals(toast()));
		assertEquals(View.VISIBLE, main.findViewById(R.id.rel_recoment_bar).getVisibility());

		shadowOf(cm).setActiveNetworkInfo(online);
		GridView themes = (GridView) main.findViewById(R.id.gv_theme);
		waitFor(() -> themes.getAdapter().getCount() == 3);
		assertEquals(View.GONE, main.findViewById(R.id.rel_recoment_bar).getVisibility());
		assertEquals(Arrays.asList("精品民宿", "湖景别墅", "古城古镇"), Rows.texts(themes, R.id.tv_theme));
		// Tile positions map to 1-based codes: position 0 gives THEME 1 here, and position 2 of
		// the feature grid gives FTHEME 3 below.
		themes.performItemClick(null, 0, 0);
		// Runs pending main-thread work so the started intent exists before startNext reads it.
		shadowOf(main.getMainLooper()).idle();
		SearchActivity byTheme = startNext(main, SearchActivity.class);
		assertEquals(1, byTheme.getIntent().getIntExtra("THEME", -1));
		assertEquals(1, byTheme.getIntent().getIntExtra("FLAG", 0));
		assertEquals("精品民宿", text(byTheme, R.id.tv_search));
		assertTrue(houses(byTheme).containsAll(Arrays.asList("西湖边的江南小院", "国贸高层公寓")));

		click(main, R.id.rb_choice_feature);
		GridView features = (GridView) main.findViewById(R.id.gv_feature);
		assertEquals(Arrays.asList("商务公寓", "独栋别墅", "特色小院"), Rows.texts(features, R.id.tv_theme));
		features.performItemClick(null, 2, 0);
		shadowOf(main.getMainLooper()).idle();
		SearchActivity byFeature = startNext(main, SearchActivity.class);
		assertEquals(3, byFeature.getIntent().getIntExtra("FTHEME", -1));
		assertEquals("特色小院", text(byFeature, R.id.tv_search));
		assertTrue(houses(byFeature).containsAll(Arrays.asList("西湖边的江南小院", "后海四合院")));
	}

	/**
	 * Waits for at least one title row, then reads the titles again, because the values seen
	 * inside the wait are not kept.
	 */
	private static List<String> houses(SearchActivity search) {
		ListView list = (ListView) search.findViewById(R.id.pull_refresh_list);
		waitFor(() -> Rows.texts(list, R.id.tv_search_title).size() > 0);
		return Rows.texts(list, R.id.tv_search_title);
	}
}
