/*
 * Lets the user pick several provided services from a server list and hands the picks back to the
 * caller. getContFromNet fetches the list on a background thread, parses it with Gson into
 * chooseService, appends it to mList and sends message 1 to handerHandler. The handler then hides
 * the loading bar and attaches MyAdapter. Tapping a row toggles its name in result and its code in
 * resultId. Both the top back button and the hardware back key return the two lists under "RESULT"
 * and "RESULTID" with result code 55.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.model.bean.response.ChooseService;
import com.branovo.housing.model.webservice.UrlConstants;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class ChooseFeatureActivity extends BaseActivity {
	private ListView private_lv_feature;
	private RelativeLayout iv_feature_back;
	private ChooseService chooseService;
	private ArrayList<ChooseService> mList;
	/**
	 * Parallel to resultId: result keeps the chosen typeName values and resultId the matching
	 * typeCode values as strings, in the order they were picked.
	 */
	private ArrayList<String> result = new ArrayList<String>();
	private LinearLayout invoicesLoadingBar;
	private ArrayList<String> resultId = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_choosefeature);
		
		
		getContFromNet();
		chooseService = new ChooseService();
		mList = new ArrayList<ChooseService>();
		invoicesLoadingBar = (LinearLayout) findViewById(R.id.invoicesLoadingBar);
		invoicesLoadingBar.setVisibility(View.VISIBLE);
		private_lv_feature = (ListView) findViewById(R.id.private_lv_feature);
		iv_feature_back = (RelativeLayout) findViewById(R.id.iv_feature_back);

		iv_feature_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putStringArrayListExtra("RESULT", result);
				intent.putStringArrayListExtra("RESULTID", resultId);
				setResult(55, intent);
				finish();
			}
		});

		private_lv_feature
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The row index maps straight into provideDictionaryDtos.values, which the
						// adapter also reads. A name already in result is removed from both lists
						// and the unchecked icon is shown. Otherwise it is appended to both lists
						// with the checked icon.
						ImageView iv_image = (ImageView) view
								.findViewById(R.id.iv_image);

						// 已选中的再点一次取消选中
						if (result.contains(chooseService.provideDictionaryDtos.values
								.get(position).typeName)) {
							iv_image.setImageResource(R.drawable.choose);
							result.remove(chooseService.provideDictionaryDtos.values
									.get(position).typeName);
							// typeCode+"" produces the same string form it was added with, so
							// remove(Object) finds the entry.
							resultId.remove(chooseService.provideDictionaryDtos.values
									.get(position).typeCode+"");
						} else {
							iv_image.setImageResource(R.drawable.choosed);
							result.add(chooseService.provideDictionaryDtos.values
									.get(position).typeName);
							resultId.add(chooseService.provideDictionaryDtos.values
									.get(position).typeCode+"");
						}
					}
				});
	}

	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may touch
	 * views; only what == 1 is acted on.
	 */
	private Handler handerHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				invoicesLoadingBar.setVisibility(View.INVISIBLE);
				private_lv_feature.setAdapter(new MyAdapter());
			}
		};
	};
	//需要先返回
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Hands back the picks the same way as the top back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putStringArrayListExtra("RESULT", result);
			intent.putStringArrayListExtra("RESULTID", resultId);
			setResult(55, intent);
			finish();
		}
		// 如果返回值是true 表示将这个事件消费掉,false会将此事件分发给其他组件
		return false;
	}

	private class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Row count is the size of the values list inside the first parsed response.
			return mList.get(0).provideDictionaryDtos.values.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(0).provideDictionaryDtos.values.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			// mList is empty only if nothing has been parsed. In that case the row is a red 30sp
			// error text instead of an item.
			if (mList.size() != 0) {
				// Each call inflates a new row, so convertView is never reused.
				view = View.inflate(getApplicationContext(),
						R.layout.activity_feature_item, null);
				TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
				tv_text.setText(mList.get(0).provideDictionaryDtos.values
						.get(position).typeName);

			} else {
				TextView tv_text = new TextView(getApplicationContext());
				view = tv_text;
				tv_text.setText("网络异常,请稍后重试");
				tv_text.setTextSize(30);
				tv_text.setTextColor(Color.RED);
			}
			return view;
		}
	}

	private void getContFromNet() {
		chooseService = new ChooseService();
		new Thread() {
			public void run() {
				// GET to the findProvideService endpoint with a 5 second read timeout. The whole
				// body is read line by line into one string before parsing.
				String path = UrlConstants.SERVERURL_V2L + "findProvideService";
				URL url;
				try {
					url = new URL(path);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setReadTimeout(5000);
					conn.setRequestMethod("GET");
					if (200 == conn.getResponseCode()) {
						InputStream instream = conn.getInputStream();
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(instream));
						StringBuilder sb = new StringBuilder();
						String line;
						// readLine drops the line breaks, which the JSON parse does not need.
						while ((line = reader.readLine()) != null) {
							sb.append(line);
						}
						Message message = Message.obtain();
						Gson gson = new Gson();
						chooseService = gson.fromJson(sb.toString(),
								ChooseService.class);
						// The parsed object goes both to the chooseService field, used by the
						// click handler, and into mList, used by the adapter, so both read the
						// same data.
						mList.add(chooseService);
						message.what = 1;
						handerHandler.sendMessage(message);
					} else {
						// On a non-200 status, and in the catch below on any exception, both the
						// loading bar and the list are hidden, leaving the screen empty with no
						// message.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								invoicesLoadingBar.setVisibility(View.INVISIBLE);
								private_lv_feature
										.setVisibility(View.INVISIBLE);

							}
						});
					}
				} catch (Exception e) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							invoicesLoadingBar.setVisibility(View.INVISIBLE);
							private_lv_feature.setVisibility(View.INVISIBLE);
						}
					});
				}
			};
		}.start();
	}
}
