/*
 * Fetches the price entries for one item, chosen by the "spiId" and "sppId" intent extras, and
 * shows them in a list from which one can be picked and returned to the caller with result code 3.
 * onCreate binds the views and then calls GetNet. GetNet performs the HTTP GET on a new thread,
 * parses the JSON with Gson into a PlayDetailsBean, and stores it as the single element of mList.
 * It then posts the view updates back with runOnUiThread. The loading overlay rel_collect_baadr is
 * hidden on success, on a non-200 status and on any exception. MyAdapter picks one of two row
 * layouts from each entry's status.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.model.bean.response.PlayDetailsBean;
import com.branovo.housing.model.bean.response.PleasurePriceDtos;
import com.branovo.housing.model.webservice.UrlConstants;
import com.branovo.housing.tools.MyToast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class PlayAddMoreActivity extends BaseActivity {
	private RelativeLayout rel_collect_baadr;
	private ListView lv_add_more;
	/**
	 * Holds at most one parsed response; GetNet replaces the list before each request, so get(0)
	 * on the UI thread reads that request's result.
	 */
	ArrayList<PlayDetailsBean> mList = new ArrayList<PlayDetailsBean>();

	public void GetNet(final String code, final String code2) {
		mList = new ArrayList<PlayDetailsBean>();
		new Thread() {
			@Override
			public void run() {
				try {
					String path = UrlConstants.SERVERURL_V2L
							+ "queryPleasureInfo?spiId=" + code + "&sppId="
							+ code2;
					// Android releases below 5 get the URL re-encoded
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
						// Reads the path's UTF-8 bytes back as ISO-8859-1, so each non-ASCII
						// character becomes several one-byte characters before the URL is built;
						// an all-ASCII path is unchanged.
						path = new String(path.getBytes("UTF-8"), "ISO-8859-1");
					}
					URL url = new URL(path);
					final PlayDetailsBean itemInfo = new PlayDetailsBean();
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					// Only the read timeout is set; connecting uses the connection's default
					// timeout.
					conn.setReadTimeout(8000);
					// Any status other than 200 takes the else branch, which hides the overlay and
					// shows the retry toast without setting an adapter.
					if (200 == conn.getResponseCode()) {
						InputStream instream = conn.getInputStream();
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(instream));
						StringBuilder sbb = new StringBuilder();
						String linee;
						// readLine drops line breaks, so the body reaches Gson as one joined
						// string, which JSON tolerates between tokens.
						while ((linee = reader.readLine()) != null) {
							sbb.append(linee);
						}
						Gson gson = new Gson();
						// Gson returns null for an empty body, so the list can hold a null
						// element, which the check on the UI thread handles.
						PlayDetailsBean jsonInfo = gson.fromJson(
								sbb.toString(), PlayDetailsBean.class);
						mList.add(jsonInfo);
						// Views may only be changed on the main thread, so the result is handed
						// over through runOnUiThread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								rel_collect_baadr.setVisibility(View.INVISIBLE);
								// A null element means the body was empty: the toast is shown and
								// the list hidden instead of setting an adapter.
								if (mList.get(0) == null) {
									MyToast.shortToast(
											PlayAddMoreActivity.this,
											"网络异常,请稍后重试");
									lv_add_more.setVisibility(View.INVISIBLE);
								} else {
									lv_add_more
											.setAdapter(new MyAdapter(
													mList.get(0).pleasurePriceDtos));
								}
							}
						});
					} else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								rel_collect_baadr.setVisibility(View.INVISIBLE);
								MyToast.shortToast(PlayAddMoreActivity.this,
										"网络异常,请稍后重试");
							}
						});
					}
				} catch (Exception e) {
					// Any exception lands here, including a malformed URL, an I/O error or bad
					// JSON, and gets a different toast text from the non-200 case.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							rel_collect_baadr.setVisibility(View.INVISIBLE);
							MyToast.shortToast(PlayAddMoreActivity.this,
									"暂无信息...");
						}
					});
				}
			}
		}.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_add_more);

		LinearLayout rel_maasdaain = (LinearLayout) findViewById(R.id.rel_maasdaain);
		rel_maasdaain.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The views must be bound before GetNet runs, because its UI callbacks dereference them.
		rel_collect_baadr = (RelativeLayout) findViewById(R.id.rel_collect_baadr);
		lv_add_more = (ListView) findViewById(R.id.lv_add_more);
		// A missing extra is null, and string concatenation turns it into the text "null" in the
		// query.
		GetNet(getIntent().getStringExtra("spiId"),
				getIntent().getStringExtra("sppId"));
	}

	/**
	 * Adapter over the response's price entries; getItem and getItemId return fixed placeholders,
	 * and getView inflates a new row each time, ignoring convertView.
	 */
	class MyAdapter extends BaseAdapter {
		ArrayList<PleasurePriceDtos> list;

		public MyAdapter(ArrayList<PleasurePriceDtos> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view;
			// status "1" rows can be ordered, others are shown only
			if (list.get(position).status.equals("1")) {
				view = View.inflate(context, R.layout.item_add_more, null);
				TextView tv_name1 = (TextView) view.findViewById(R.id.tv_name1);
				tv_name1.setText(list.get(position).productName);
				TextView tv_orgin_pric1 = (TextView) view
						.findViewById(R.id.tv_orgin_pric1);
				// The market value is shown struck through as the old price; only this layout
				// appends a trailing space.
				tv_orgin_pric1.setText("￥" + list.get(position).marketValue
						+ " ");
				tv_orgin_pric1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				TextView tv_new_price1 = (TextView) view
						.findViewById(R.id.tv_new_price1);
				tv_new_price1.setText("￥" + list.get(position).price);
				TextView tv_itiasdt = (TextView) view
						.findViewById(R.id.tv_itiasdt);
				// scheduledTime is inserted between the two fixed text parts of the
				// advance-booking label.
				tv_itiasdt.setText("提前" + list.get(position).scheduledTime + "天预定");
				ImageView iv_order1 = (ImageView) view
						.findViewById(R.id.iv_order1);
				iv_order1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						// position is final, so the listener reads the row it was made for; the
						// caller gets name, price and sppId with result code 3.
						intent.putExtra("addname", list.get(position).productName);
						intent.putExtra("addprice", list.get(position).price);
						intent.putExtra("addsppId", list.get(position).sppId);
						PlayAddMoreActivity.this.setResult(3, intent);
						PlayAddMoreActivity.this.finish();
					}
				});
			} else {
				// Rows with any other status use the second layout, which has no order button, so
				// they cannot return a result.
				view = View.inflate(context, R.layout.item_add_more2, null);
				TextView tv_name2 = (TextView) view.findViewById(R.id.tv_name2);
				tv_name2.setText(list.get(position).productName);
				TextView tv_orgin_pric2 = (TextView) view
						.findViewById(R.id.tv_orgin_pric2);
				tv_orgin_pric2.setText("￥" + list.get(position).marketValue);
				tv_orgin_pric2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				TextView tv_new_price2 = (TextView) view
						.findViewById(R.id.tv_new_price2);
				tv_new_price2.setText("￥" + list.get(position).price);
				TextView tv_ityjit = (TextView) view
						.findViewById(R.id.tv_ityjit);
				tv_ityjit.setText("提前" + list.get(position).scheduledTime + "天预定");
			}
			return view;
		}
	}
}
