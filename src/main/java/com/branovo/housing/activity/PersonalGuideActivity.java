/*
 * Lets a user price and book a hired car by choosing a city and street address, a day, and one of
 * three car classes, then either add it to a cart or go on to order confirmation. Every change of
 * tile, day or place calls queryPrice, which runs an HTTP GET on a new thread, parses the JSON
 * reply with Gson and posts the results back through runOnUiThread. mList holds the latest price
 * reply and also acts as a token: each query installs a fresh list, and replies meant for an older
 * list are dropped. addShop and the buy button read mList.get(0) and the shown price text, so they
 * only act after a query has filled them. getShopCarNum refreshes the cart-count badge on create,
 * on resume and after a successful add.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.model.bean.request.AddCar;
import com.branovo.housing.model.bean.response.CarPrice;
import com.branovo.housing.model.webservice.UrlConstants;
import com.branovo.housing.tools.MyToast;
import com.branovo.housing.tools.Utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class PersonalGuideActivity extends BaseActivity{
	private  TextView tv_nussmmuns;
	private LinearLayout btn_back;
	private RelativeLayout rl_city;
	private RelativeLayout ll_buycar;
	private RelativeLayout rl_choosetime;
	private LinearLayout ll_green;
	private ImageView iv_imgone;
	private ImageView iv_imgtwo;
	private ImageView iv_imgthree;
	private LinearLayout ll_imgone;
	private LinearLayout ll_imgtwo;
	private LinearLayout ll_imgthree;
	private TextView tv_ttt;
	private TextView tv_tttt;
	/**
	 * Car class sent to the server. The three tiles set it to "1", "2" or "3", and "2" is used for
	 * the first query from onCreate.
	 */
	private String carType = "2";
	/**
	 * Rewritten to the first ten characters of tv_timed, the yyyy-MM-dd part, whenever a tile, day
	 * or place changes.
	 */
	private String userTime = new SimpleDateFormat("yyyy-MM-dd hh:mm")
			.format(new Date());
	/**
	 * The start value matches cityCode[0], which is paired with city[0], the same text as the
	 * default address, so the first query asks about that city.
	 */
	private String cityCodeR = "010";
	private String address = "北京";
	private TextView tv_timed;
	/**
	 * Latest price reply, holding at most one element. queryPrice and addShopCar replace it with a
	 * new empty list, and only the thread whose list is still current may fill it.
	 */
	private ArrayList<CarPrice> mList;
	private TextView tv_car_cont;
	private TextView tv_connoc;
	private TextView tv_connon;
	private TextView tv_nonnoc;
	private TextView tv_adda;
	private TextView tv_mmmoo;
	private String usernameString;
	private TextView tv_buyb;
	/**
	 * Index-paired with cityCode, so city[i] maps to cityCode[i]; both have 17 entries and must be
	 * edited together.
	 */
	private String[] city = { "北京", "长白山", "大连", "哈尔滨", "杭州", "九寨沟", "丽江", "青岛", "三亚",
			"苏州", "威海", "西安", "厦门", "西双版纳", "烟台", "嘉兴", "大理" };
	private String[] cityCode = { "010", "0439", "0411", "0451", "0571", "0837",
			"0888", "0532", "0898", "0512", "0631", "029","0592", "0691","0535", "0573", "0872" };
	/**
	 * Formats with two fixed decimals and no forced integer digit, so 3.5 gives "3.50" and 0.5
	 * gives ".50".
	 */
	public String getD(double values){
		DecimalFormat df=new DecimalFormat("#.00");
		return df.format(values);
	}
	/**
	 * Percent-encodes the value as UTF-8 for a query string. String.valueOf turns a null into the
	 * text "null", which is then sent as is.
	 */
	private static String enc(Object value) throws UnsupportedEncodingException {
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}

	/**
	 * Linear scan of the city table that returns null when the name is not listed. A later
	 * duplicate name would win, since the loop does not stop at the first match.
	 */
	private String getCityCode(String names) {
		String reCode = null;
		for (int i = 0; i < city.length; i++) {
			if (city[i].equals(names)) {
				reCode = cityCode[i];
			}
		}
		return reCode;
	}

	private void queryPrice(final String cartype, final String usetime,
			final String citycode, final String address) {
		// `shown` is the list this call owns. Assigning it to mList makes any older query that is
		// still running stale.
		final ArrayList<CarPrice> shown = new ArrayList<CarPrice>();
		mList = shown;
		new Thread() {
			public void run() {
				// Local list that shadows the field. It is filled off the UI thread and copied
				// into `shown` only on the UI thread.
				final ArrayList<CarPrice> mList = new ArrayList<CarPrice>();
				try {
					String path = UrlConstants.SERVERURL_V2L
							+ "getCarPriceEX?carType=" + enc(cartype) + "&UseTime="
							+ enc(usetime) + "&cityCodeR=" + enc(citycode) + "&address="
							+ enc(address);
					System.out.println(path);
					int version = Build.VERSION.SDK_INT;
					// Below Lollipop the path is rebuilt by reading its UTF-8 bytes as ISO-8859-1,
					// so each byte becomes one char before the URL is parsed.
					if (version < Build.VERSION_CODES.LOLLIPOP) {
						path = new String(path.getBytes("UTF-8"), "ISO-8859-1");
					}
					URL url = new URL(path);
					CarPrice datas = new CarPrice();
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setReadTimeout(8000);
					// getResponseCode sends the request and blocks. Any I/O failure here jumps to
					// the catch and shows the network-error toast.
					int code = conn.getResponseCode();
					if (200 == code) {
						InputStream instream = conn.getInputStream();
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(instream));
						StringBuilder sbb = new StringBuilder();
						String linee = "";
						// Lines are joined without separators, which is enough for Gson because
						// JSON does not depend on line breaks.
						while ((linee = reader.readLine()) != null) {
							sbb.append(linee);
						}
						// 后台获取的数据:json数据->bean对象的类型
						Gson gson = new Gson();
						datas = gson
								.fromJson(sbb.toString(), CarPrice.class);
						mList.add(datas);
						// This is posted before any display runnable below, and the UI thread runs
						// posts in order, so mList is filled by the time the display code reads
						// it. If another query or addShopCar replaced mList in the meantime, the
						// identity check discards this reply.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (PersonalGuideActivity.this.mList == shown) {
									shown.addAll(mList);
								}
							}
						});
						// The marks "1.0" to "5.0" each mean the server refused to quote. Each
						// branch shows its own toast and blanks tv_mmmoo, and the buy button then
						// rejects the empty price text. A null mark throws here and ends in the
						// catch.
						if (mList.get(0).PriceMarkCar.equals("1.0")) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Same staleness guard as above: a reply for a replaced list
									// must not toast or touch the price.
									if (PersonalGuideActivity.this.mList != shown) return;
									MyToast.shortToast(context,
											"库存不足...");
									tv_mmmoo.setText("");
								}
							});
						} else if (mList.get(0).PriceMarkCar.equals("2.0")) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (PersonalGuideActivity.this.mList != shown) return;
									MyToast.shortToast(context,
											"该城市暂不支持此服务...");
									tv_mmmoo.setText("");
								}
							});
						} else if (mList.get(0).PriceMarkCar.equals("3.0")) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (PersonalGuideActivity.this.mList != shown) return;
									MyToast.shortToast(context,
											"用车时间接近或者超过业务预定时间,无法预定...");
									tv_mmmoo.setText("");
								}
							});
						} else if (mList.get(0).PriceMarkCar.equals("4.0")) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (PersonalGuideActivity.this.mList != shown) return;
									MyToast.shortToast(context,
											"请填写具体位置...");
									tv_mmmoo.setText("");
								}
							});
						} else if (mList.get(0).PriceMarkCar.equals("5.0")) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (PersonalGuideActivity.this.mList != shown) return;
									MyToast.shortToast(context,
											"位置类型.不可预定...");
									tv_mmmoo.setText("");
								}
							});
						} else {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (PersonalGuideActivity.this.mList != shown) return;
									// All five fields must be present to show a quote; otherwise
									// the placeholders below are shown.
									if (mList.get(0).containHour != null
											&& mList.get(0).containKm != null
											&& mList.get(0).overKmPrice != null
											&& mList.get(0).overTimePrice != null
											&& mList.get(0).price!=null){
										// containKm and the two surcharge prices go through getD,
										// so "30" becomes "30.00"; containHour is shown raw.
										tv_connoc.setText(mList.get(0).containHour+"小时"+getD(Double.parseDouble(mList.get(0).containKm))+"公里");
										tv_connon.setText(getD(Double.parseDouble(mList
												.get(0).overKmPrice))+ "元/公里");
										tv_nonnoc.setText(getD(Double.parseDouble(mList.get(0).overTimePrice))+ "元/小时");
										// stripTrailingZeros plus toPlainString turns "120.00"
										// into "120" and keeps "99.5" as "99.5", without
										// scientific notation.
										tv_mmmoo.setText("￥"+new BigDecimal(mList.get(0).price).stripTrailingZeros().toPlainString());
									}else{
										tv_connoc.setText("null小时"
										+"null公里");
										tv_connon.setText("null"+ "元/公里");
										tv_nonnoc.setText("null"+ "元/小时");
										// "￥0" is the value the buy button checks for and refuses,
										// so a quote with missing fields cannot be ordered.
										tv_mmmoo.setText("￥0");
									}
								}
							});
						}

					} else {
						// A non-200 status and any exception both end in the same network-error
						// toast. mList then stays as the empty list this call installed.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								MyToast.shortToast(context,
										"网络异常,请稍后重试");
							}
						});
					}
				} catch (Exception e) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							MyToast.shortToast(context,
									"网络异常,请稍后重试");
						}
					});
				}
			};
		}.start();
	}

	private void addShopCar(final AddCar addCar) {
		// Installing a new empty list makes pending price replies stale. Afterwards addShop and
		// the buy button see an empty list until the next queryPrice runs.
		mList = new ArrayList<CarPrice>();
		new Thread() {
			public void run() {
				try {
					// All booking fields go in the query string of a GET. Only the HTTP status is
					// checked; the body is not read.
					String path = UrlConstants.SERVERURL_V2L
							+ "addCarReserve?username=" + enc(addCar.username)
							+ "&UseTime=" + enc(addCar.UseTime) + "&cityCodeR="
							+ enc(addCar.cityCodeR) + "&carType=" + enc(addCar.carType)
							+ "&unitPrice=" + enc(addCar.unitPrice)
							+ "&shuttleAddress=" + enc(addCar.shuttleAddress)
							+ "&priceMark=" + enc(addCar.priceMark) + "&overTimePrice="
							+ enc(addCar.overTimePrice)+ "&containKm="
							+ enc(addCar.containKm) + "&overKmPrice="
							+ enc(addCar.overKmPrice)+ "&containHour="
							+ enc(addCar.containHour);
					int version = Build.VERSION.SDK_INT;
					if (version < Build.VERSION_CODES.LOLLIPOP) {
						path = new String(path.getBytes("UTF-8"), "ISO-8859-1");
					}
					URL url = new URL(path);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setReadTimeout(8000);
					int code = conn.getResponseCode();
					if (200 == code) {
						// On success the badge count is fetched again for the stored user name, so
						// it reflects the server after the add.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								MyToast.shortToast(context,
										"成功加入购物车...");
								getShopCarNum(BaseApplication.sp.getString(
										"username", ""));
							}
						});
					} else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								MyToast.shortToast(context,
										"网络异常,请稍后重试");
							}
						});
					}
				} catch (Exception e) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							MyToast.shortToast(context,
									"网络异常,请稍后重试");
						}
					});
				}
			};
		}.start();
	}

	/**
	 * Checks run in order: the day must be after today, the user must be logged in, a price reply
	 * must exist, and its price must be a real value. Only then is the AddCar filled and sent.
	 */
	public void addShop() {
		usernameString = BaseApplication.sp.getString("username", "");
		// Requires tv_timed to hold at least ten characters; the first ten are the yyyy-MM-dd day.
		String sd = tv_timed.getText().toString().trim().trim()
				.substring(0, 10);
		String now = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// compare_date returns true when the chosen day is today or earlier, or when parsing
		// fails, so same-day bookings are refused here.
		if (compare_date(sd, now)) {
			MyToast.shortToast(context, "请提前一天预定...");
		} else {
			// An empty stored user name means not logged in, so the login screen is opened instead
			// of booking.
			if (usernameString.equals("")) {
				MyToast.shortToast(context, "您还未登录，请先登录...");
				Intent intent = new Intent(getApplicationContext(),
						LoginActivity.class);
				startActivity(intent);
			} else {
				AddCar add = new AddCar();
				add.username = BaseApplication.sp.getString("username", "");
				add.UseTime = tv_timed.getText().toString().trim()
						.substring(0, 10);
				// The code is looked up from the shown city name; a city outside the table gives
				// null.
				add.cityCodeR = getCityCode(tv_ttt.getText().toString()
						.trim());
				add.carType = carType;
				if (mList.size() == 0) {
					MyToast.shortToast(context, "稍后请重新选择...");
				} else {
					// A null price is treated as no price, and so is a price equal to one of the
					// refusal marks.
					if (mList.get(0).price == null
							|| mList.get(0).price.equals("1.0")
							|| mList.get(0).price.equals("2.0")
							|| mList.get(0).price.equals("3.0")
							|| mList.get(0).price.equals("4.0")
							|| mList.get(0).price.equals("5.0")) {
						MyToast.shortToast(context,
								"请选择有效城市或者填写具体地址...");
					} else {
						add.unitPrice = mList.get(0).price;
						// City and street are joined with no separator, and spaces are removed
						// from the street. The order screen's "d" extra uses a space between them
						// instead.
						add.shuttleAddress = tv_ttt.getText().toString()
								.trim()
								+ tv_tttt.getText().toString().trim()
										.replaceAll(" ", "");
						add.priceMark = mList.get(0).PriceMarkCar;
						add.overTimePrice = mList.get(0).overTimePrice;
						add.containKm = mList.get(0).containKm;
						add.overKmPrice = mList.get(0).overKmPrice;
						add.containHour = mList.get(0).containHour;
						addShopCar(add);
					}
				}
			}
		}
	}

	/**
	 * Refreshes the cart badge each time the screen comes back, such as after the cart or login
	 * screen closes.
	 */
	public void onResume() {
		super.onResume();
		getShopCarNum(BaseApplication.sp.getString("username", ""));
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personalguide);
		// Must be bound before getShopCarNum, whose reply writes into this view.
		tv_nussmmuns=(TextView) findViewById(R.id.tv_nussmmuns);
		getShopCarNum(BaseApplication.sp.getString("username", ""));
		tv_car_cont = (TextView) findViewById(R.id.tv_car_cont);
		tv_connoc = (TextView) findViewById(R.id.tv_connoc);
		tv_connon = (TextView) findViewById(R.id.tv_connon);
		tv_nonnoc = (TextView) findViewById(R.id.tv_nonnoc);
		tv_adda = (TextView) findViewById(R.id.tv_adda);
		tv_adda.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addShop();
			}
		});
		tv_mmmoo = (TextView) findViewById(R.id.tv_mmmoo);
		tv_buyb = (TextView) findViewById(R.id.tv_buyb);
		tv_buyb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PersonalGuideActivity.this, SureOrderActivity.class);
				if (!Utils.checkNetworkConnection(getApplicationContext())) {
					MyToast.shortToast(getApplicationContext(),
							"当前无网络，请检查重试...");
				} else {
					// The buy path requires a network, a price reply, a day after today, and a
					// price text that is neither empty nor "￥0". Only then are the shown values
					// and the reply's fields passed to SureOrderActivity under the keys below.
					if (mList.size() > 0 && mList != null) {
						String sd = tv_timed.getText().toString().trim().trim().substring(0, 10);
						String now = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
						if (compare_date(sd, now)) {
							MyToast.shortToast(context, "请提前一天预定...");
						} else {
							if (!tv_mmmoo.getText().toString().trim().equals("")
									&& tv_mmmoo.getText().toString().trim() != null) {
								if (tv_mmmoo.getText().toString().trim().equals("￥0")) {
									MyToast.shortToast(context, "当前网络不可用,请稍后再试...");
								} else {
									// "t" carries the full day-and-time text, "d" carries city and
									// street separated by a space, and "m" carries the price text
									// including the currency sign.
									intent.putExtra("t", tv_timed.getText().toString().trim());
									intent.putExtra("d", tv_ttt.getText().toString().trim() 
											+ " " + tv_tttt.getText().toString().trim().replaceAll(" ", ""));
									intent.putExtra("m", tv_mmmoo.getText().toString().trim());
									intent.putExtra("c", carType);
									intent.putExtra("r",getCityCode(tv_ttt.getText().toString().trim()));
									intent.putExtra("p", mList.get(0).PriceMarkCar);
									intent.putExtra("n", "出行专车");
									intent.putExtra("1", mList.get(0).containHour);
									intent.putExtra("2", mList.get(0).containKm);
									intent.putExtra("3", mList.get(0).overKmPrice);
									intent.putExtra("4", mList.get(0).overTimePrice);
									startActivity(intent);
								}
							} else {
								MyToast.shortToast(context, "请选择有效城市或者填写具体地址...");
							}
						}
					} else {
						MyToast.shortToast(context, "稍后请重新选择...");
					}
				}
			}
		});
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// Opens the cart when the user is logged in, otherwise the login screen.
		ll_buycar = (RelativeLayout) findViewById(R.id.lll_buycar);
		ll_buycar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (BaseApplication.sp.getString("username", "").equals("")) {
					MyToast.shortToast(context, "您还未登录，请先登录...");
					Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(PersonalGuideActivity.this, ShopCarActivity.class);
					startActivity(intent);
				}
			}
		});
		tv_ttt = (TextView) findViewById(R.id.vt_ttt);
		tv_tttt = (TextView) findViewById(R.id.tv_tttt);
		rl_city = (RelativeLayout) findViewById(R.id.rl_city);
		tv_timed = (TextView) findViewById(R.id.tv_timed);
		// The default day is tomorrow at 9:00, so the first quote is for a day that compare_date
		// accepts.
		Date date = new Date();
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		calendar.add(Calendar.DATE, 1);// 把日期往后增加一天.整数往后推,负数往前移动
		date = calendar.getTime();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = formatter.format(date);
		tv_timed.setText(dateString + " 9:00");
		rl_choosetime = (RelativeLayout) findViewById(R.id.rl_choosetime);
		ll_green = (LinearLayout) findViewById(R.id.ll_green);
		iv_imgone = (ImageView) findViewById(R.id.iv_imgone);
		iv_imgtwo = (ImageView) findViewById(R.id.iv_imgtwo);
		iv_imgthree = (ImageView) findViewById(R.id.iv_imgthree);
		ll_imgone = (LinearLayout) findViewById(R.id.ll_imgone);
		ll_imgtwo = (LinearLayout) findViewById(R.id.ll_imgtwo);
		ll_imgthree = (LinearLayout) findViewById(R.id.ll_imgthree);
		// Each tile sets the highlight images and the sliding background, stores its car type,
		// rebuilds the query fields from the shown day and place, and queries again. The three
		// listeners differ only in these values and in the model text.
		ll_imgone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iv_imgone.setBackgroundResource(R.drawable.car_sed);
				iv_imgtwo.setBackgroundResource(R.drawable.car2_se);
				iv_imgthree.setBackgroundResource(R.drawable.car3_se);
				ll_green.setBackgroundResource(R.drawable.bg_left);
				carType = "1";
				userTime = tv_timed.getText().toString().trim().substring(0,10);
				cityCodeR = getCityCode(tv_ttt.getText().toString().trim());
				address = tv_ttt.getText().toString().trim()
						+ tv_tttt.getText().toString().trim().replaceAll(" ","");
				queryPrice(carType, userTime, cityCodeR, address);
				tv_car_cont.setText("车型：大众宝来、别克凯越等同等级车");
			}
		});
		ll_imgtwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iv_imgone.setBackgroundResource(R.drawable.car_se);
				iv_imgtwo.setBackgroundResource(R.drawable.car2_sed);
				iv_imgthree.setBackgroundResource(R.drawable.car3_se);
				ll_green.setBackgroundResource(R.drawable.bg_center);
				carType = "2";
				userTime = tv_timed.getText().toString().trim().substring(0,10);
				cityCodeR = getCityCode(tv_ttt.getText().toString().trim());
				address = tv_ttt.getText().toString().trim() + tv_tttt.getText().toString().trim().replaceAll(" ","");
				queryPrice(carType, userTime, cityCodeR, address);
				tv_car_cont.setText("车型：大众帕萨特、本田雅阁等同等级车");
			}
		});
		ll_imgthree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iv_imgone.setBackgroundResource(R.drawable.car_se);
				iv_imgtwo.setBackgroundResource(R.drawable.car2_se);
				iv_imgthree.setBackgroundResource(R.drawable.car3_sed);
				ll_green.setBackgroundResource(R.drawable.bg_right);
				carType = "3";
				userTime = tv_timed.getText().toString().trim().substring(0,10);
				cityCodeR = getCityCode(tv_ttt.getText().toString().trim());
				address = tv_ttt.getText().toString().trim() + tv_tttt.getText().toString().trim().replaceAll(" ","");
				queryPrice(carType, userTime, cityCodeR, address);
				tv_car_cont.setText("车型：本田奥德、别克GI8等同等级车");
			}
		});
		rl_choosetime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PersonalGuideActivity.this,ChooseTimeActivity.class);
				// Request code 9 pairs with result code 9 in onActivityResult.
				startActivityForResult(intent, 9);
			}
		});
		rl_city.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PersonalGuideActivity.this,LocationActivity.class);
				intent.putExtra("NO", "yes");
				intent.putExtra("show_city", tv_ttt.getText().toString().trim());
				// The last street picked is passed back so the picker can show it.
				intent.putExtra("addString", addString);
				// Request code 10 pairs with result code 66 in onActivityResult.
				startActivityForResult(intent, 10);
			}
		});
		// The first quote uses the defaults: car type "2", tomorrow's day, and the first city in
		// the table.
		queryPrice(carType, tv_timed.getText().toString().trim().substring(0,10), cityCodeR, address);
	}

	/**
	 * Last non-empty street text returned by the location picker; an empty reply leaves it
	 * unchanged.
	 */
	public String addString = "";

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Assumes data is non-null and carries a TIME extra. An empty TIME keeps the current text.
		if (requestCode == 9 && resultCode == 9) {
			if (!data.getStringExtra("TIME").equals("")) {
				tv_timed.setText(data.getStringExtra("TIME"));
			} else {
				tv_timed.setText(tv_timed.getText().toString().trim());
			}
			userTime = tv_timed.getText().toString().trim().substring(0, 10);
			cityCodeR = getCityCode(tv_ttt.getText().toString().trim());
			address = tv_ttt.getText().toString().trim() + tv_tttt.getText().toString().trim().replaceAll(" ", "");
			queryPrice(carType, userTime, cityCodeR, address);
		}
		// CI, when present, replaces the city; DI replaces the street, or clears it when empty.
		// Either way a new quote is requested for the updated place.
		if (requestCode == 10 && resultCode == 66) {
			if (data.getStringExtra("CI") != null) {
				tv_ttt.setText(data.getStringExtra("CI"));
			}
			if (!data.getStringExtra("DI").equals("")) {
				tv_tttt.setText(data.getStringExtra("DI"));
				addString = data.getStringExtra("DI");
			} else {
				tv_tttt.setText("");
			}
			userTime = tv_timed.getText().toString().trim().substring(0, 10);
			cityCodeR = getCityCode(tv_ttt.getText().toString().trim());
			address = tv_ttt.getText().toString().trim() + tv_tttt.getText().toString().trim().replaceAll(" ", "");
			queryPrice(carType, userTime.substring(0, 10), cityCodeR, address);

		}
	}

	/**
	 * `code` is the user name, and an empty one is still sent. Only a 200 reply changes the badge;
	 * other statuses and exceptions post empty runnables, so the badge keeps its old text.
	 */
	public void getShopCarNum(final String code) {
		new Thread() {
			// Held on the thread object so the UI runnable can read the parsed reply.
			private Nu nu;

			public void run() {
				try {
					String path = UrlConstants.SERVERURL_V2L
							+ "findNum?username=" + enc(code);
					int version = Build.VERSION.SDK_INT;
					if (version < Build.VERSION_CODES.LOLLIPOP) {
						path = new String(path.getBytes("UTF-8"), "ISO-8859-1");
					}
					URL url = new URL(path);
					nu = new Nu();
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setReadTimeout(8000);
					int responseCode = conn.getResponseCode();
					if (200 == responseCode) {
						InputStream instream = conn.getInputStream();
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(instream));
						StringBuilder sbb = new StringBuilder();
						String linee = "";
						while ((linee = reader.readLine()) != null) {
							sbb.append(linee);
						}
						// 后台获取的数据:json数据->bean对象的类型
						Gson gson = new Gson();
						nu = gson.fromJson(sbb.toString(), Nu.class);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								tv_nussmmuns.setText(nu.connt);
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
			};
		}.start();
	}

	/**
	 * Gson target for the count reply; only connt is read, and it is shown in the badge.
	 */
	@SuppressWarnings("unused")
	class Nu {
		public String connt;
	}

	/**
	 * Returns false only when DATE1 is strictly after DATE2; equal days, earlier days and
	 * unparseable input all return true. For example, DATE1 as tomorrow and DATE2 as today gives
	 * false, which the callers treat as bookable.
	 */
	public boolean compare_date(String DATE1, String DATE2) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date dt1 = df.parse(DATE1);
			Date dt2 = df.parse(DATE2);
			if (dt1.getTime() > dt2.getTime()) {
				return false;
			} else if (dt1.getTime() < dt2.getTime()) {
				return true;
			} else {
				return true;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return true;
	}
	
}
