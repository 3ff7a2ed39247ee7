/*
 * Runs the room booking screen: onCreate reads the room, dates and prices from the launching
 * Intent, fills the views and wires the buttons. Price data comes from one of two sources. When
 * "come_where" is "tujia", the per-day lists and total are taken straight from extras; otherwise
 * they come from a serialized Package_book_bean.Jresult. The guest is picked in NormalInActivity
 * and returned through onActivityResult. On submit, the inputs are checked in order, then
 * MakeOrderTujia or MakeOrder sends a GET request on a background thread. The JSON reply is parsed
 * with Gson and handled on the UI thread, which either opens OrderShowActivity or shows a toast.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.model.bean.response.OrderCreateResp;
import com.branovo.housing.model.bean.response.PackageBean;
import com.branovo.housing.model.bean.response.Package_book_bean;
import com.branovo.housing.model.webservice.UrlConstants;
import com.branovo.housing.tools.MyToast;
import com.branovo.housing.tools.Utils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

public class BookActivity extends BaseActivity {
	private ImageView iv_book;// 房源图片
	private TextView tv_price_book;// 房间价格
	private TextView tv_inHome_book;// 入住
	private TextView tv_outHome_book;// 离店
	private TextView tv_totalmoney_book;// 总价
	private TextView tv_order_money_book;// 订单价格
	private TextView tv_order_bonus_book;// 优惠金额
	private RelativeLayout relative_houseDsetailBar;// 加载条
	private ImageButton ib_cut_book;// 减少按钮
	private ImageButton ib_add_book;// 添加按钮
	private TextView tv_sumroom_book;// 预定套数
	private EditText et_name_book;// 姓名
	private EditText et_phone_book;// 手机号码
	/**
	 * Number of units booked, kept in step with tv_sumroom_book; the minus and plus buttons hold
	 * it between 1 and the "roomNums" extra.
	 */
	private int num;
	private LinearLayout ll_detail_book;
	private ArrayList<String> timeList;
	private ArrayList<String> pricaeList;
	/**
	 * Set only in the non-"tujia" path of onCreate; it stays null when the screen is opened with
	 * "come_where" equal to "tujia".
	 */
	private Package_book_bean.Jresult jresult;
	/**
	 * Order amount for one unit; the shown totals are total * num, so total 300 with num 2 shows
	 * "￥600".
	 */
	private int total;
	/**
	 * Taken from the "money" extra with default 0; homePrice is this times num and is what the
	 * detail screen receives.
	 */
	private int sigleMoney;
	private int homePrice = -1;
	/**
	 * An empty string means no guest has been chosen yet, and the submit handler refuses to place
	 * an order in that state.
	 */
	private String in_name = "";

	// 新入住人信息
	private RelativeLayout rl_newinmsg;
	private TextView tv_newiinname;
	private TextView tv_newinncard;
	/**
	 * Stays null until NormalInActivity returns a guest, and is forwarded back to that screen when
	 * it is reopened.
	 */
	private String in_number;
	private String in_cardtype;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a result with both request code and result code 123 is handled, matching the code
		// used in startActivityForResult; any other result leaves the guest panel unchanged.
		if (requestCode == 123 && resultCode == 123) {
			if (data!=null) {
				in_name = data.getStringExtra("name");
				in_number = data.getStringExtra("number");
				in_cardtype = data.getStringExtra("cardtype");

				tv_newiinname.setText(in_name);
				tv_newinncard.setText(in_cardtype + " " + in_number);

				rl_newinmsg.setVisibility(View.VISIBLE);
			}else {
				// If no data comes back, the guest panel is hidden, but in_name keeps any earlier
				// value, so submit can still pass.
				rl_newinmsg.setVisibility(View.GONE);
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book);
		LinearLayout linear_schedule = (LinearLayout) findViewById(R.id.linear_schedule);
		// 255 makes the header background fully opaque.
		linear_schedule.getBackground().setAlpha(255);
		LinearLayout btn_back = (LinearLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		relative_houseDsetailBar = (RelativeLayout) findViewById(R.id.relative_houseDsetailBar);

		timeList = new ArrayList<String>();
		pricaeList = new ArrayList<String>();

		// The literal comes first so that a missing "come_where" extra falls into the else branch
		// instead of throwing.
		if ("tujia".equals(getIntent().getStringExtra("come_where"))) {
			// These lists come straight from the caller and are passed on unchanged to
			// ScanOrderDetailActivity.
			timeList = getIntent().getStringArrayListExtra("timeList");
			pricaeList = getIntent().getStringArrayListExtra("pricaeList");
			total = getIntent().getIntExtra("money", -1);
		} else {
			// This branch needs a "detail" Bundle holding a serializable "detail" entry, or the
			// chained calls throw before any view is filled.
			Package_book_bean.Jresult jresultBean = ((Package_book_bean.Jresult) getIntent().getBundleExtra("detail").getSerializable("detail"));

			for (int i = 0; i < jresultBean.roomPackagePriceDto.size(); i++) {
				// Keeps only the text before the first space of each pagDate, so the date list has
				// one date-only entry per priced day.
				timeList.add(jresultBean.roomPackagePriceDto.get(i).pagDate.split(" ")[0]);
				pricaeList.add(jresultBean.roomPackagePriceDto.get(i).pagPrice);
			}
			jresult = ((Package_book_bean.Jresult) getIntent().getBundleExtra("detail").getSerializable("detail"));
			// The package's own total replaces the "money" extra here, while sigleMoney below
			// still reads "money".
			total = jresult.total;
		}

		// In the "tujia" path total also came from "money", but with default -1, so the two differ
		// only when the extra is missing.
		sigleMoney = getIntent().getIntExtra("money", 0);
		homePrice = sigleMoney;
		iv_book = (ImageView) findViewById(R.id.iv_book);
		// Uses only the first image URL; with NO_CACHE and NO_STORE Picasso neither reads nor
		// writes its memory cache, so the 640x320 center-cropped image is decoded again on every
		// visit.
		Picasso.with(this).load((getIntent().getStringArrayListExtra("imagesSrcList")).get(0)).resize(640, 320).centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).placeholder(R.drawable.abc_default).error(R.drawable.abc_error).into(iv_book);
		tv_price_book = (TextView) findViewById(R.id.tv_price_book);
		tv_price_book.setText((getIntent().getStringExtra("price") + "元/晚"));
		tv_inHome_book = (TextView) findViewById(R.id.tv_inHome_book);
		tv_inHome_book.setText("入住：" + getIntent().getStringExtra("startTime"));
		tv_outHome_book = (TextView) findViewById(R.id.tv_outHome_book);
		tv_outHome_book.setText("离店：" + getIntent().getStringExtra("endTime"));
		tv_totalmoney_book = (TextView) findViewById(R.id.tv_totalmoney_book);
		tv_totalmoney_book.setText("￥" + total);
		tv_order_money_book = (TextView) findViewById(R.id.tv_order_money_book);
		tv_order_money_book.setText("￥" + total);
		tv_order_bonus_book = (TextView) findViewById(R.id.tv_order_bonus_book);
		tv_order_bonus_book.setText("￥0");
		et_name_book = (EditText) findViewById(R.id.et_name_book);

		et_phone_book = (EditText) findViewById(R.id.et_phone_book);
		// Fills the phone field from the stored login name, which acts as the phone number here;
		// it stays editable and is checked again on submit.
		et_phone_book.setText(BaseApplication.sp.getString("username", "") + "");

		// 入住信息
		rl_newinmsg = (RelativeLayout) findViewById(R.id.rl_newinmsg);
		rl_newinmsg.setVisibility(View.GONE);
		tv_newiinname = (TextView) findViewById(R.id.tv_newiinname);
		tv_newinncard = (TextView) findViewById(R.id.tv_newinncard);
		TextView tv_addnewin = (TextView) findViewById(R.id.tv_addnewin);
		tv_addnewin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty stored "username" is what marks the user as logged out, here and in the
				// submit handler.
				if (BaseApplication.sp.getString("username", "").equals("")) {
					MyToast.shortToast(BookActivity.this, "您还未登录，请先登录");
					Intent intent = new Intent(BookActivity.this, LoginActivity.class);// 如果没有登录则跳至登陆
					startActivity(intent);
				} else {
					Intent in = new Intent(BookActivity.this, NormalInActivity.class);
					in.putExtra("loginname", BaseApplication.sp.getString("username", "") + "");
					in.putExtra("in_name", in_name);
					in.putExtra("in_number", in_number);
					in.putExtra("in_cardtype", in_cardtype);

					// Request code 123 is the one onActivityResult checks; the current guest
					// values are sent along so the picker can show them.
					startActivityForResult(in, 123);
				}
			}
		});

		ib_cut_book = (ImageButton) findViewById(R.id.ib_cut_book);
		ib_add_book = (ImageButton) findViewById(R.id.ib_add_book);
		tv_sumroom_book = (TextView) findViewById(R.id.tv_sumroom_book);

		// The starting count comes from the layout text, so that text must parse as an integer or
		// onCreate throws.
		num = Integer.parseInt(tv_sumroom_book.getText().toString().trim());
		ib_cut_book.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 1 is the lower bound; at 1 the button only shows a toast.
				if (num == 1) {
					MyToast.shortToast(getApplicationContext(), "最少预定1套");
				} else {
					tv_sumroom_book.setText(String.valueOf(--num));
					// Reading the text back gives the same value as --num; both totals are then
					// recomputed, for example total 300 at num 3 becomes "￥900".
					num = Integer.parseInt(tv_sumroom_book.getText().toString().trim());
					homePrice = sigleMoney * num;
					tv_totalmoney_book.setText("￥" + (total * num));
					tv_order_money_book.setText("￥" + (total * num));
				}
			}
		});
		ib_add_book.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The upper bound is the "roomNums" extra; if it is missing the default -1 never
				// equals num, so adding has no limit.
				if (num == getIntent().getIntExtra("roomNums", -1)) {
					MyToast.shortToast(getApplicationContext(), "最多预定" + (getIntent().getIntExtra("roomNums", -1)) + "套");
				} else {
					tv_sumroom_book.setText(String.valueOf(++num));
					num = Integer.parseInt(tv_sumroom_book.getText().toString().trim());
					homePrice = sigleMoney * num;
					tv_totalmoney_book.setText("￥" + (total * num));
					tv_order_money_book.setText("￥" + (total * num));
				}
			}
		});

		ll_detail_book = (LinearLayout) findViewById(R.id.ll_detail_book);
		ll_detail_book.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends the per-day dates and prices with the current count and homePrice, so the
				// detail screen reflects the latest plus and minus clicks.
				Intent intent2Detail = new Intent(BookActivity.this, ScanOrderDetailActivity.class);

				intent2Detail.putStringArrayListExtra("timeList", timeList);
				intent2Detail.putStringArrayListExtra("pricaeList", pricaeList);
				intent2Detail.putExtra("num", num);
				intent2Detail.putExtra("money", homePrice);
				startActivity(intent2Detail);
			}
		});

		// 提交订单
		final String roomId = getIntent().getStringExtra("roomId");
		// Captured once as finals for the listener; the "tujia" branch below reads the same extras
		// again instead.
		final String startTime = getIntent().getStringExtra("startTime");// 入住时间
		final String endTime = getIntent().getStringExtra("endTime");// 离店时间
		// The spId sent to the server is read from the "srpId" extra.
		final String spId = getIntent().getStringExtra("srpId");
		TextView tv_now_book = (TextView) findViewById(R.id.tv_now_book);
		tv_now_book.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in a fixed order: login, chosen guest, non-empty phone, then
				// Utils.isPhone; only the first failure shows a toast, and no request is sent.
				if (BaseApplication.sp.getString("username", "").equals("")) {
					MyToast.shortToast(BookActivity.context, "您还未登录，请先登录...");
					Intent intent = new Intent(getApplicationContext(), LoginActivity.class);// 如果没有登录则跳至登陆
					startActivity(intent);
				} else if (in_name.equals("")) {
					MyToast.shortToast(BookActivity.context, "请添加入住人信息...");
				} else if (et_phone_book.getText().toString().trim().equals("")) {
					MyToast.shortToast(BookActivity.context, "请输入入住人手机号码...");
				} else if (!Utils.isPhone(et_phone_book.getText().toString().trim())) {
					MyToast.shortToast(BookActivity.context, "请输入正确的手机号码...");
				} else {
					// The "tujia" order carries product, unit type and hotel ids instead of spId,
					// and its rPid value comes from the "rPid2" extra.
					if ("tujia".equals(getIntent().getStringExtra("come_where"))) {
						// The loading bar shown here is hidden again on every path of the request
						// thread, except when a 200 reply parses to null.
						relative_houseDsetailBar.setVisibility(View.VISIBLE);
						MakeOrderTujia(getIntent().getStringExtra("roomId"),
								getIntent().getStringExtra("startTime"), getIntent().getStringExtra("endTime"), BaseApplication.sp.getString("username", ""), num, in_name, et_phone_book.getText().toString().trim(), getIntent().getStringExtra("productName"), // 产品名称
								getIntent().getStringExtra("productId"),
								getIntent().getStringExtra("unitTypeId"),
								getIntent().getStringExtra("hotelId"),// 酒店id
								getIntent().getStringExtra("rPid2")
						);
					} else {
						relative_houseDsetailBar.setVisibility(View.VISIBLE);
						MakeOrder(roomId, startTime, endTime, BaseApplication.sp.getString("username", ""), num, in_name, et_phone_book.getText().toString().trim(), spId);
					}
				}
			}
		});
	}

	/**
	 * String.valueOf turns a null argument into the text "null", so a missing extra is sent as
	 * that word instead of throwing.
	 */
	private static String encodeParam(String value) throws UnsupportedEncodingException {
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}

	// 创建订单
	private void MakeOrderTujia(final String roomid, final String starttime, final String endtime, final String username, final int roomnums, final String linkman, final String phoneno, final String productName, final String productId, final String unitTypeId, final String hotelId, final String rPid) {
		// Runs on its own thread because Android does not allow network calls on the main thread;
		// results return through runOnUiThread.
		new Thread() {
			public void run() {
				try {
					// All parameters go in the query string of a GET request; roomnums is an int
					// and needs no encoding, and sumpepole is always 1.
					String path = UrlConstants.SERVERURL_V2L + "addTjOrder?" + "roomid=" + encodeParam(roomid) + "&starttime=" + encodeParam(starttime) + "&endtime=" + encodeParam(endtime) + "&username=" + encodeParam(username) + "&roomnums=" + roomnums + "&linkman=" + encodeParam(linkman) + "&phoneno=" + encodeParam(phoneno) + "&sumpepole=" + 1 + "&productName=" + encodeParam(productName) + "&productId=" + encodeParam(productId) + "&unitTypeId=" + encodeParam(unitTypeId) + "&hotelId=" + encodeParam(hotelId) + "&rPid=" + encodeParam(rPid);
					// Below Lollipop, the UTF-8 bytes are reinterpreted as ISO-8859-1 characters,
					// one character per byte; an ASCII-only path comes out unchanged.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {//判断android版本
						path = new String((path).getBytes("UTF-8"), "ISO-8859-1");
					}
					System.out.println(path);
					URL url = new URL(path);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					// A 16-second read timeout, twice the 8000 ms used by MakeOrder.
					conn.setReadTimeout(16000);
					// Only HTTP 200 is parsed; every other status gives the same network-error
					// toast as an exception.
					if (200 == conn.getResponseCode()) {
						InputStream instream = conn.getInputStream();
						// No charset is given, so the reply is decoded with the platform default
						// charset.
						BufferedReader reader = new BufferedReader(new InputStreamReader(instream));
						StringBuilder sb = new StringBuilder();
						String line;
						new PackageBean();
						// readLine drops line breaks, so the lines are joined without separators;
						// this does not affect JSON parsing.
						while ((line = reader.readLine()) != null) {
							sb.append(line);
						}

						Gson gson = new Gson();
						// Gson returns null for an empty body, and then the UI runnable only hides
						// the loading bar without any message.
						final OrderCreateResp op = gson.fromJson(sb.toString(), OrderCreateResp.class);
						runOnUiThread(new Runnable() {
							public void run() {
								relative_houseDsetailBar.setVisibility(View.INVISIBLE);
								if (op != null) {
									// Success requires both a non-null jresult and a result of
									// exactly "ok"; anything else counts as not enough rooms.
									if (op.getJresult() != null && "ok".equals(op.getJresult().getResult())) {
										Intent showOrder = new Intent(BookActivity.this, OrderShowActivity.class);
										showOrder.putExtra("ORDERRESP", op.getJresult());
										showOrder.putExtra("TITLE", getIntent().getStringExtra("TITLE"));
										showOrder.putExtra("zhe", getIntent().getStringExtra("zhe"));
										// Passes Utils.getCha of the response's end and start
										// times under "nights", the value the inline comment
										// names.
										showOrder.putExtra("nights", Utils.getCha(op.getJresult().getEndtime(), op.getJresult().getStarttime()));// 入住晚数
										showOrder.putExtra("name", et_name_book.getText().toString());
										showOrder.putExtra("phone", et_phone_book.getText().toString());
										startActivity(showOrder);
										// Closes the booking screen, so going back from the order
										// screen does not return to a form that was already
										// submitted.
										finish();
									} else {
										MyToast.shortToast(context, "房源不足,创建订单失败！");
									}
								}
							}
						});
					} else {
						runOnUiThread(new Runnable() {
							public void run() {
								relative_houseDsetailBar.setVisibility(View.INVISIBLE);
								MyToast.shortToast(context, "网络异常,请稍后重试");
							}
						});
					}
				} catch (Exception e) {
					// Any failure, including URL, connection, read or JSON parse errors, ends with
					// the same network-error toast.
					runOnUiThread(new Runnable() {
						public void run() {
							relative_houseDsetailBar.setVisibility(View.INVISIBLE);
							MyToast.shortToast(context, "网络异常,请稍后重试");
						}
					});
				}
			}
		}.start();
	}
	
	// 创建订单
		private void MakeOrder(final String roomid, final String starttime, final String endtime, final String username, final int roomnums, final String linkman, final String phoneno, final String spId) {
			// Follows the same request and response path as MakeOrderTujia but calls
			// addPackageOrder with spId instead of the product fields.
			new Thread() {
				public void run() {
					try {
						String path = UrlConstants.SERVERURL_V2L + "addPackageOrder?" + "roomid=" + encodeParam(roomid) + "&starttime=" + encodeParam(starttime) + "&endtime=" + encodeParam(endtime) + "&username=" + encodeParam(username) + "&roomnums=" + roomnums + "&linkman=" + encodeParam(linkman) + "&phoneno=" + encodeParam(phoneno) + "&spId=" + encodeParam(spId) + "&sumpepole=" + 1;
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {//判断android版本
							path = new String((path).getBytes("UTF-8"), "ISO-8859-1");
						}
						System.out.println(path);
						URL url = new URL(path);
						HttpURLConnection conn = (HttpURLConnection) url.openConnection();
						// Package orders get an 8-second read timeout.
						conn.setReadTimeout(8000);
						if (200 == conn.getResponseCode()) {
							InputStream instream = conn.getInputStream();
							BufferedReader reader = new BufferedReader(new InputStreamReader(instream));
							StringBuilder sb = new StringBuilder();
							String line;
							new PackageBean();
							while ((line = reader.readLine()) != null) {
								sb.append(line);
							}

							Gson gson = new Gson();
							final OrderCreateResp op = gson.fromJson(sb.toString(), OrderCreateResp.class);
							runOnUiThread(new Runnable() {
								public void run() {
									relative_houseDsetailBar.setVisibility(View.INVISIBLE);
									if (op != null) {
										if (op.getJresult() != null && "ok".equals(op.getJresult().getResult())) {
											Intent showOrder = new Intent(BookActivity.this, OrderShowActivity.class);
											showOrder.putExtra("ORDERRESP", op.getJresult());
											showOrder.putExtra("TITLE", getIntent().getStringExtra("TITLE"));
											showOrder.putExtra("zhe", getIntent().getStringExtra("zhe"));
											showOrder.putExtra("nights", Utils.getCha(op.getJresult().getEndtime(), op.getJresult().getStarttime()));// 入住晚数
											showOrder.putExtra("name", et_name_book.getText().toString());
											showOrder.putExtra("phone", et_phone_book.getText().toString());
											startActivity(showOrder);
											finish();
										} else {
											// The failure text here is generic, unlike the
											// not-enough-rooms message used for "tujia" orders.
											MyToast.shortToast(context, "创建订单失败！");
										}
									}
								}
							});
						} else {
							runOnUiThread(new Runnable() {
								public void run() {
									relative_houseDsetailBar.setVisibility(View.INVISIBLE);
									MyToast.shortToast(context, "网络异常,请稍后重试");
								}
							});
						}
					} catch (Exception e) {
						// As in MakeOrderTujia, every exception on this thread is reported as a
						// network error.
						runOnUiThread(new Runnable() {
							public void run() {
								relative_houseDsetailBar.setVisibility(View.INVISIBLE);
								MyToast.shortToast(context, "网络异常,请稍后重试");
							}
						});
					}
				}
			}.start();
		}

}
