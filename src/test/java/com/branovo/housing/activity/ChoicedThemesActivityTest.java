/*
 * Checks the theme web page screen: it loads the URL it was given, the served page lists the
 * theme's houses with calls into a JavaScript bridge, and the bridge registered as "android" opens
 * a house's details or a city search.
 */
package com.branovo.housing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import android.content.Intent;
import android.webkit.WebView;

import com.branovo.housing.R;
import com.branovo.housing.ServerTestCase;

public class ChoicedThemesActivityTest extends ServerTestCase {

	@Test
	public void themePageListsItsHousesAndOpensThem() throws Exception {
		String url = "http://www.housing.example/mobile_second_action_android24/mobile/themePage?theme=1";
		ChoicedThemesActivity page = start(ChoicedThemesActivity.class,
				new Intent().putExtra("URL", url).putExtra("title", "精品民宿"));
		WebView web = (WebView) page.findViewById(R.id.web);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		String html;
		// The URL is fetched through the HTTP proxy properties set by ServerTestCase, so the page
		// comes from the stub server.
		try (InputStream in = new URL(url).openStream()) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		assertTrue(html.contains("精品民宿") && html.contains("西湖边的江南小院") && html.contains("国贸高层公寓"));
		assertTrue(html.contains("android.roomDetails('1214')"));

		// The bridge is called from Java the way the page's script would call it.
		ChoicedThemesActivity.WebInterface android = (ChoicedThemesActivity.WebInterface) shadowOf(web)
				.getJavascriptInterface("android");
		android.roomDetails("1214");
		Intent details = shadowOf(page).getNextStartedActivity();
		assertEquals(HouseDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("1214", details.getStringExtra("RID"));
		android.roomList("北京");
		SearchActivity search = startNext(page, SearchActivity.class);
		assertEquals("北京", text(search, R.id.tv_search));
	}
}
