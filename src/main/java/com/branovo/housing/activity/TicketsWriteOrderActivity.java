/*
 * Runs a ticket order form: builds the first order row from the launching intent, fetches the
 * user's count and today's price on worker threads, and posts results back to the UI thread. The
 * first successful price reply also supplies the carousel image URLs, which the handler turns into
 * pager pages and dots that a timer advances every three seconds. Picking a date or changing a
 * quantity updates the shared order list; extra tickets come back from TicketsAddMoreActivity and
 * are appended as new rows. The two checkout buttons require a saved username, a known price for
 * the first row and a date on every row before forwarding the list.
 */
package com.branovo.housing.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.gson.Gson;
import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.model.bean.response.OrderMsg;
import com.branovo.housing.model.webservice.UrlConstants;
import com.branovo.housing.tools.MyToast;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 用于门票填写订单
 */
public class TicketsWriteOrderActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {
	private LinearLayout btn_back;

	/**
	 * Opens the cart when a username is saved, otherwise sends the user to the login screen.
	 */
	private RelativeLayout ll_buyccaasdr;
	/**
	 * Checkout button leading to TicketsWriteOrder2Activity; GetPrice toggles its clickability
	 * from the stock status of later price replies.
	 */
	private TextView now_sshop;
	/**
	 * Checkout button leading to TicketsWriteOrder3Activity; GetPrice toggles it together with
	 * now_sshop.
	 */
	private TextView tv_aadddd;
	// 名称
	private TextView tv_nnamea;
	// 价格
	private TextView tv_qqqwprice;
	// 订单内容列表
	private ArrayList<OrderMsg> list = new ArrayList<OrderMsg>();
	/**
	 * Holds the rows inflated by addChild, appended in the same order as their entries in list
	 * from index 1 on.
	 */
	private LinearLayout lll_add_ticket;

	// 数量（findNum 接口返回）
	private TextView tv_nsssudmmuns;

	// 增减
	private EditText et_ticket_numm;
	private ImageView iv_tick_reduceee;
	private ImageView iv_tick_adddd;

	/**
	 * Row that opens the date picker for the first order entry.
	 */
	private RelativeLayout rl_choo_play_timee;
	// 选择的日期
	private TextView tv_dddtime;
	// 增加门票
	private RelativeLayout rll_play_buy_more;

	/**
	 * Shared by the main row's and every added row's date callbacks; each accepted pick overwrites
	 * it.
	 */
	private Date startTime = null;
	private Date endTime = null;

	// 广告轮播!!!
	private ArrayList<ImageView> imList;
	/**
	 * Fragment tag used for every date picker this activity shows.
	 */
	public static final String DATEPICKER_TAG = "datepicker";
	/**
	 * Replaced by a new dialog on each picker click, whether from the main row or an added row.
	 */
	private DatePickerDialog datePickerDialog;
	/**
	 * Fallback carousel pages used when the first price reply carries no image URLs: four copies
	 * of the default drawable.
	 */
	private int[] imagesid = new int[] { R.drawable.abc_default,
			R.drawable.abc_default, R.drawable.abc_default,
			R.drawable.abc_default };
	// 成员对象
	private ViewPager viewPagverr;// 展示页面数据的对象
	/**
	 * Receives one dot per carousel page when message 3 is handled.
	 */
	private LinearLayout viewGrocupp;// 包裹小圆点的容器
	/**
	 * Created on the activity's thread, so its messages run on the main thread; the timer sends
	 * what 0 and the first GetPrice reply sends what 3.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Sent by the TimerTask every three seconds; because the adapter count is
			// Integer.MAX_VALUE, adding one never runs off the end.
			case 0:
				// 实现图片的自动轮播
				viewPagverr.setCurrentItem(viewPagverr.getCurrentItem() + 1);
				break;
			// Sent once, after the first price reply has stored imStringList.
			case 3:
				if (imStringList != null && imStringList.size() > 0) {
					imList = tran(imStringList);
					// Small lists are padded with fresh ImageViews so neighbouring pager positions
					// map to different view objects: one URL gives 1 + 3 = 4 views of that image,
					// two URLs give 2 + 2 = 4, three give 3 + 3 = 6; four or more stay as loaded.
					if(imList.size() <= 3){
						if (imList.size() == 1) {
							for(int i =0; i< 3;i++){
								ImageView iv = new ImageView(context);
								iv.setScaleType(ImageView.ScaleType.FIT_XY);
								Picasso.with(TicketsWriteOrderActivity.this)
										.load(imStringList.get(0))
										.resize(640, 320).centerCrop()
										.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
										.placeholder(R.drawable.abc_default)
										.error(R.drawable.abc_default).into(iv);
								imList.add(iv);
							}
						} else if (imList.size() == 2) {
							for(int i =0; i< 2;i++){
								ImageView iv = new ImageView(context);
								iv.setScaleType(ImageView.ScaleType.FIT_XY);
								Picasso.with(TicketsWriteOrderActivity.this)
										.load(imStringList.get(i))
										.resize(640, 320).centerCrop()
										.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
										.placeholder(R.drawable.abc_default)
										.error(R.drawable.abc_default).into(iv);
								imList.add(iv);
							}
						} else {
							for(int i =0; i< 3;i++){
								ImageView iv = new ImageView(context);
								iv.setScaleType(ImageView.ScaleType.FIT_XY);
								Picasso.with(TicketsWriteOrderActivity.this)
										.load(imStringList.get(i))
										.resize(640, 320).centerCrop()
										.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
										.placeholder(R.drawable.abc_default)
										.error(R.drawable.abc_default).into(iv);
								imList.add(iv);
							}
						}
					}
				} else {
					// No URLs (null or empty list) falls back to the four drawables in imagesid.
					imList = new ArrayList<ImageView>();
					for (int i = 0; i < imagesid.length; i++) {
						ImageView imageView = new ImageView(
								TicketsWriteOrderActivity.this);
						imageView.setImageResource(imagesid[i]);
						imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
						// 把图片添加到集合容器中
						imList.add(imageView);
					}
				}
				// 取出之前的小圆点的内容，清空
				tipsList.removeAll(tipsList);
				// One dot per entry in imList, padded copies included, so a single URL still shows
				// four dots; the first starts selected to match the start position below.
				for (int i = 0; i < imList.size(); i++) {
					ImageView imgv = new ImageView(
							TicketsWriteOrderActivity.this);
					imgv.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
					tipsList.add(imgv);

					if (i == 0) {
						tipsList.get(i).setBackgroundResource(
								R.drawable.point_sed);
					} else {
						tipsList.get(i).setBackgroundResource(
								R.drawable.point_nosed);
					}
					// 容器布局参数对象
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							new ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.WRAP_CONTENT,
									ViewGroup.LayoutParams.WRAP_CONTENT));
					// 设置小圆点组件之间的距离
					lp.leftMargin = 10;
					lp.rightMargin = 10;
					viewGrocupp.addView(imgv, lp);
				}
				// 创建一个广告适配器对象
				MyAdapter myAdapter = new MyAdapter();
				// 绑定适配器
				viewPagverr.setAdapter(myAdapter);
				// From here on onPageSelected keeps the selected dot in step with the page.
				viewPagverr.setOnPageChangeListener(TicketsWriteOrderActivity.this);

				// Starts far from position 0 so the user can also swipe backwards, and the value
				// is a multiple of the size, so it shows view 0: with 4 views the pager starts at
				// 400 and 400 % 4 = 0.
				viewPagverr.setCurrentItem(imList.size() * 100);
				break;
			}
		};
	};
	/**
	 * Dots parallel to imList by index; setImageBackground relies on that order.
	 */
	private ArrayList<ImageView> tipsList = new ArrayList<ImageView>();
	/**
	 * True until the first successful findPrice reply; that reply feeds the carousel and skips the
	 * stock check, and every later reply checks status instead.
	 */
	private boolean isFirst;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_ticketswriteorder);

		// Must be set before the first GetPrice call below starts its thread.
		isFirst = true;
		// Row 0 of list is always this main ticket; its price stays empty until findPrice answers,
		// its quantity defaults to the minimum extra and its date stays empty so checkout is
		// refused until one is picked. goodsName must be present, since replace is called on it.
		OrderMsg orderMsg1 = new OrderMsg();
		orderMsg1.travellerCredentials = getIntent().getStringExtra(
				"travellerCredentials");
		orderMsg1.travellerCredentialsType = getIntent().getStringExtra(
				"travellerCredentialsType");
		orderMsg1.travellerEmail = getIntent().getStringExtra("travellerEmail");
		orderMsg1.travellerEnName = getIntent()
				.getStringExtra("travellerEnName");
		orderMsg1.travellerMobile = getIntent().getStringExtra(
				"travellerMobile");
		orderMsg1.travellerName = getIntent().getStringExtra("travellerName");
		orderMsg1.sppIdString = getIntent().getStringExtra("goodsId");
		orderMsg1.nameString = getIntent().getStringExtra("goodsName").replace(
				" ", "");
		orderMsg1.priceString = "";
		orderMsg1.numString = getIntent().getStringExtra("minimum");
		orderMsg1.timeString = "";
		list.add(orderMsg1);
		// 数量
		tv_nsssudmmuns = (TextView) findViewById(R.id.tv_nsssudmmuns);
		// Passes an empty string when nobody is logged in; the same request runs again from
		// onResume.
		GetNum(BaseApplication.sp.getString("username", ""));
		// 自定义轮播图的资源
		viewPagverr = (ViewPager) findViewById(R.id.viewPagverr);
		// 下面圆点对应的布局
		viewGrocupp = (LinearLayout) findViewById(R.id.viewGrocupp);
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TicketsWriteOrderActivity.this.finish();
			}
		});
		ll_buyccaasdr = (RelativeLayout) findViewById(R.id.ll_buyccaasdr);
		ll_buyccaasdr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A non-empty saved username is the only login check used by these buttons.
				if (BaseApplication.sp.getString("username", "").equals("")) {
					MyToast.shortToast(TicketsWriteOrderActivity.context, "您还未登录，请先登录");
					Intent intent = new Intent(
							TicketsWriteOrderActivity.this.getApplicationContext(),
							LoginActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(
							TicketsWriteOrderActivity.this, ShopCarActivity.class);
					startActivity(intent);
				}

			}
		});
		now_sshop = (TextView) findViewById(R.id.now_sshop);
		now_sshop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (BaseApplication.sp.getString("username", "").equals("")) {
					MyToast.shortToast(TicketsWriteOrderActivity.context, "您还未登录，请先登录");
					Intent intent = new Intent(
							TicketsWriteOrderActivity.this.getApplicationContext(),
							LoginActivity.class);
					startActivity(intent);
				} else {
					// An empty price on row 0 means no findPrice reply has succeeded yet, so the
					// network error toast is shown instead.
					if (!TextUtils.isEmpty(list.get(0).priceString)) {
						// Any row without a date aborts with a toast; the next screen is started
						// only when the loop reaches the last index, so every row has been checked
						// first.
						for (int i = 0; i < list.size(); i++) {
							if (TextUtils.isEmpty(list.get(i).timeString)) {
								MyToast.shortToast(TicketsWriteOrderActivity.context, "请补充订单信息");
								return;
							} else {
								if (i == list.size() - 1) {
									Intent intent2 = new Intent(
											TicketsWriteOrderActivity.this,
											TicketsWriteOrder2Activity.class);
									intent2.putExtra("orderMsgList",
											(Serializable) list.toArray());
									intent2.putExtra("cityString",
											getIntent().getStringExtra(
													"cityString"));
									// Only this checkout path forwards the openTimesDto list.
									intent2.putStringArrayListExtra("openTimesDto", getIntent().getStringArrayListExtra("openTimesDto"));
									startActivity(intent2);
								}
							}
						}
					} else {
						MyToast.shortToast(
								TicketsWriteOrderActivity.this.getApplicationContext(),
								"网络异常,请稍候重试");
					}
				}
			}
		});
		tv_aadddd = (TextView) findViewById(R.id.tv_aadddd);
		tv_aadddd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (BaseApplication.sp.getString("username", "").equals("")) {
					MyToast.shortToast(TicketsWriteOrderActivity.context, "您还未登录，请先登录");
					Intent intent = new Intent(
							TicketsWriteOrderActivity.this.getApplicationContext(),
							LoginActivity.class);
					startActivity(intent);
				} else {
					// Same checks as the other checkout button; it differs only in the target
					// activity and in not forwarding openTimesDto.
					if (!TextUtils.isEmpty(list.get(0).priceString)) {
						for (int i = 0; i < list.size(); i++) {
							if (TextUtils.isEmpty(list.get(i).timeString)) {
								MyToast.shortToast(TicketsWriteOrderActivity.context, "请补充订单信息");
								return;
							} else {
								if (i == list.size() - 1) {
									Intent intent3 = new Intent(
											TicketsWriteOrderActivity.this,
											TicketsWriteOrder3Activity.class);
									intent3.putExtra("orderMsgList",
											(Serializable) list.toArray());
									intent3.putExtra("cityString",
											getIntent().getStringExtra(
													"cityString"));
									startActivity(intent3);
								}
							}
						}
					} else {
						MyToast.shortToast(
								TicketsWriteOrderActivity.this.getApplicationContext(),
								"网络异常,请稍候重试");
					}					
				}
			}
		});

		tv_nnamea = (TextView) findViewById(R.id.tv_nnamea);
		tv_nnamea.setText(getIntent().getStringExtra("goodsName"));
		// The GetPrice call below uses today's date and is the first call, so its reply is the one
		// that builds the carousel.
		tv_qqqwprice = (TextView) findViewById(R.id.tv_qqqwprice);
		// 门票
		GetPrice(getIntent().getStringExtra("goodsId"),
				new SimpleDateFormat("yyyy-MM-dd").format(new Date()));

		lll_add_ticket = (LinearLayout) findViewById(R.id.lll_add_ticket);
		rll_play_buy_more = (RelativeLayout) findViewById(R.id.rll_play_buy_more);
		// 门票跳转
		rll_play_buy_more.setVisibility(View.INVISIBLE);
		// Request code 31 is matched, together with result code 31, in onActivityResult.
		rll_play_buy_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TicketsWriteOrderActivity.this,
						TicketsAddMoreActivity.class);
				intent.putExtra("tsiId", getIntent().getStringExtra("tsiId"));
				startActivityForResult(intent, 31);
			}
		});

		// 增减
		et_ticket_numm = (EditText) findViewById(R.id.et_ticket_numm);
		// An empty field counts as the minimum, so the hint shows that value.
		et_ticket_numm.setHint(getIntent().getStringExtra("minimum"));
		et_ticket_numm.setInputType(InputType.TYPE_CLASS_NUMBER);
		// At most three digits, so parseInt in the listeners below stays far inside int range.
		et_ticket_numm.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				3) });

		iv_tick_reduceee = (ImageView) findViewById(R.id.iv_tick_reduceee);
		iv_tick_adddd = (ImageView) findViewById(R.id.iv_tick_adddd);

		et_ticket_numm.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				if ("".equals(arg0.toString())) {
					list.get(0).numString = getIntent().getStringExtra(
							"minimum");
					et_ticket_numm.setHint(getIntent().getStringExtra(
							"minimum"));
					iv_tick_reduceee.setBackgroundResource(R.drawable.bt_reduce);
				} else if (et_ticket_numm.getText().toString().trim()
						.substring(0, 1).equals("0")) {
					et_ticket_numm.setText(getIntent().getStringExtra(
							"minimum"));
					MyToast.shortToast(TicketsWriteOrderActivity.context, "购买数量最少为"
							+ getIntent().getStringExtra("minimum") + ",请重新输入");
					list.get(0).numString = getIntent().getStringExtra(
							"minimum");
					iv_tick_reduceee
							.setBackgroundResource(R.drawable.bt_reduce);
				} else if (Integer.parseInt(arg0.toString()) < Integer
						.parseInt(getIntent().getStringExtra("minimum"))) {
					
					// 判断购买数量的最少最多
					
					et_ticket_numm.setHint(getIntent().getStringExtra(
							"minimum"));
					MyToast.shortToast(TicketsWriteOrderActivity.context, "购买数量最少为"
							+ getIntent().getStringExtra("minimum") + ",请重新输入");
					list.get(0).numString = getIntent().getStringExtra(
							"minimum");
				} else if (Integer.parseInt(arg0.toString()) > Integer
						.parseInt(getIntent().getStringExtra("maximum"))) {
					// 限制最大数量
					et_ticket_numm.setText(""
							+ getIntent().getStringExtra("maximum"));
					MyToast.shortToast(TicketsWriteOrderActivity.context, "购买数量最多为"
							+ getIntent().getStringExtra("maximum") + ",请重新输入");
					list.get(0).numString = getIntent().getStringExtra(
							"maximum");
				} else {
					list.get(0).numString = et_ticket_numm.getText().toString()
							.trim();

					if (et_ticket_numm.getText().toString().trim()
							.equals(getIntent().getStringExtra("minimum"))) {
						iv_tick_reduceee
								.setBackgroundResource(R.drawable.bt_reduce);
					} else {
						iv_tick_reduceee
								.setBackgroundResource(R.drawable.bt_reduce2);
					}
				}

			}
		});

		// Refuses at the empty field or at the minimum. Otherwise decrements; setText re-runs
		// afterTextChanged, which may correct the value: with minimum 2 and a typed "1", the
		// button yields "0", which the leading-zero branch resets to "2".
		iv_tick_reduceee.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (et_ticket_numm.getText().toString().trim().equals("")) {
					MyToast.shortToast(TicketsWriteOrderActivity.context, "门票数量最少为"
							+ getIntent().getStringExtra("minimum"));
				} else if (et_ticket_numm.getText().toString().trim()
						.equals(getIntent().getStringExtra("minimum"))) {
					MyToast.shortToast(TicketsWriteOrderActivity.context, "门票数量最少为"
							+ getIntent().getStringExtra("minimum"));
				} else {
					et_ticket_numm.setText((Integer.parseInt(et_ticket_numm
							.getText().toString().trim()) - 1)
							+ "");
					if (TextUtils.isEmpty(et_ticket_numm.getText().toString()
							.trim())) {
						list.get(0).numString = getIntent().getStringExtra(
								"minimum");
					} else {
						list.get(0).numString = et_ticket_numm.getText()
								.toString().trim();
					}

					if (et_ticket_numm.getText().toString().trim()
							.equals(getIntent().getStringExtra("minimum"))) {
						iv_tick_reduceee
								.setBackgroundResource(R.drawable.bt_reduce);
					}
				}
			}
		});
		// An empty field stands for the minimum, so the first press gives minimum + 1; reaching
		// the maximum is detected by string equality, which works because afterTextChanged never
		// leaves a value above it.
		iv_tick_adddd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (et_ticket_numm.getText().toString().trim().equals("")) {
					et_ticket_numm.setText((Integer.parseInt(getIntent()
							.getStringExtra("minimum")) + 1) + "");
					list.get(0).numString = et_ticket_numm.getText().toString()
							.trim();
				} else if (getIntent().getStringExtra("maximum").equals(
						et_ticket_numm.getText().toString().trim())) {
					MyToast.shortToast(TicketsWriteOrderActivity.context, "人数最多为"
							+ getIntent().getStringExtra("maximum"));
				} else {
					et_ticket_numm.setText((Integer.parseInt(et_ticket_numm
							.getText().toString().trim()) + 1)
							+ "");
					list.get(0).numString = et_ticket_numm.getText().toString()
							.trim();
				}
				iv_tick_reduceee.setBackgroundResource(R.drawable.bt_reduce2);

			}
		});

		rl_choo_play_timee = (RelativeLayout) findViewById(R.id.rl_choo_play_timee);

		tv_dddtime = (TextView) findViewById(R.id.tv_dddtime);
		// 选择时间
		rl_choo_play_timee.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View view) {

				// The picker opens on today and offers the current year plus the next two.
				final Calendar calendar = Calendar.getInstance();
				int yearNow = calendar.get(Calendar.YEAR);
				int monthNowH = calendar.get(Calendar.MONTH) + 1;
				int dayK = calendar.get(Calendar.DAY_OF_MONTH);

				datePickerDialog = DatePickerDialog.newInstance(
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(
									DatePickerDialog datePickerDialog,
									int year, int month, int day) {
								SimpleDateFormat sf = new SimpleDateFormat(
										"yyyy-MM-dd");

								// The picker month is zero-based like Calendar.MONTH, matching the
								// deprecated Date constructor, which takes the year minus 1900.
								startTime = new Date(year - 1900, month, day);
								Calendar calendara = Calendar.getInstance();

								// 年份大或者年份一样月份大或者年份一样月份一样 天大
								if ((startTime.getYear() + 1900 >= calendara
										.get(Calendar.YEAR))
										&& ((startTime.getMonth() >= calendara
												.get(Calendar.MONTH)) || (startTime
												.getYear() + 1900 != calendara
												.get(Calendar.YEAR)))
										&& ((startTime.getDate() >= calendara
												.get(Calendar.DAY_OF_MONTH))
												|| (startTime.getMonth() != calendara
														.get(Calendar.MONTH)) || (startTime
												.getYear() + 1900 != calendara
												.get(Calendar.YEAR)))) {

									tv_dddtime.setText(sf.format(startTime));
									// timeString
									list.get(0).timeString = sf
											.format(startTime);
									// Re-fetches the price for the chosen date; once isFirst is
									// false this reply also checks stock and toggles the checkout
									// buttons.
									GetPrice(getIntent().getStringExtra("goodsId"), sf
											.format(startTime));
								} else {
									MyToast.shortToast(
											TicketsWriteOrderActivity.this,
											"超出预定时间范围");
								}
							}
						}, calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH), false);
				datePickerDialog.setVibrate(false);
				datePickerDialog.setYearRange(yearNow, yearNow + 2);
				datePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
			}
		});

	}

	// 获取门票价格
	public void GetPrice(final String goodsId, final String date) {
		// Each call starts its own thread; all view and list updates are posted back with
		// runOnUiThread.
		new Thread() {
			private Price price;

			public void run() {
				try {
					String path = UrlConstants.SERVERURL_V2L + "findPrice?goodsId="
							+ goodsId + "&date=" + date;

					// Below Lollipop the URL string is re-decoded so each UTF-8 byte becomes one
					// ISO-8859-1 character before URL parsing.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
						path = new String(path.getBytes("UTF-8"), "ISO-8859-1");
					}

					URL url = new URL(path);
					price = new Price();
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					// Waits at most 8000 ms for data; only an HTTP 200 body is parsed, any other
					// code shows the network error toast.
					conn.setReadTimeout(8000);
					if (200 == conn.getResponseCode()) {
						InputStream instream = conn.getInputStream();
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(instream));
						StringBuilder sbb = new StringBuilder();
						String linee = null;
						// Lines are concatenated without separators, which leaves a JSON body
						// parseable.
						while ((linee = reader.readLine()) != null) {
							sbb.append(linee);
						}
						Gson gson = new Gson();
						// An empty body makes Gson return null, so the next field access throws
						// and ends in the catch block's toast.
						price = gson.fromJson(sbb.toString(), Price.class);
						// Read and cleared on this worker thread; only the first successful reply
						// takes this branch.
						if (isFirst) {
							isFirst = false;
							imStringList = price.imgList;
							Message message = Message.obtain();
							message.what = 3;
							// The handler builds the carousel on the main thread from
							// imStringList, which is set just above.
							handler.sendMessage(message);
							runOnUiThread(new Runnable() {
								public void run() {
									tv_qqqwprice.setText("￥" + price.price);
									list.get(0).priceString = price.price;
								}
							});
						} else {
							runOnUiThread(new Runnable() {
								public void run() {
									// Only status "1" updates the price and enables both checkout
									// buttons; any other value disables them and keeps the
									// previous price text.
									if ("1".equals(price.status)) {
										tv_aadddd.setClickable(true);
										now_sshop.setClickable(true);
										
										tv_qqqwprice.setText("￥" + price.price);
										list.get(0).priceString = price.price;
									} else {
										tv_aadddd.setClickable(false);
										now_sshop.setClickable(false);
										MyToast.shortToast(
												TicketsWriteOrderActivity.this
														.getApplicationContext(),
												"库存不足");
									}
								}
							});
						}
					} else {
						runOnUiThread(new Runnable() {
							public void run() {
								MyToast.shortToast(
										TicketsWriteOrderActivity.context,
										"网络异常,请稍候重试");
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						public void run() {
							MyToast.shortToast(
									TicketsWriteOrderActivity.context,
									"网络异常,请稍候重试");
						}
					});
				}
			}
		}.start();
	}

	/**
	 * Gson fills these fields by name from the findPrice JSON; the price stays a string and is
	 * shown after a currency sign.
	 */
	class Price {
		public String price;
		public String status;
		public ArrayList<String> imgList;
	}

	/**
	 * Gson target for the findNum reply; connt is shown as-is in tv_nsssudmmuns.
	 */
	class Nu {
		public String connt;
	}

	/**
	 * Same request pattern as GetPrice but with no user feedback: a non-200 reply or an exception
	 * posts an empty runnable, leaving the count text unchanged.
	 */
	public void GetNum(final String code) {
		new Thread() {
			private Nu nu;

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
						String linee = null;
						while ((linee = reader.readLine()) != null) {
							sbb.append(linee);
						}
						Gson gson = new Gson();
						nu = gson.fromJson(sbb.toString(), Nu.class);
						runOnUiThread(new Runnable() {
							public void run() {
								tv_nsssudmmuns.setText(nu.connt);
							}
						});
					} else {
						runOnUiThread(new Runnable() {
							public void run() {
							}
						});
					}
				} catch (Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
						}
					});
				}
			}
		}.start();
	}

	// 拼接订单信息：每项以逗号分隔字段，项之间以分号分隔
	public String getS(ArrayList<OrderMsg> list) {
		// Each row becomes "id,name,num,price,time;" and the final semicolon is cut off, so two
		// rows give "a,N,1,10,d1;b,M,2,5,d2". Expects at least one row; with none, substring(0,
		// -1) throws.
		StringBuilder strings = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			strings.append(list.get(i).sppIdString);
			strings.append("," + list.get(i).nameString.replace(" ", ""));
			strings.append("," + list.get(i).numString);
			strings.append("," + list.get(i).priceString);
			strings.append("," + list.get(i).timeString + ";");
		}
		return strings.toString().substring(0, strings.toString().length() - 1);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must be 31, and a missing name, id or aheadHour drops the result without
		// adding a row.
		if (requestCode == 31 && resultCode == 31) {
			if (TextUtils.isEmpty(data.getStringExtra("goodsName"))
					|| TextUtils.isEmpty(data.getStringExtra("goodsId"))
					|| TextUtils.isEmpty(data.getStringExtra("aheadHour"))) {
				return;
			} else {
				//添加新的 
				addChild(data.getStringExtra("goodsName"),
						data.getStringExtra("goodsId"),
						data.getStringExtra("aheadHour"),
						data.getStringExtra("travellerCredentials"),
						data.getStringExtra("travellerCredentialsType"),
						data.getStringExtra("travellerEmail"),
						data.getStringExtra("travellerEnName"),
						data.getStringExtra("travellerMobile"),
						data.getStringExtra("travellerName"));
			}
		}
	}

	public void addChild(String goodsName, final String goodsId, String aheadHour,
			String travellerCredentials, String travellerCredentialsType,
			String travellerEmail, String travellerEnName,
			String travellerMobile, String travellerName) {


		// Added rows start with price "0", quantity "1" and no date, so checkout refuses them
		// until a date is picked.
		final OrderMsg orderMsg2 = new OrderMsg();
		orderMsg2.travellerCredentials = travellerCredentials;
		orderMsg2.travellerCredentialsType = travellerCredentialsType;
		orderMsg2.travellerEmail = travellerEmail;
		orderMsg2.travellerEnName = travellerEnName;
		orderMsg2.travellerMobile = travellerMobile;
		orderMsg2.travellerName = travellerName;
		orderMsg2.sppIdString = goodsId;
		orderMsg2.nameString = goodsName;
		orderMsg2.priceString = "0";
		orderMsg2.numString = "1";
		orderMsg2.timeString = "";

		list.add(orderMsg2);
		
		// Inflated without a parent and attached only at the end of this method, after all its
		// listeners are set.
		final View child = View.inflate(TicketsWriteOrderActivity.context, R.layout.ticket_item, null);

		final TextView tv_addname = (TextView) child
				.findViewById(R.id.tv_addname);
		tv_addname.setText(goodsName);

		final TextView tv_addprice = (TextView) child
				.findViewById(R.id.tv_addprice);
		// 门票加价钱
		new Thread() {

			// Fetches today's price for this row only; unlike GetPrice it ignores status and
			// isFirst and updates just tv_addprice and orderMsg2.
			private Price price2;
			public void run() {
				try {
					
					String path = UrlConstants.SERVERURL_V2L
							+ "findPrice?goodsId=" + goodsId +"&date=" + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
						path = new String(path.getBytes("UTF-8"), "ISO-8859-1");
					}
					URL url = new URL(path);
					price2 = new Price();
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setReadTimeout(8000);
					if (200 == conn.getResponseCode()) {
						InputStream instream = conn.getInputStream();
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(instream));
						StringBuilder sbb = new StringBuilder();
						String linee = null;
						while ((linee = reader.readLine()) != null) {
							sbb.append(linee);
						}
						Gson gson = new Gson();
						price2 = gson.fromJson(sbb.toString(), Price.class);
						runOnUiThread(new Runnable() {
							public void run() {
								tv_addprice.setText("￥" + price2.price);
								orderMsg2.priceString = price2.price;
							}
						});
					} else {
						runOnUiThread(new Runnable() {
							public void run() {
								MyToast.shortToast(
										TicketsWriteOrderActivity.context,
										"网络异常,请稍候重试");
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						public void run() {
							MyToast.shortToast(
									TicketsWriteOrderActivity.context,
									"网络异常,请稍候重试");
						}
					});
				}
			}
		}.start();

		final EditText et_ticket_nu = (EditText) child
				.findViewById(R.id.et_ticket_num);

		final ImageView iv_tick_re = (ImageView) child
				.findViewById(R.id.iv_tick_reducee);
		final ImageView iv_tick_ad = (ImageView) child
				.findViewById(R.id.iv_tick_addd);

		RelativeLayout rl_cho_play_ti = (RelativeLayout) child
				.findViewById(R.id.rl_cho_play_timee);

		final TextView tv_dd = (TextView) child.findViewById(R.id.tv_ddtime);

		et_ticket_nu.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// Uses a fixed minimum of 1 instead of the intent extras. Only the empty and
				// leading-zero cases are corrected here; any other typed number is stored as-is.
				if ("".equals(et_ticket_nu.getText().toString().trim())) {
					iv_tick_re.setBackgroundResource(R.drawable.bt_reduce);
					orderMsg2.numString = "1";
				} else if (et_ticket_nu.getText().toString().trim()
						.substring(0, 1).equals("0")) {
					orderMsg2.numString = "1";
					et_ticket_nu.setText("1");
					MyToast.shortToast(TicketsWriteOrderActivity.context, "购买数量最少为1,请重新输入...");
					iv_tick_re.setBackgroundResource(R.drawable.bt_reduce);
				} else {
					orderMsg2.numString = et_ticket_nu.getText().toString()
							.trim();
					if (et_ticket_nu.getText().toString().trim().equals("1")) {
						iv_tick_re.setBackgroundResource(R.drawable.bt_reduce);
					} else {
						iv_tick_re.setBackgroundResource(R.drawable.bt_reduce2);
					}
				}
			}
		});

		// Same date rule as the main row; it shares startTime and datePickerDialog with it but
		// writes only this row's time and price.
		rl_cho_play_ti.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View view) {

				final Calendar calendar = Calendar.getInstance();
				int yearNow = calendar.get(Calendar.YEAR);
				int monthNowH = calendar.get(Calendar.MONTH) + 1;
				int dayK = calendar.get(Calendar.DAY_OF_MONTH);

				datePickerDialog = DatePickerDialog.newInstance(
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(
									DatePickerDialog datePickerDialog,
									int year, int month, int day) {
								final SimpleDateFormat sf = new SimpleDateFormat(
										"yyyy-MM-dd");
								startTime = new Date(year - 1900, month, day);
								Calendar calendara = Calendar.getInstance();
								// 年份大或者年份一样月份大或者年份一样月份一样 天大
								if ((startTime.getYear() + 1900 >= calendara
										.get(Calendar.YEAR))
										&& ((startTime.getMonth() >= calendara
												.get(Calendar.MONTH)) || (startTime
												.getYear() + 1900 != calendara
												.get(Calendar.YEAR)))
										&& ((startTime.getDate() >= calendara
												.get(Calendar.DAY_OF_MONTH))
												|| (startTime.getMonth() != calendara
														.get(Calendar.MONTH)) || (startTime
												.getYear() + 1900 != calendara
												.get(Calendar.YEAR)))) {
									tv_dd.setText(sf.format(startTime));
									orderMsg2.timeString = sf.format(startTime);

									 // Requests the price for the chosen date and writes it to
									 // this row's label and order entry.
									 new Thread() {
													private Price price;

													public void run() {
														try {
															
															String path = UrlConstants.SERVERURL_V2L
																	+ "findPrice?goodsId=" + goodsId + "&date=" + sf.format(startTime);

															if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
																path = new String(path.getBytes("UTF-8"), "ISO-8859-1");
															}

															URL url = new URL(path);
															price = new Price();
															HttpURLConnection conn = (HttpURLConnection) url.openConnection();
															conn.setReadTimeout(8000);
															if (200 == conn.getResponseCode()) {
																InputStream instream = conn.getInputStream();

																BufferedReader reader = new BufferedReader(
																		new InputStreamReader(instream));
																StringBuilder sbb = new StringBuilder();
																String linee = null;
																while ((linee = reader.readLine()) != null) {
																	sbb.append(linee);
																}
																Gson gson = new Gson();
																price = gson.fromJson(sbb.toString(), Price.class);
																runOnUiThread(new Runnable() {
																	public void run() {
																		tv_addprice.setText("￥" + price.price);
																		orderMsg2.priceString = price.price;
																	}
																});
															} else {
																runOnUiThread(new Runnable() {
																	public void run() {
																		MyToast.shortToast(
																				TicketsWriteOrderActivity.context,
																				"网络异常,请稍候重试");
																	}
																});
															}
														} catch (Exception e) {
															e.printStackTrace();
															runOnUiThread(new Runnable() {
																public void run() {
																	MyToast.shortToast(
																			TicketsWriteOrderActivity.context,
																			"网络异常,请稍候重试");
																}
															});
														}
													}
												}.start();
								
								} else {
									MyToast.shortToast(
											TicketsWriteOrderActivity.this,
											"超出预定时间范围...");
								}
							}
						}, calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH), false);
				datePickerDialog.setVibrate(false);
				datePickerDialog.setYearRange(yearNow, yearNow + 2);
				datePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
			}
		});

		// Never goes below 1: refuses at empty or "1", otherwise decrements and dims the button on
		// reaching 1.
		iv_tick_re.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (et_ticket_nu.getText().toString().trim().equals("")) {

					MyToast.shortToast(TicketsWriteOrderActivity.context,
							"门票数量最少为1");
				} else if (et_ticket_nu.getText().toString().trim()
						.equals("1")) {
					MyToast.shortToast(TicketsWriteOrderActivity.context,
							"门票数量最少为1");
				} else {
					et_ticket_nu.setText((Integer.parseInt(et_ticket_nu
							.getText().toString().trim()) - 1)
							+ "");
					orderMsg2.numString = et_ticket_nu.getText().toString()
							.trim();
					if (et_ticket_nu.getText().toString().trim().equals("1")) {
						iv_tick_re.setBackgroundResource(R.drawable.bt_reduce);
					}
				}
			}
		});
		iv_tick_ad.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty field stands for 1, so the first press gives "2"; "99" is the cap,
				// checked by string equality.
				if (et_ticket_nu.getText().toString().trim().equals("")) {
					et_ticket_nu.setText("2");
					orderMsg2.numString = et_ticket_nu.getText().toString()
							.trim();
				} else if ("99".equals(et_ticket_nu.getText().toString().trim())) {
					MyToast.shortToast(TicketsWriteOrderActivity.context,
							"人数最多为99");
				} else {
					et_ticket_nu.setText((Integer.parseInt(et_ticket_nu
							.getText().toString().trim()) + 1)
							+ "");
					orderMsg2.numString = et_ticket_nu.getText().toString()
							.trim();
				}
				iv_tick_re.setBackgroundResource(R.drawable.bt_reduce2);

			}
		});
		// Appending keeps on-screen row order equal to list order.
		lll_add_ticket.addView(child);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including right after onCreate, so the count refreshes after
		// returning from other screens.
		GetNum(BaseApplication.sp.getString("username", ""));
	}

	// 轮播图片地址
	private ArrayList<String> imStringList;

	// 将字符串集合转换成图片集合
	public ArrayList<ImageView> tran(ArrayList<String> list) {
		// One ImageView per URL, each loaded at 640x320 with centre crop and no memory caching,
		// with the default drawable shown while loading or on error.
		ArrayList<ImageView> mlist = new ArrayList<ImageView>();
		for (int i = 0; i < list.size(); i++) {
			ImageView iv = new ImageView(TicketsWriteOrderActivity.context);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			Picasso.with(TicketsWriteOrderActivity.this)
					.load(list.get(i))
					.resize(640, 320)
					.centerCrop()
					.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
					.placeholder(R.drawable.abc_default)
					.error(R.drawable.abc_default).into(iv);
			mlist.add(iv);
		}
		return mlist;

	}

	/**
	 * Lives only between onStart and onStop.
	 */
	private Timer timer;

	@Override
	public void onStart() {
		super.onStart();

		// First tick after 3000 ms, then every 3000 ms; the task runs on the timer's thread, so it
		// only messages the handler.
		timer = new Timer();
		// 设置定时器执行的任务
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// 发送一个空消息，让空消息发送到主线程，让主线程中的Handler去执行这个消息
				handler.sendEmptyMessage(0);

			}
		}, 3000, 3000);// 每次间隔3秒执行一次
	}

	@Override
	public void onStop() {
		super.onStop();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// Drops advance messages already queued, so none fire while the activity is stopped.
		handler.removeMessages(0);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	/**
	 * Maps the huge pager position back to a dot index, e.g. position 403 with 4 views selects dot
	 * 3.
	 */
	@Override
	public void onPageSelected(int position) {
		// 设置当前获取焦点的小圆点
		setImageBackground(position % imList.size());

	}

	/**
	 * 根据当前传递进来的参数进行小圆点的切换
	 * 
	 * @param selectItems
	 */
	private void setImageBackground(int selectItems) {
		// Exactly one dot, the one at selectItems, gets the selected drawable.
		for (int i = 0; i < tipsList.size(); i++) {
			if (i == selectItems) {
				tipsList.get(i).setBackgroundResource(R.drawable.point_sed);
			} else {
				tipsList.get(i)
						.setBackgroundResource(R.drawable.point_nosed);
			}
		}
	}

	/**
	 * 有适配器来定义轮播图片的滑动
	 */
	public class MyAdapter extends PagerAdapter {

		// 获取图片的最大数量
		@Override
		public int getCount() {
			/*
			 * 后面有很多getCount(),故返回一个最大值，让viewPage可以无限循环，
			 * 这样做非常简单，图片滑动到最后一张时，再随便滑到下一张时 就会从头开始滑动。 可以想像成一个走不到头的环形。
			 */
			return Integer.MAX_VALUE;
		}

		// 判断view和object的对应关系
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the view itself as the page key, so identity comparison is
			// enough.
			return arg0 == arg1;
		}

		// 释放资源
		@Override
		public void destroyItem(View container, int position, Object object) {
			/*
			 * 因为getCount返回一个最大值，所有要对当前的页面进行更改，
			 * 避免会滑到没有任何图片展示的页面，这段代码很重要
			 */
			((ViewPager) container).removeView(imList.get(position
					% imList.size()));
		}

		// 把view添加到container中,此部分才是真正的生成或加载界面
		@Override
		public Object instantiateItem(View container, int position) {

			/*
			 * 当没有使用getCount返回真实的数据时，滑动到下一个界面时，是没有任何View
			 * 的，所以可以使用当前值与真实的值（轮播图片的数量）的余数 说来很拗口，代入数据来计算一次
			 */
			// 容器可以看成一个统一格式的容器，只不过里面装的是各种东西，可以使图片，文字，按钮等等，这里装的是图片
			ViewPager vp = (ViewPager) container;
			// Position is reduced modulo the view count, so with 4 views position 401 shows view
			// 1; the view is inserted at index 0 and returned as its own key.
			View view = imList.get(position % imList.size());
			vp.addView(view, 0);
			return imList.get(position % imList.size());
		}

	}

}
