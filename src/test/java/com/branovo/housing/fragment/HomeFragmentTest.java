/*
 * Exercises the home tab of MainActivity against the stub server's homeFeed data. It covers the
 * recommended-rooms pager, banners that open a web page, a landlord form or nothing, the city
 * list, the header city picker, the promo video, the villa and theme images, and recovery through
 * the retry button. BaseApplication's static feed caches are cleared before each test so the feed
 * is requested again. The activity is paused and stopped afterwards. openHome only builds the
 * activity, while loadHome also waits for the rooms pager adapter, which appears once the feed has
 * loaded.
 */
package com.branovo.housing.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.Rows;
import com.branovo.housing.ServerTestCase;
import com.branovo.housing.activity.BieshuActivity;
import com.branovo.housing.activity.CityActivity;
import com.branovo.housing.activity.DoOwnerOneActivity;
import com.branovo.housing.activity.HouseDetailsActivity;
import com.branovo.housing.activity.SearchActivity;
import com.branovo.housing.activity.VideoActivity;
import com.branovo.housing.activity.web.WebViewActivity;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.global.MainActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stubserver.HomeApi;

public class HomeFragmentTest extends ServerTestCase {

	/**
	 * Kept so leaveHome can pause and stop the activity each test created.
	 */
	private ActivityController<MainActivity> home;
	private MainActivity main;

	/**
	 * A feed cached in BaseApplication by an earlier test would be shown without a request; the
	 * retry test depends on a fresh request failing.
	 */
	@Before
	public void noCachedFeed() {
		BaseApplication.homeImgList = null;
		BaseApplication.homeShowList = null;
		BaseApplication.themeList.clear();
		BaseApplication.featureList.clear();
	}

	/**
	 * Assumes openHome ran; every test here calls it, directly or through loadHome.
	 */
	@After
	public void leaveHome() {
		home.pause().stop();
	}

	private void openHome() {
		home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		main = home.get();
	}

	private ViewPager loadHome() {
		openHome();
		ViewPager rooms = (ViewPager) main.findViewById(R.id.vp_recoend);
		// The adapter is attached only once the feed response is in, so its presence marks the
		// load as done.
		waitFor(() -> rooms.getAdapter() != null);
		return rooms;
	}

	@Test
	public void homeFeedShowsRoomsCitiesAndBanners() {
		ViewPager rooms = loadHome();
		// The feed's four rooms give four pages, each price shown with a currency sign and a
		// suffix.
		assertEquals(4, rooms.getChildCount());
		View first = rooms.getChildAt(0);
		assertEquals("西湖边的江南小院", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("￥238起", ((TextView) first.findViewById(R.id.tv_every_night)).getText().toString());
		assertEquals("100平米 | ", ((TextView) first.findViewById(R.id.tv_home_message2)).getText().toString());
		assertEquals("￥888起", ((TextView) rooms.getChildAt(1).findViewById(R.id.tv_every_night)).getText().toString());
		// The third room carries id 1213 and distance 0.9 as string extras; the feed's fenxiang
		// text is also copied into BaseApplication.shareString.
		rooms.getChildAt(2).performClick();
		Intent details = shadowOf(main).getNextStartedActivity();
		assertEquals(HouseDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("1213", details.getStringExtra("RID"));
		assertEquals("0.9", details.getStringExtra("dis"));
		assertEquals(server.data.getAsJsonObject("homeFeed").get("fenxiang").getAsString(), BaseApplication.shareString);

		ViewPager banners = (ViewPager) main.findViewById(R.id.home_head_viewpager);
		// Each banner is clicked in turn. Since getNextStartedActivity returns one intent and then
		// null, exactly one banner started an activity, and the one with startStatus 0 started
		// nothing.
		for (int i = 0; i < banners.getChildCount(); i++) {
			click(banners.getChildAt(i));
		}
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.housing.example/mobile_second_action_android24/mobile/themePage?theme=1&bridge=web",
				web.getStringExtra("URL"));
		assertNull("the banner with startStatus 0 opens nothing", shadowOf(main).getNextStartedActivity());

		ListView cities = (ListView) main.findViewById(R.id.lv_home_theme);
		// Two city rows are shown; the first opens search for its city, and the results are polled
		// because they load asynchronously.
		assertEquals(2, cities.getChildCount());
		cities.getChildAt(0).performClick();
		SearchActivity search = startNext(main, SearchActivity.class);
		assertEquals("杭州", text(search, R.id.tv_search));
		ListView found = (ListView) search.findViewById(R.id.pull_refresh_list);
		waitFor(() -> Rows.texts(found, R.id.tv_search_title).size() > 0);
		assertEquals(Arrays.asList("西湖边的江南小院", "千岛湖湖景别墅"), Rows.texts(found, R.id.tv_search_title));
	}

	@Test
	public void retryShowsWhenTheFeedFailsAndLoadsItAgain() throws Exception {
		// A handler returning null for quryRoomInfo makes the feed request fail, so the retry
		// button appears and the pager stays without an adapter.
		server.register("quryRoomInfo", r -> null);
		openHome();
		View retry = main.findViewById(R.id.btn_retry);
		waitFor(() -> retry.getVisibility() == View.VISIBLE);
		ViewPager rooms = (ViewPager) main.findViewById(R.id.vp_recoend);
		assertNull(rooms.getAdapter());

		// HomeApi.register restores the normal handlers so the retry can succeed and hide the
		// button.
		HomeApi.register(server);
		click(retry);
		waitFor(() -> rooms.getAdapter() != null);
		assertEquals(View.GONE, retry.getVisibility());
		assertEquals(4, rooms.getAdapter().getCount());
	}

	@Test
	public void landlordBannerSendsAnApplication() {
		// A banner with startStatus 1 is placed ahead of the feed's existing banners.
		JsonObject banner = new JsonObject();
		banner.addProperty("title", "房东入住");
		banner.addProperty("picture", "http://www.housing.example/img/banner-3.jpg");
		banner.addProperty("startStatus", 1);
		JsonArray banners = new JsonArray();
		banners.add(banner);
		banners.addAll(server.data.getAsJsonObject("homeFeed").getAsJsonArray("banners"));
		server.data.getAsJsonObject("homeFeed").add("banners", banners);
		loadHome();
		ViewPager pager = (ViewPager) main.findViewById(R.id.home_head_viewpager);
		Intent owner = null;
		// Clicking every banner and keeping the intent aimed at DoOwnerOneActivity finds the
		// landlord form wherever its page sits.
		for (int i = 0; i < pager.getChildCount(); i++) {
			click(pager.getChildAt(i));
			Intent next = shadowOf(main).getNextStartedActivity();
			if (next != null && next.getComponent().getClassName().equals(DoOwnerOneActivity.class.getName())) {
				owner = next;
			}
		}
		DoOwnerOneActivity form = start(DoOwnerOneActivity.class, owner);
		((EditText) form.findViewById(R.id.et_owner_name)).setText("王先生");
		((EditText) form.findViewById(R.id.et_owner_phone)).setText("1390000");
		// The seven-digit phone number is rejected with a toast, and the form stays open.
		click(form, R.id.btn_owner_submit);
		assertEquals("对不起，请输入正确的手机号码！", toast());

		((EditText) form.findViewById(R.id.et_owner_phone)).setText("13900000123");
		click(form, R.id.tv_owner_city);
		// The city is sent as its code, so the chosen city goes out as "0571" in the stored
		// application.
		pickCity(form, "杭州");
		((EditText) form.findViewById(R.id.et_owner_address)).setText("西湖区龙井路1号");
		click(form, R.id.btn_owner_submit);
		// The form finishes only after the server accepts it; the application is then the first
		// entry in ownerApplications.
		waitFor(form::isFinishing);
		assertEquals("提交成功，我们的工作人员会尽快与您联系", toast());
		JsonObject sent = server.data.getAsJsonArray("ownerApplications").get(0).getAsJsonObject();
		assertEquals("0571", sent.get("cityCode").getAsString());
		assertEquals("西湖区龙井路1号", sent.get("address").getAsString());
	}

	@Test
	public void cityPickedInTheHeaderOpensItsSearch() {
		loadHome();
		click(main, R.id.tv_main_city);
		pickCity(main, "北京");
		SearchActivity search = startNext(main, SearchActivity.class);
		assertEquals("北京", text(search, R.id.tv_search));
	}

	/**
	 * Opens CityActivity from the given screen, clicks the row whose adapter item equals the name,
	 * and passes its result back with deliverResult so the caller receives the choice. If no row
	 * matches, nothing is clicked.
	 */
	private static void pickCity(Activity from, String name) {
		CityActivity city = startNext(from, CityActivity.class);
		ListView cities = (ListView) city.findViewById(R.id.lv_city);
		for (int i = 0; i < cities.getAdapter().getCount(); i++) {
			if (name.equals(cities.getAdapter().getItem(i))) {
				cities.performItemClick(null, i, i);
			}
		}
		deliverResult(from, city);
	}

	@Test
	public void promoVideoOpensThePlayer() {
		loadHome();
		ViewPager video = (ViewPager) main.findViewById(R.id.video);
		// The video pager has two pages; the second opens the player with its video URL in the url
		// extra.
		assertEquals(2, video.getChildCount());
		video.getChildAt(1).performClick();
		VideoActivity player = startNext(main, VideoActivity.class);
		assertEquals("http://www.housing.example/video/hutong.mp4", player.getIntent().getStringExtra("url"));
	}

	@Test
	public void villaAndThemeImagesListTheirHouses() {
		loadHome();
		click(main, R.id.iv_youting);
		// The first villa image starts an activity whose type extra is 0.
		assertEquals(0, shadowOf(main).getNextStartedActivity().getIntExtra("type", -1));
		click(main, R.id.iv_theme1);
		BieshuActivity list = startNext(main, BieshuActivity.class);
		ListView houses = (ListView) list.findViewById(R.id.lv_bieshu);
		waitFor(() -> Rows.texts(houses, R.id.tv_house_title).size() == 2);
		assertEquals(Arrays.asList("西湖边的江南小院", "后海四合院"), Rows.texts(houses, R.id.tv_house_title));
		assertEquals(Arrays.asList("￥238起", "￥468起"), Rows.texts(houses, R.id.tv_house_price));
		// Clicking position 1 opens details for the second house, id 1213.
		houses.performItemClick(null, 1, 0);
		Intent details = shadowOf(list).getNextStartedActivity();
		assertEquals("1213", details.getStringExtra("RID"));

		// With the theme list request failing, the list screen shows the connection-error toast
		// and no rows.
		server.register("houseListTheme", r -> null);
		click(main, R.id.iv_theme3);
		BieshuActivity failed = startNext(main, BieshuActivity.class);
		waitFor(() -> "连接服务器出错，请重试".equals(toast()));
		assertEquals(0, Rows.texts((ListView) failed.findViewById(R.id.lv_bieshu), R.id.tv_house_title).size());
	}

	/**
	 * Unlike the inherited click by id, this takes a view; idling the main looper lets posted work
	 * and any started activity be recorded before assertions.
	 */
	private static void click(View v) {
		v.performClick();
		ShadowLooper.idleMainLooper();
	}
}
