/*
 * Shows an order's travel plan in a WebView and, when the order status is "3", also shows its
 * price and a pay button. The order arrives as an OrderDetailsBean serialized under "item". Its
 * spoId is used both in the plan page query and as the "spo" extra sent with "money" to
 * PayyActivity. A WebChromeClient reports load progress as a percentage in tv_progess and hides
 * that label at 100.
 */
package com.branovo.housing.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.model.bean.response.OrderDetailsBean;

public class TravelAndPriceActivity extends BaseActivity {

	private WebView wv_myplan;

	private TextView mTextView_progress;
	private OrderDetailsBean resItem;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_travelandprice);
		wv_myplan = (WebView) findViewById(R.id.wv_myplan);
		mTextView_progress = (TextView) findViewById(R.id.tv_progess);
		Button rl_payyyy = (Button) findViewById(R.id.rl_payyyy);
		rl_payyyy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TravelAndPriceActivity.this, PayyActivity.class);
				// resItem is read at click time; it is assigned later in onCreate, before any
				// click can arrive.
				intent.putExtra("spo", resItem.privateOrderDto.spoId);
				intent.putExtra("money", resItem.privateOrderDto.pPrice);
				startActivity(intent);
			}
		});
		WebSettings webSettings = wv_myplan.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		wv_myplan.setWebViewClient(new WebViewClient() {
			// Every link followed in the page is loaded inside this same WebView. Returning true
			// tells the WebView that this method has handled the load.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		wv_myplan.setWebChromeClient(new WebChromeClient() {
			// For example, newProgress 45 shows "加载中,请稍候...45%". Once 100 hides the label, nothing
			// in this class makes it visible again.
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {
					// 网页加载完成
					mTextView_progress.setVisibility(View.INVISIBLE);
				} else {
					// 加载中
					String pString = newProgress + "%";
					mTextView_progress.setText("加载中,请稍候..." + pString);
				}

			}
		});
		resItem = ((OrderDetailsBean) getIntent().getSerializableExtra("item"));

		TextView tv_ttt = (TextView) findViewById(R.id.tv_ttt);
		TextView tv_mmm = (TextView) findViewById(R.id.tv_mmm);

		// Only status "3" shows the price and the pay button. Any other status hides the button,
		// tv_ttt and tv_mmm with INVISIBLE, so they still keep their layout space.
		if (resItem.privateOrderDto.status.equals("3")) {// 待支付
			tv_mmm.setText(resItem.privateOrderDto.pPrice);
			rl_payyyy.setVisibility(View.VISIBLE);
		} else {
			rl_payyyy.setVisibility(View.INVISIBLE);
			tv_ttt.setVisibility(View.INVISIBLE);
			tv_mmm.setVisibility(View.INVISIBLE);
		}
		// The plan page is requested only when privateKeeperDtos is non-empty, with the order's
		// spoId appended as the spoId query parameter.
		if (resItem.privateKeeperDtos.size() != 0) {
			wv_myplan.loadUrl("http://www.housing.example/shb_mobile_second_action_android18/findtravelPlans?spoId="
					+ resItem.privateOrderDto.spoId);
		} else {
			wv_myplan.loadUrl("");
		}

		LinearLayout btn_back = (LinearLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
