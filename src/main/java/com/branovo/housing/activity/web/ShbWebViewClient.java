/*
 * Keeps navigation inside the WebView, except tel: links, which are handed to the system with an
 * ACTION_VIEW intent.
 */
package com.branovo.housing.activity.web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** 在 WebView 内打开链接；tel: 链接交给拨号程序。 */
public class ShbWebViewClient extends WebViewClient {

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("tel:")) {
			view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} else {
			view.loadUrl(url);
		}
		// Both branches return true, telling the WebView that the app has handled the URL itself.
		return true;
	}
}
