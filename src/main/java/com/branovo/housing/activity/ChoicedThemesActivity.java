/*
 * Shows a themed web page in a WebView under a top bar that fades in as the page scrolls. onCreate
 * enables JavaScript, registers WebInterface under the name "android", clears session cookies and
 * loads the URL from the "URL" extra. The page can call roomDetails or roomList to open the native
 * house detail or search screens. initAnim starts the bar and title fully transparent, then drives
 * their alpha and height from the scroll offset, converted to dp with px2dip.
 */
package com.branovo.housing.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.activity.web.ShbWebViewClient;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.widget.ActionBarScrollView;

public class ChoicedThemesActivity extends BaseActivity {

	private WebView web;

	private LinearLayout topbar;

	private RelativeLayout iv_back;

	private TextView tv_title;

	private ActionBarScrollView scrollview;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_themes);

		topbar = (LinearLayout) findViewById(R.id.topbar);

		iv_back = (RelativeLayout) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChoicedThemesActivity.this.finish();
			}
		});

		tv_title = (TextView) findViewById(R.id.tv_title);

		scrollview = (ActionBarScrollView) findViewById(R.id.scrollview);

		web = (WebView) findViewById(R.id.web);
		// 得到webview的设置
		WebSettings webSettings = web.getSettings();
		// 设置支持javascript脚本
		webSettings.setJavaScriptEnabled(true);
		// 支持缩放
		webSettings.setSupportZoom(true);
		webSettings.setSupportMultipleWindows(false);
		webSettings.setUseWideViewPort(true);
		// 自适应手机屏幕的大小缩放网页
		webSettings.setLoadWithOverviewMode(true);
		// Page scripts reach WebInterface as window.android; on API 17 and above only methods
		// marked @JavascriptInterface can be called.
		web.addJavascriptInterface(new WebInterface(), "android");
		web.setWebViewClient(new ShbWebViewClient());
		web.setWebChromeClient(new WebChromeClient());
		
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		// Session cookies are cleared before loading so the page starts without cookies left from
		// an earlier session.
		CookieManager.getInstance().removeSessionCookie();

		web.loadUrl(getIntent().getStringExtra("URL"));

		initAnim();
	}

	private void initAnim() {
		topbar.getBackground().setAlpha(0);
		tv_title.setTextColor(Color.argb(0, 255, 255, 255));

		scrollview
				.setOnScrollChangedListener(new ActionBarScrollView.OnScrollChangedListener() {
					@Override
					public void onScrollChanged(ScrollView who, int l, int t,
							int oldl, int oldt) {
						// t is the vertical scroll offset in pixels. The title text is refreshed
						// from the "title" extra on every scroll event.
						if (t >= 0) {
							tv_title.setText(getIntent().getStringExtra(
									"title"));

							int tDp = px2dip(ChoicedThemesActivity.this, t);

							// Below 172dp of scroll the bar stays transparent and the title
							// collapses to zero height.
							if (tDp < 172) {
								topbar.getBackground().setAlpha(0);
								tv_title.setHeight(0);
								tv_title.setTextColor(Color.argb(0, 255, 255,
										255));
							} else {
								if (tDp <= 300) {
									// Alpha rises by 2 per dp. At tDp 222 it is (222-172)*2 = 100,
									// and the title height is round((222-180)/2f) = 21 pixels.
									topbar.getBackground().setAlpha(
											(tDp - 172) * 2);
									tv_title.setHeight(Math
											.round((tDp - 180) / 2f));
									tv_title.setTextColor(Color.argb(255, 255,
											255, 255));
								} else {
									// Past 300dp the bar is opaque and the title is fixed at 30dp,
									// converted to pixels.
									topbar.getBackground().setAlpha(255);
									tv_title.setHeight(dip2px(
											ChoicedThemesActivity.this, 30));
									tv_title.setTextColor(Color.argb(255, 255,
											255, 255));
								}
							}
						}

					}
				});
	}

	public class WebInterface {

		@JavascriptInterface
		public void roomDetails(final String rid) {
			if (!TextUtils.isEmpty(rid)) {
				Intent intent = new Intent(ChoicedThemesActivity.this,
						HouseDetailsActivity.class);
				intent.putExtra("RID", rid);
				startActivity(intent);
			}
		}

		@JavascriptInterface
		public void roomList(final String address) {
			if (!TextUtils.isEmpty(address)) {
				Intent intent2 = new Intent(ChoicedThemesActivity.this,
						SearchActivity.class);
				intent2.putExtra("address", address);
				startActivity(intent2);
			}
		}

	}

	/**
	 * Rounds to nearest: 30dp at density 2 gives 60.5, which the cast turns into 60. Returns 1
	 * when the context or its metrics are missing.
	 */
	public static int dip2px(Context context, float dpValue) {
		if (context != null && context.getResources() != null
				&& context.getResources().getDisplayMetrics() != null) {
			final float scale = context.getResources().getDisplayMetrics().density;
			return (int) (dpValue * scale + 0.5f);
		}
		return 1;
	}

	/**
	 * Inverse of dip2px with the same rounding; 345px at density 1.5 gives 230.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

}
