/*
 * Mirrors a WebView's load progress onto a ProgressBar and copies each received page title to the
 * activity's title. It keeps both references for as long as it is attached.
 */
package com.branovo.housing.activity.web;

import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/** 用进度条显示网页加载进度（加载完成后隐藏），并把网页标题设为页面标题。 */
public class ShbWebChormClient extends WebChromeClient {

	private final Activity activity;
	private final ProgressBar pb;

	public ShbWebChormClient(Activity activity, ProgressBar pb) {
		this.activity = activity;
		this.pb = pb;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		pb.setProgress(newProgress);
		// Any value below 100 keeps the bar visible, so it reappears when a new page starts
		// loading and hides when loading reaches 100.
		pb.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.setTitle(title);
	}
}
