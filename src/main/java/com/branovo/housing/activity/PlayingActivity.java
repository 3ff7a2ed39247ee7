/*
 * Lists leisure entries fetched from the server under a banner row and shows a count fetched for
 * the stored username. onCreate starts GetNum, registers the click handlers and calls GetNet with
 * empty city and name for an unfiltered list. onResume calls GetNum again, so the count is fetched
 * again whenever the screen returns to the front. The search view opens PlaySearchActivity with
 * request code 1, and its result code 1 with "CI"/"DI" reruns GetNet for that city and name.
 * GetNet parses an AllTicletsBean on a new thread, geet drops entries without qPrice, and
 * MyAdapter shows the rest and opens PlayingDetailsActivity with a row's fields.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.model.bean.response.AllTicletsBean;
import com.branovo.housing.model.bean.response.PleasureInfoDtos;
import com.branovo.housing.model.webservice.UrlConstants;
import com.branovo.housing.tools.MyToast;
import com.branovo.housing.tools.Utils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class PlayingActivity extends BaseActivity {
	private LinearLayout btn_back, ll_gotto_search;
	private ListView lv_lili;
	private RelativeLayout collect_barr, iv_emprty_invoss;
	private RelativeLayout ll_buycar;
	private TextView tv_nummuns;
	/**
	 * Holds at most one parsed response; GetNet replaces it before each request.
	 */
	private ArrayList<AllTicletsBean> mList;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// PlaySearchActivity sets result code 1 on every exit, so coming back from search shows
		// the overlay; GetNet's callbacks hide it again.
		if (requestCode == 1 && resultCode == 1) {
			collect_barr.setVisibility(View.VISIBLE);
			if (data.getStringExtra("DI") != null) {
				// "CI" holds the city text, which Utils.getCityCode turns into the code sent as
				// the citycode parameter.
				GetNet(Utils.getCityCode(data.getStringExtra("CI")),
						data.getStringExtra("DI"));

			}
		}

	}

	// keeps only the entries that have a price
	public ArrayList<PleasureInfoDtos> geet(ArrayList<PleasureInfoDtos> list) {
		// Builds a new list in the original order and leaves the input untouched; for qPrice
		// values "30", null, "25" it returns two entries.
		ArrayList<PleasureInfoDtos> mLi = new ArrayList<PleasureInfoDtos>();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).qPrice != null) {
				mLi.add(list.get(i));
			}
		}
		return mLi;
	}

	public void GetNet(final String code, final String playname) {
		mList = new ArrayList<AllTicletsBean>();
		new Thread() {
			@Override
			public void run() {
				try {
					String path = UrlConstants.SERVERURL_V2L
							+ "findPleasurePicture?citycode=" + code
							+ "&playName=" + playname;
					// Android releases below 5 get the URL re-encoded
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
						// Rebuilds the path from its UTF-8 bytes read as ISO-8859-1, so non-ASCII
						// characters such as a search name become several one-byte characters
						// before the URL is built.
						path = new String(path.getBytes("UTF-8"), "ISO-8859-1");
					}
					URL url = new URL(path);
					final AllTicletsBean itemInfo = new AllTicletsBean();
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setReadTimeout(8000);
					// A non-200 status only hides the overlay and shows the retry toast; the list
					// keeps whatever adapter it had.
					if (200 == conn.getResponseCode()) {
						InputStream instream = conn.getInputStream();
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(instream));
						StringBuilder sbb = new StringBuilder();
						String linee;
						while ((linee = reader.readLine()) != null) {
							sbb.append(linee);
						}
						Gson gson = new Gson();
						AllTicletsBean jsonInfo = gson.fromJson(
								sbb.toString(), AllTicletsBean.class);
						mList.add(jsonInfo);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								collect_barr.setVisibility(View.INVISIBLE);
								// A null pleasureInfoDtos shows the empty-state view; a non-null
								// but empty list reaches the adapter and shows only the banner
								// row.
								if (mList.get(0).pleasureInfoDtos == null) {
									iv_emprty_invoss.setVisibility(View.VISIBLE);
								} else {
									iv_emprty_invoss.setVisibility(View.INVISIBLE);
									lv_lili.setVisibility(View.VISIBLE);
									// geet filters before the adapter is built, so entries without
									// qPrice never appear as rows.
									lv_lili.setAdapter(new MyAdapter(
											geet(mList.get(0).pleasureInfoDtos)));
								}
							}
						});
					} else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								collect_barr.setVisibility(View.INVISIBLE);
								MyToast.shortToast(context, "网络异常,请稍后重试");
							}
						});
					}
				} catch (Exception e) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							collect_barr.setVisibility(View.INVISIBLE);
							MyToast.shortToast(context, "网络异常,请稍后重试");
						}
					});
				}
			}
		}.start();
	}

	/**
	 * Fetches the count for the given username; nu is a field of the thread so the UI runnable can
	 * read the parsed value. On a non-200 status or an exception, the posted runnables do nothing,
	 * so the previous text stays.
	 */
	public void GetNum(final String code) {
		new Thread() {
			private Nu nu;

			@Override
			public void run() {
				try {
					String path = UrlConstants.SERVERURL_V2L
							+ "findNum?username=" + code;
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
						path = new String(path.getBytes("UTF-8"), "ISO-8859-1");
					}
					URL url = new URL(path);
					nu = new Nu();
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setReadTimeout(8000);
					if (200 == conn.getResponseCode()) {
						InputStream instream = conn.getInputStream();
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(instream));
						StringBuilder sbb = new StringBuilder();
						String linee;
						while ((linee = reader.readLine()) != null) {
							sbb.append(linee);
						}
						Gson gson = new Gson();
						nu = gson.fromJson(
								sbb.toString(), Nu.class);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								tv_nummuns.setText(nu.connt);
							}
						});
					} else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
							}
						});
					}
				} catch (Exception e) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
						}
					});
				}
			}
		}.start();
	}

	/**
	 * Gson target for the findNum response; its only field, connt, is the text GetNum shows in
	 * tv_nummuns.
	 */
	class Nu {
		public String connt;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs each time the screen comes back to the front, such as after the cart or login
		// screen; on first launch both onCreate and onResume call it, so two requests go out.
		GetNum(BaseApplication.sp.getString("username", ""));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_playing);

		iv_emprty_invoss = (RelativeLayout) findViewById(R.id.iv_emprty_invoss);
		iv_emprty_invoss.setVisibility(View.INVISIBLE);
		tv_nummuns = (TextView) findViewById(R.id.tv_nummuns);
		GetNum(BaseApplication.sp.getString("username", ""));

		ll_buycar = (RelativeLayout) findViewById(R.id.llla_buycar);
		ll_buycar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The empty default means a missing "username" counts as not logged in, which
				// leads to LoginActivity instead of ShopCarActivity.
				if (BaseApplication.sp.getString("username", "").equals("")) {
					MyToast.shortToast(context, "您还未登录，请先登录");
					Intent intent = new Intent(getApplicationContext(),
							LoginActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(PlayingActivity.this,
							ShopCarActivity.class);
					startActivity(intent);
				}
			}
		});

		// Called before collect_barr and lv_lili are bound; this works because the thread's UI
		// updates are posted to the main thread and run only after onCreate returns.
		GetNet("", "");
		collect_barr = (RelativeLayout) findViewById(R.id.collect_baarr);
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ll_gotto_search = (LinearLayout) findViewById(R.id.ll_gotto_search);
		ll_gotto_search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PlayingActivity.this,
						PlaySearchActivity.class);
				// Request code 1 is what onActivityResult matches, together with result code 1, to
				// rerun the search.
				startActivityForResult(intent, 1);
			}
		});

		lv_lili = (ListView) findViewById(R.id.lv_lili);
	}

	/**
	 * Maps grade "0", "1" and "2" to the suffixes "[5A级]", "[4A级]" and "[3A级]", and any other
	 * number to "". The text must be numeric, because parseInt throws on other input; callers only
	 * rule out empty strings. For example, "1" gives "[4A级]".
	 */
	public String getT(String s) {
		String ss = "";
		int i = Integer.parseInt(s);
		switch (i) {
		case 0:
			ss = "[5A级]";
			break;
		case 1:
			ss = "[4A级]";
			break;
		case 2:
			ss = "[3A级]";
			break;
		default:
			break;
		}
		return ss;
	}

	class MyAdapter extends BaseAdapter {
		ArrayList<PleasureInfoDtos> list;

		public MyAdapter(ArrayList<PleasureInfoDtos> list) {
			this.list = list;
		}

		// one extra row for the banner at the top
		@Override
		public int getCount() {
			// Row 0 is the banner, so row n shows list entry n-1; three entries give four rows,
			// and row 3 shows list.get(2).
			return list.size() + 1;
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
			if (position == 0) {
				view = View.inflate(context, R.layout.play_bonner, null);
			} else {

				view = View.inflate(context, R.layout.play_conner, null);

				// The listener copies the row's entry into extras for PlayingDetailsActivity;
				// position is final, so it reads its own row.
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(PlayingActivity.this,
								PlayingDetailsActivity.class);
						// The title follows the same rule as the row heading: the grade suffix is
						// added only when scenicGrade is non-empty.
						if (TextUtils.isEmpty(list.get(position - 1).scenicGrade)) {
							intent.putExtra("title",
									list.get(position - 1).pleasureTitle);
						} else {
							intent.putExtra("title",
									list.get(position - 1).pleasureTitle
											+ getT(list.get(position - 1).scenicGrade));
						}
						intent.putExtra("time",
								list.get(position - 1).businessHours);
						intent.putExtra("address",
								list.get(position - 1).pleasureAddress);
						intent.putExtra("reason",
								list.get(position - 1).description);
						intent.putExtra("spiId", list.get(position - 1).spiId);
						intent.putExtra("coco", list.get(position - 1).areaCode);
						intent.putExtra("dealPrice",
								list.get(position - 1).dealPrice);
						intent.putStringArrayListExtra("pictureUrls",
								list.get(position - 1).pictureUrls);
						startActivity(intent);
					}
				});

				ImageView iv_iam = (ImageView) view.findViewById(R.id.iv_iam);
				// Picasso resizes the image to 120x120 with centre crop and skips both reading and
				// writing its memory cache; abc_default is shown while loading and on error.
				Picasso.with(context)
						.load(list.get(position - 1).pictureUrl)
						.resize(120, 120).centerCrop()
						.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
						.placeholder(R.drawable.abc_default)
						.error(R.drawable.abc_default).into(iv_iam);

				TextView tv_td = (TextView) view.findViewById(R.id.tv_td);
				if (TextUtils.isEmpty(list.get(position - 1).scenicGrade)) {
					tv_td.setText(list.get(position - 1).pleasureTitle);
				} else {
					tv_td.setText(list.get(position - 1).pleasureTitle
							+ getT(list.get(position - 1).scenicGrade));
				}
				TextView tv_nodee = (TextView) view.findViewById(R.id.tv_nodee);
				tv_nodee.setText(list.get(position - 1).pleasureAddress);
				TextView tv_istit = (TextView) view.findViewById(R.id.tv_istit);
				// dealPrice fills the advance-booking day count in this label, the same field
				// passed as the "dealPrice" extra.
				tv_istit.setText("提前" + list.get(position - 1).dealPrice + "天预定");
				TextView tv_qprice = (TextView) view
						.findViewById(R.id.tv_qprice);
				// qPrice is shown plainly, and newPrice is struck through below it.
				tv_qprice.setText("￥" + list.get(position - 1).qPrice);
				TextView tv_newprice = (TextView) view
						.findViewById(R.id.tv_newprice);
				tv_newprice.setText("￥" + list.get(position - 1).newPrice);
				tv_newprice.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);

			}
			return view;
		}
	}
}
