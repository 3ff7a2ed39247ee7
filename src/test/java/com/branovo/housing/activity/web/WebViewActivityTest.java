/*
 * Tests the in-app browser screen. It loads the URL extra, shows its progress bar until the page
 * reaches 100, keeps ordinary links in the same view, and hands tel: links to another activity. A
 * JavaScript bridge registered as "android" has methods that start other screens. Every bridge
 * call reopens the page, because several calls finish the activity.
 */
package com.branovo.housing.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.branovo.housing.R;
import com.branovo.housing.ServerTestCase;
import com.branovo.housing.activity.HouseDetailsActivity;
import com.branovo.housing.activity.RegisterActivity;
import com.branovo.housing.activity.SearchActivity;

public class WebViewActivityTest extends ServerTestCase {

	/**
	 * The page every test loads, passed in the URL extra the way a home banner passes it.
	 */
	static final String PAGE = "http://www.housing-app.example/activity/summer.html";

	/**
	 * Holds the activity most recently opened by open(); next reads started intents from it.
	 */
	private WebViewActivity web;

	/** Opens the page as a home banner does and returns its JavaScript bridge. */
	private WebViewActivity.WebInterface open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("URL", PAGE);
		web = start(WebViewActivity.class, intent);
		// The bridge is fetched from the shadow's registered interfaces under "android", the name
		// page scripts call it by.
		return (WebViewActivity.WebInterface) shadowOf((WebView) web.findViewById(R.id.wv_webView))
				.getJavascriptInterface("android");
	}

	/**
	 * Takes the next intent started from web and fails unless it targets the given class.
	 */
	private Intent next(Class<?> type) {
		Intent next = shadowOf(web).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void pageLoadsAndFollowsLinks() {
		open();
		WebView wv = (WebView) web.findViewById(R.id.wv_webView);
		ShadowWebView page = shadowOf(wv);
		assertEquals(PAGE, page.getLastLoadedUrl());
		assertTrue(wv.getSettings().getJavaScriptEnabled());
		// Calling the chrome client directly simulates page progress: at 40 the bar is visible,
		// and at 100 it is gone.
		page.getWebChromeClient().onProgressChanged(wv, 40);
		assertEquals(View.VISIBLE, web.findViewById(R.id.pb_webView).getVisibility());
		page.getWebChromeClient().onProgressChanged(wv, 100);
		assertEquals(View.GONE, web.findViewById(R.id.pb_webView).getVisibility());

		// An http link loads in the same view, while a tel: link is not loaded and starts an
		// activity carrying that URI.
		page.getWebViewClient().shouldOverrideUrlLoading(wv, "http://www.housing-app.example/activity/b.html");
		assertEquals("http://www.housing-app.example/activity/b.html", page.getLastLoadedUrl());
		page.getWebViewClient().shouldOverrideUrlLoading(wv, "tel:400-0000-000");
		assertEquals("tel:400-0000-000", shadowOf(web).getNextStartedActivity().getDataString());
		// Refresh reloads the original page, not the last link followed.
		click(web, R.id.iv_web_refrash);
		assertEquals(PAGE, page.getLastLoadedUrl());
	}

	@Test
	public void bridgeOpensScreens() {
		// searchCity opens search with the city in the address extra and finishes the web page.
		open().searchCity("杭州");
		Intent city = next(SearchActivity.class);
		assertEquals("杭州", city.getStringExtra("address"));
		assertTrue(web.isFinishing());

		// Passing -1 and an empty title for the second pair leaves both FTHEME and FTITLE out of
		// the intent.
		open().searchRoomByThemeOrFeature(2, "海景房", -1, "");
		Intent theme = next(SearchActivity.class);
		assertEquals(2, theme.getIntExtra("THEME", -1));
		assertEquals("海景房", theme.getStringExtra("TITLE"));
		assertFalse(theme.hasExtra("FTHEME") || theme.hasExtra("FTITLE"));

		open().searchRoom("1211");
		assertEquals("1211", next(HouseDetailsActivity.class).getStringExtra("RID"));

		// toHome takes a city code; the search screen receives the matching city name and flag set
		// to true.
		open().toHome("0571");
		Intent home = next(SearchActivity.class);
		assertTrue(home.getBooleanExtra("flag", false));
		assertEquals("杭州", home.getStringExtra("address"));

		// callPhone uses ACTION_DIAL with a tel: URI and, unlike the search calls, leaves the page
		// open.
		open().callPhone("4000000000");
		Intent dial = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
		assertFalse(web.isFinishing());

		// goToRegister finishes the page and opens registration with its register button shown.
		open().goToRegister();
		RegisterActivity reg = startNext(web, RegisterActivity.class);
		assertTrue(web.isFinishing());
		assertEquals(View.VISIBLE, reg.findViewById(R.id.btn_reg).getVisibility());
	}
}
