/*
 * Shows one city theme. onCreate reads the "theme" extra and passes it to GetNet, which fetches a
 * JSON record on a background thread and then, on the UI thread, fills the header image and texts
 * and binds the room list through Myadapter. The scroll listener set in initAnim fades the top bar
 * and title in as the page scrolls. The parsed record is shared by the list, which draws rows from
 * it, and by the item click handler, which uses the tapped row's sriId to open
 * HouseDetailsActivity.
 */
package com.branovo.housing.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.model.bean.response.HomeLookMoreCityDetail;
import com.branovo.housing.model.webservice.UrlConstants;
import com.branovo.housing.tools.MyToast;
import com.branovo.housing.widget.ActionBarScrollView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class HomeLookMoreCityActivity extends BaseActivity {
	private ImageView iv;
	private TextView tv_mess;
	private ListView lv_city_house;
	private TextView tv_ctitle;
	private TextView tv_title;

	private ActionBarScrollView ab_scrollview;
	private LinearLayout ll_topbar;
	private RelativeLayout collect_baaarr;
	private TextView tv_city_mes;
	// 返回时恢复的topbar透明度
	private int alph = 0;
	/**
	 * Written by the network thread and read on the UI thread; row positions in the list index its
	 * teJiaCityRooms.
	 */
	private HomeLookMoreCityDetail homeLookMoreCityDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homelookmorecity);
		// Stays visible until a successful response is handled, then GetNet hides it.
		collect_baaarr = (RelativeLayout) findViewById(R.id.collect_baaarr);
		findViewById(R.id.rl_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		ll_topbar = (LinearLayout) findViewById(R.id.ll_topbar);
		ab_scrollview = (ActionBarScrollView) findViewById(R.id.ab_scrollview);
		tv_title = (TextView) findViewById(R.id.tv_title);
		// 初始化标题浮动
		initAnim();
		// 获取展示城市
		GetNet(getIntent().getStringExtra("theme"));
		iv = (ImageView) findViewById(R.id.iv);
		tv_ctitle = (TextView) findViewById(R.id.tv_ctitle);
		tv_city_mes = (TextView) findViewById(R.id.tv_city_mes);
		tv_mess = (TextView) findViewById(R.id.tv_mess);
		lv_city_house = (ListView) findViewById(R.id.lv_city_house);
		// Keeps the list from taking focus away from the enclosing scroll view.
		lv_city_house.setFocusable(false);
		// 设置点击事件
		lv_city_house.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Saves the current scroll-driven bar opacity so onResume can put it back after
				// the detail page closes.
				alph = ll_topbar.getBackground().getAlpha();
				// 跳到详情页
				Intent intent = new Intent(context, HouseDetailsActivity.class);
				// The adapter's rows come from this same list, so the tapped position maps
				// straight to a room.
				intent.putExtra("RID",
						homeLookMoreCityDetail.teJiaCityRooms.get(position).sriId);
				intent.putExtra("nights", 1);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Before any item has been tapped alph is 0, matching the transparent bar set in initAnim.
		ll_topbar.getBackground().setAlpha(alph);
	}

	private void initAnim() {
		// 初始化背景
		ll_topbar.getBackground().setAlpha(0);
		tv_title.setTextColor(Color.argb(0, 255, 255, 255));
		// 监听滚动
		ab_scrollview.setOnScrollChangedListener(new ActionBarScrollView.OnScrollChangedListener() {

			@Override
			public void onScrollChanged(ScrollView who, int l, int t, int oldl,
					int oldt) {
				// 滚动处理
				if (t >= 0) {
					// The scroll offset arrives in pixels; the thresholds below are in dp, so it
					// is converted first.
					int currenttp = px2dip(HomeLookMoreCityActivity.this, t);
					// Until 172 dp of scroll the bar and title stay invisible and the title takes
					// no height.
					if (currenttp < 172) {
						ll_topbar.getBackground().setAlpha(0);
						tv_title.setHeight(0);
						tv_title.setTextColor(Color.argb(0, 255, 255, 255));
					} else if (currenttp <= 300) {
						// Opacity rises by 2 per dp, e.g. 222 dp gives (222-172)*2 = 100.
						ll_topbar.getBackground()
								.setAlpha((currenttp - 172) * 2);
						// The title grows as the bar fades in, e.g. 222 dp gives round(42/2.0) =
						// 21 px.
						tv_title.setHeight(Math
								.round((currenttp - 180) / 2.0F));
						tv_title.setTextColor(Color.argb(255, 255, 255, 255));
					} else {
						// Past 300 dp the bar is fully opaque and the title is fixed at 30 dp.
						ll_topbar.getBackground().setAlpha(255);
						tv_title.setHeight(dip2px(HomeLookMoreCityActivity.this, 30));
						tv_title.setTextColor(Color.argb(255, 255, 255, 255));
					}
				}

			}
		});
	}

	/**
	 * 动态设置列表的高度
	 * 
	 * @param listView
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		// No adapter means nothing to measure, so the current height is kept.
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		// Each row is inflated fresh and measured with no size limits to get its natural height.
		for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 计算所有子项的高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Adds the gaps between rows plus 5 px; three 200 px rows with 2 px dividers give 600+4+5
		// = 609.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1))
				+ 5;
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		// Falls back to 1 px if no display metrics are available.
		if (context != null && context.getResources() != null
				&& context.getResources().getDisplayMetrics() != null) {
			final float scale = context.getResources().getDisplayMetrics().density;
			// Adding 0.5 before the cast rounds to the nearest pixel, e.g. 30 dp at density 2
			// gives 60.
			return (int) (dpValue * scale + 0.5f);
		} else {
			return 1;
		}
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest dp, e.g. 345 px at density 1.5 gives 230.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 获取城市主题信息
	 */
	public void GetNet(final String areaCode) {
		// The request runs off the UI thread; every view change is posted back through
		// runOnUiThread.
		new Thread() {

			@Override
			public void run() {
				try {
					StringBuilder sb_questflei = new StringBuilder();
					sb_questflei.append(UrlConstants.SERVERURL_V2L);
					sb_questflei.append("queryTeJiaCityRoom?");
					sb_questflei.append("areaCode=" + areaCode);

					String url2 = sb_questflei.toString();
					// On systems older than Android 5.0 the URL text is re-encoded from UTF-8
					// bytes as ISO-8859-1 before use.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
						// 5.0以下系统
						url2 = new String(url2.getBytes("UTF-8"), "ISO-8859-1");
					} 
					System.out.println(url2);
					URL url = new URL(url2);
					// An empty record is in place before the request, so item clicks do not see a
					// null reference.
					homeLookMoreCityDetail = new HomeLookMoreCityDetail();
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setReadTimeout(10000); // 设置超时的时间
					// Any status other than 200 shows the same toast as an exception.
					if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
						InputStream instream = conn.getInputStream();
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(instream));
						String line;
						StringBuilder sbb = new StringBuilder();
						// Lines are joined without separators, which is fine for JSON.
						while ((line = reader.readLine()) != null) {
							sbb.append(line);
						}

						Gson gson = new Gson();
						// Replaces the empty record with the parsed response.
						homeLookMoreCityDetail = gson.fromJson(sbb.toString(),
								HomeLookMoreCityDetail.class);
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								collect_baaarr.setVisibility(View.INVISIBLE);
								// The server's own messageCode must also be "200"; otherwise the
								// error toast is shown and the views keep their defaults.
								if (homeLookMoreCityDetail.messageCode
										.equals("200")) {
									if (homeLookMoreCityDetail.teJiaCityInfo != null) {
										Picasso.with(HomeLookMoreCityActivity.this)
												.load(homeLookMoreCityDetail.teJiaCityInfo.photo)
												.resize(550, 320).centerCrop()
												.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
												.placeholder(R.drawable.abc_default)
												.error(R.drawable.abc_error)
												.into(iv);
										tv_ctitle
												.setText(homeLookMoreCityDetail.teJiaCityInfo.title);
										tv_title.setText(homeLookMoreCityDetail.teJiaCityInfo.title);
										tv_city_mes
												.setText(homeLookMoreCityDetail.teJiaCityInfo.syn);
										tv_mess.setText(homeLookMoreCityDetail.teJiaCityInfo.info);
									}
									// An empty or absent room list leaves the list without an
									// adapter.
									if (homeLookMoreCityDetail.teJiaCityRooms != null
											&& homeLookMoreCityDetail.teJiaCityRooms
													.size() > 0) {
										lv_city_house
												.setAdapter(new Myadapter(
														homeLookMoreCityDetail.teJiaCityRooms));
										// Must run after setAdapter, since the height is summed
										// from the adapter's rows.
										setListViewHeightBasedOnChildren(lv_city_house);

									}

								} else {
									MyToast.shortToast(context, "网络异常,请稍后重试");
								}

							}
						});

					} else {
						runOnUiThread(new Runnable() {
							public void run() {
								MyToast.shortToast(context, "网络异常,请稍后重试");
							}
						});
					}
				} catch (Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							MyToast.shortToast(context, "网络异常,请稍后重试");
						}
					});

				}
			}
		}.start();

	}

	/**
	 * Builds one row per room, inflating a new view each time without reusing convertView.
	 */
	class Myadapter extends BaseAdapter {
		public ArrayList<HomeLookMoreCityDetail.TeJiaCityRooms> list;

		public Myadapter(
				ArrayList<HomeLookMoreCityDetail.TeJiaCityRooms> list) {
			this.list = list;

		}

		@Override
		public int getCount() {

			// The row count is the size of the list passed in, which GetNet only passes when it is
			// non-empty.
			return list.size();
		}

		@Override
		public Object getItem(int position) {

			// The click handler reads rooms from the shared record, not through getItem, so this
			// value is not used there.
			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// Inflated with no parent, so the row uses its layout's own sizes.
			View view = View.inflate(getApplicationContext(),
					R.layout.home_look_city_item, null);
			ImageView iv_picture = (ImageView) view
					.findViewById(R.id.iv_picture);
			Picasso.with(HomeLookMoreCityActivity.this)
					.load(list.get(position).photoSrc).resize(640, 320).centerCrop()
					.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
					.placeholder(R.drawable.abc_default)
					.error(R.drawable.abc_error).into(iv_picture);
			TextView tv_newp = (TextView) view.findViewById(R.id.tv_newp);
			tv_newp.setText("￥" + list.get(position).nowPrice + "起");

			TextView tv_oldp = (TextView) view.findViewById(R.id.tv_oldp);
			tv_oldp.setText("￥" + list.get(position).oldPrice);
			RelativeLayout rl_old = (RelativeLayout) view
					.findViewById(R.id.rl_old);
			// The old price row shows only when the current price is strictly lower, e.g. 199
			// against 299.
			if (Integer.valueOf(list.get(position).nowPrice) < Integer
					.valueOf(list.get(position).oldPrice)) {
				rl_old.setVisibility(View.VISIBLE);
			} else {
				rl_old.setVisibility(View.INVISIBLE);
			}
			TextView tv_htitle = (TextView) view.findViewById(R.id.tv_htitle);
			tv_htitle.setText(list.get(position).title);
			TextView tv_home_message = (TextView) view
					.findViewById(R.id.tv_home_message);

			// Joins room, hall, toilet and kitchen counts and the suggested number of guests into
			// one line.
			tv_home_message.setText(list.get(position).houseTypeRoom + "室"
					+ list.get(position).houseTypeHall+"厅"+list.get(position).houseTypeToilet
					+"卫"+list.get(position).houseTypeKitchen
					+"厨"+"/宜住"+list.get(position).bestNumber+"人");
			TextView tv_area = (TextView) view
					.findViewById(R.id.tv_area);
			tv_area.setText(list.get(position).cityName+" "+list.get(position).areaName);
			return view;
		}

	}

}
