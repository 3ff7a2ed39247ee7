/*
 * Lets the user pay for one order by card ("shb") web page, Alipay, WeChat or UnionPay, with an
 * optional voucher that lowers the amount shown. onCreate reads TOTAL, ORDERID and TITLE from the
 * starting intent and calls getCouponsData, which either applies a voucher the server has already
 * locked to the order or collects the usable ones for UseCouponsActivity. Whichever voucher ends
 * up in sviId is sent as voId with every payment request. Each payment row disables all four rows
 * until a failure path, onPause or onResume turns them back on. On later resumes onResume asks the
 * user whether payment finished.
 */
package com.branovo.housing.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.branovo.housing.R;
import com.branovo.housing.activity.web.WebViewActivity;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.global.MainActivity;
import com.branovo.housing.model.bean.callback.BaseCallback;
import com.branovo.housing.model.bean.response.MyCouponsResp;
import com.branovo.housing.model.bean.response.OrderPaymentResp;
import com.branovo.housing.model.bean.response.RVouchersDtosResp;
import com.branovo.housing.model.bean.response.UniPayTnResp;
import com.branovo.housing.model.bean.response.WXPayResponse;
import com.branovo.housing.model.webservice.ApiProvider;
import com.branovo.housing.model.webservice.UrlConstants;
import com.branovo.housing.tools.Md5;
import com.branovo.housing.tools.MyToast;
import com.branovo.housing.tools.PayTools;
import com.branovo.housing.tools.Utils;
import com.branovo.housing.tools.alipay.Result;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.Header;

/**
 * The Activity is its own click listener for the payment rows, the home and order-list buttons,
 * and the coupon row.
 */
public class OrderPaymentActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * APP_ID is passed to registerApp and to PayReq.appId; MCH_ID becomes PayReq.partnerId.
	 */
	public static final String APP_ID = "YOUR_WX_APP_ID";
	public static final String MCH_ID = "YOUR_WX_MCH_ID";

	private ImageView iv_go_home;
	private ImageView bt_to_orderlist;
	private TextView tv_orderpayment_oid;
	private TextView tv_orderpayment_state;
	private TextView tv_orderpayment_money;
	private LinearLayout linear_orderpayment_shb;
	private LinearLayout linear_orderpayment_ali;
	private LinearLayout linear_orderpayment_wx;
	private LinearLayout linear_orderpayment_up;
	private LinearLayout ll_to_coupon;
	private String soidsString;
	private String totalString;
	private String titleString;
	private String alitotalString;
	// 微信支付加载框
	private ProgressDialog dialog;
	/**
	 * Created when the field is initialised, with this Activity as context, but registered with
	 * APP_ID only when the WeChat row is tapped.
	 */
	private final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	/**
	 * Counts onResume calls: the first resume after onCreate sees 0 and shows nothing, and every
	 * later one sees 1 or more and asks whether payment finished.
	 */
	private int resumeCount = 0;// 用来判断是从哪里返回了orderPaymentActivity
	/**
	 * Values for Message.what, read by mHandler's switch.
	 */
	private final static int ALI_PAY_FLAG = 1;
	private final static int ALI_CHECK_FLAG = 2;
	// 使用优惠卷界面用的字段
	private ImageView iv_orderpay_coupons;
	/**
	 * Id of the chosen or locked voucher; it stays 0 when none applies and is still appended as
	 * voId to every payment URL.
	 */
	private long sviId;
	private String perpayId;
	private String nonceStr;
	private String timeStamp;
	private String wxSign;
	private PayReq req;
	/**
	 * Holds only vouchers whose status is 1, in server order; the INDEX returned by
	 * UseCouponsActivity is looked up in this list.
	 */
	private ArrayList<RVouchersDtosResp> rVouchersDtosList = new ArrayList<RVouchersDtosResp>();
	private MyCouponsResp resp;
	/**
	 * money is the voucher value; lastMoney is the total minus it, floored at 0 and shown on
	 * screen.
	 */
	private int money = 0;
	private int lastMoney = 0;
	private ImageView iv_go_next;
	private int position = -1;
	/**
	 * Whole-yuan part of TOTAL: any fraction is cut off by the int cast, not rounded.
	 */
	private int toalMoney = 0;
	/**
	 * Whole-yuan part of the server-confirmed total, used as the Alipay amount.
	 */
	private int aliMoney = 0;
	// 银联支付——获取流水号接口返回值类
	private UniPayTnResp uniPayTn;
	// 银联支付统一模式
	private static final String UNIMODE = "00";

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("deprecation")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ALI_PAY_FLAG: {
				// Result parses the raw string returned by PayTask.pay so its resultStatus can be
				// compared.
				Result resultObj = new Result((String) msg.obj);
				String resultStatus = resultObj.resultStatus;
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					tv_orderpayment_state.setText("[已付款]");
				} else if (TextUtils.equals(resultStatus, "8000")) {
					// "8000" only shows a toast that the result is still being confirmed; the
					// state label is left as it is.
					Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT)
							.show();
				} else {
					// Any other status sets RESULT_CANCELED for whichever Activity started this
					// one.
					Intent intent = new Intent();
					setResult(RESULT_CANCELED, intent);
				}
				break;
			}
			case ALI_CHECK_FLAG: {
				// Shows msg.obj as text; this file only ever sends ALI_PAY_FLAG.
				Toast.makeText(context, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT)
						.show();
				break;
			}
			default:
				break;
			}
		};
	};

	// 初始化控件
	private void initView() {
		iv_go_home = (ImageView) findViewById(R.id.iv_go_home);
		bt_to_orderlist = (ImageView) findViewById(R.id.bt_to_orderlist);
		tv_orderpayment_oid = (TextView) findViewById(R.id.tv_orderpayment_oid);
		tv_orderpayment_state = (TextView) findViewById(R.id.tv_orderpayment_state);
		tv_orderpayment_money = (TextView) findViewById(R.id.tv_orderpayment_money);
		linear_orderpayment_shb = (LinearLayout) findViewById(R.id.linear_orderpayment_shb);
		linear_orderpayment_ali = (LinearLayout) findViewById(R.id.linear_orderpayment_ali);
		linear_orderpayment_wx = (LinearLayout) findViewById(R.id.linear_orderpayment_wx);
		linear_orderpayment_up = (LinearLayout) findViewById(R.id.linear_orderpayment_up);

		iv_orderpay_coupons = (ImageView) findViewById(R.id.iv_orderpay_coupons);
		iv_go_next = (ImageView) findViewById(R.id.iv_go_next);
		// The arrow starts visible and is hidden in getCouponsData when the order already has a
		// locked voucher.
		iv_go_next.setVisibility(View.VISIBLE);

		ll_to_coupon = (LinearLayout) findViewById(R.id.ll_to_coupon);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_payment);
		// Writes "1" under the ALIPAY key; commit() writes to storage before returning.
		BaseApplication.sp.edit().putString("ALIPAY", "1")
				.commit();
		initView();
		// 由上个Activity获取总费用
		totalString = getIntent().getStringExtra("TOTAL");
		// For example "99.80" takes the Double branch and gives 99, while "100" is parsed
		// directly; a null TOTAL extra would throw here.
		if (totalString.contains(".")) {
			toalMoney = (int) Double.parseDouble(totalString);
		} else {
			toalMoney = Integer.parseInt(totalString);
		}
		soidsString = getIntent().getStringExtra("ORDERID");
		titleString = getIntent().getStringExtra("TITLE");
		tv_orderpayment_money.setText("￥" + toalMoney);
		tv_orderpayment_oid.setText(soidsString);
		linear_orderpayment_shb.setOnClickListener(this);
		linear_orderpayment_ali.setOnClickListener(this);
		linear_orderpayment_wx.setOnClickListener(this);
		linear_orderpayment_up.setOnClickListener(this);
		iv_go_home.setOnClickListener(this);
		bt_to_orderlist.setOnClickListener(this);
		ll_to_coupon.setOnClickListener(this);
		// 初始化优惠卷图片及数据
		getCouponsData();
	}

	// 从后台获取优惠卷信息
	private void getCouponsData() {
		// The query holds the stored username and the order id, so the order id must already be
		// read from the intent before this call.
		StringBuffer buffer = new StringBuffer();
		buffer.append(UrlConstants.COUPONS);
		buffer.append("username=");
		buffer.append(BaseApplication.sp.getString("username", ""));
		buffer.append("&soId=");
		buffer.append(soidsString);
		ApiProvider.getCouponsList(buffer.toString(),
				new BaseCallback<MyCouponsResp>(MyCouponsResp.class) {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							MyCouponsResp response) {
						// Any other status code in onSuccess repeats the same request, and each
						// new response runs this callback again.
						if (statusCode == 200) {
							if (response != null) {
								resp = response;
								// 订单已锁定优惠卷时直接更新金额
								if (response.getFvouchersDtos().size() != 0) {
									// Every pass reads element 0, so each pass sets the same
									// image, sviId and amount as the first.
									for (int i = 0; i < response
											.getFvouchersDtos().size(); i++) {
										Picasso.with(context)
												.load(response
														.getFvouchersDtos()
														.get(0).getModilePhote())
												.memoryPolicy(MemoryPolicy.NO_CACHE,
														MemoryPolicy.NO_STORE)
												.placeholder(R.drawable.abc_default)
												.error(R.drawable.abc_error)
												.into(iv_orderpay_coupons);
										// Keeping the locked voucher's id means every later
										// payment request sends it as voId.
										sviId = response.getFvouchersDtos()
												.get(0).getSviId();
										Log.e("sviId=", "" + sviId);
										money = response.getFvouchersDtos()
												.get(0).getVouchersValue();
										// TOTAL is parsed again from the intent, so the discount
										// is always taken from the original total and never
										// applied twice.
										totalString = getIntent()
												.getStringExtra("TOTAL");
										if (totalString.contains(".")) {
											toalMoney = (int) Double
													.parseDouble(totalString);
										} else {
											toalMoney = Integer
													.parseInt(totalString);
										}
										// Example: total 99 and a voucher of 120 give -21, which
										// is clamped to 0.
										lastMoney = toalMoney - money;
										if (lastMoney <= 0) {
											lastMoney = 0;
										}
										tv_orderpayment_money.setText("￥"
												+ lastMoney);
										// Hiding the arrow signals that this order cannot switch
										// vouchers; onClick also checks this case.
										iv_go_next.setVisibility(View.GONE);
									}
								}
								// 否则将状态为1的优惠卷存入列表
								else {
									// When no voucher is locked, usable vouchers are collected for
									// the picker.
									if (response.getrVouchersDtos().size() != 0) {
										for (int i = 0; i < response
												.getrVouchersDtos().size(); i++) {
											// Only vouchers with status 1 are kept;
											// rVouchersDtosList is never cleared, so each
											// successful fetch of this kind adds its entries
											// again.
											if (response.getrVouchersDtos()
													.get(i).getStatus() == 1) {
												rVouchersDtosList.add(response
														.getrVouchersDtos().get(
																i));
											}
										}
									}
								}
							}
						} else {
							// 状态码不是200时重新请求
							getCouponsData();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String msg) {
						// On failure resp keeps its earlier value, so the coupon row still treats
						// the query as pending if it was never set.
						MyToast.shortToast(OrderPaymentActivity.this,
								"请求异常，请重试~");
					}
				});
	}

	// 使用优惠卷成功的回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 521 is the request code used when UseCouponsActivity is started, and 1314 is the result
		// code it must return.
		if (requestCode == 521 && resultCode == 1314) {
			// INDEX refers to rVouchersDtosList, so the picker must number vouchers in the same
			// filtered order.
			position = data.getIntExtra("INDEX", -1);
			sviId = rVouchersDtosList.get(position).getSviId();
			Picasso.with(context)
					.load(rVouchersDtosList.get(position).getModilePhote())
					.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
					.placeholder(R.drawable.abc_default)
					.error(R.drawable.abc_error)
					.into(iv_orderpay_coupons);
			money = rVouchersDtosList.get(position).getVouchersValue();
			// Uses toalMoney from onCreate: for example 99 minus a voucher of 30 shows ￥69.
			lastMoney = toalMoney - money;
			if (lastMoney <= 0) {
				lastMoney = 0;
			}
			// Marks that the user chose a voucher, which blocks the card ("shb") payment path in
			// onClick.
			iscoupon = true;
			tv_orderpayment_money.setText("￥" + lastMoney);
		}

		// 银联支付返回值
		if (data == null) {
			// Reached with null when a started Activity finishes without returning an Intent.
			return;
		}
		// UnionPay reports its outcome in the pay_result extra; here it is only logged.
		String payResult = data.getExtras().getString("pay_result"); // 银联支付返回值，
		Log.v("TAG", "返回值>>>" + payResult);
	};

	// 展示结果提示框
	public void showResultDialog(String messageString) {
		// Creates a single-button dialog titled with the payment result; the button is handled by
		// listenerDialog.
		AlertDialog payResultDialog = new AlertDialog.Builder(this).create();
		payResultDialog.setTitle("支付结果");
		payResultDialog.setButton("确定", listenerDialog);
		payResultDialog.show();
	}

	/**
	 * Only onActivityResult sets this; a voucher locked by the server does not.
	 */
	private boolean iscoupon = Boolean.FALSE;

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.bt_to_orderlist:
			// intent中int为3时直接关闭当前界面
			if (this.getIntent().getIntExtra("int", -1) == 3) {
				finish();
			} else {
				Intent toRoderListIntent = new Intent(this,
						UserOrderActivity.class);
				// 清除栈中位于userOrderActivity之上的Activity
				toRoderListIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// FLAG_ACTIVITY_CLEAR_TOP reuses an existing UserOrderActivity and removes the
				// screens above it.
				startActivity(toRoderListIntent);
				finish();
			}
			break;
		case R.id.iv_go_home:
			Intent intent1 = new Intent(this, MainActivity.class);
			startActivity(intent1);
			finish();
			break;
		case R.id.ll_to_coupon:
			// zhe为"1"的订单不能使用优惠卷
			if (this.getIntent().getStringExtra("zhe") == null) {
				// With no "zhe" extra, the picker opens only after resp has arrived; before that a
				// tap does nothing.
				Intent gocoupon = new Intent(this, UseCouponsActivity.class);
				if (resp != null) {
					gocoupon.putExtra("DATA", resp);
					startActivityForResult(gocoupon, 521);
				}
			} else if (this.getIntent().getStringExtra("zhe").equals("1")) {
				MyToast.shortToast(context, "该订单不能使用优惠卷");
			} else {
				if (resp != null) {
					// Any other "zhe" value first checks whether a voucher is locked; a null
					// locked list counts as still loading.
					if (resp.getFvouchersDtos() == null) {
						MyToast.shortToast(getApplicationContext(), "查询中,请稍候...");
					} else {
						if (resp.getFvouchersDtos().size() != 0) {
							MyToast.shortToast(OrderPaymentActivity.this,
									"此订单已锁定该优惠券");
						} else {
							Intent gocoupon = new Intent(this,
									UseCouponsActivity.class);
							gocoupon.putExtra("DATA", resp);
							startActivityForResult(gocoupon, 521);
						}
					}

				} else {
					MyToast.shortToast(getApplicationContext(), "查询中,请稍候...");
				}

			}
			break;
		case R.id.linear_orderpayment_shb:// 乐享卡支付
			if (iscoupon) {
				MyToast.shortToast(getApplicationContext(), "抱歉,使用优惠卷后不能使用乐享卡支付！");
			} else {
				// All four rows are disabled first so a second tap cannot start a second payment.
				linear_orderpayment_shb.setClickable(false);
				linear_orderpayment_ali.setClickable(false);
				linear_orderpayment_wx.setClickable(false);
				linear_orderpayment_up.setClickable(false);
				StringBuffer lePay = new StringBuffer();
				lePay.append("title=");
				lePay.append(titleString);
				lePay.append("&orderId=");
				lePay.append(soidsString);
				lePay.append("&amount=");
				// The URL carries the amount string as received, decimals included.
				lePay.append(totalString);
				// 取整后的金额参与md5计算
				if (totalString.contains(".")) {
					// The MD5 input uses the truncated amount, for example title + order id + "99"
					// for "99.80", while the URL still sends "99.80".
					toalMoney = (int) Double.parseDouble(totalString);
				} else {
					toalMoney = Integer.parseInt(totalString);
				}
				String md5String = titleString + soidsString + toalMoney;
				StringBuffer lePayUrl = new StringBuffer();
				lePayUrl.append(UrlConstants.SHB_PAY_URL_V2);
				lePayUrl.append(lePay.toString());
				lePayUrl.append("&md5=");
				lePayUrl.append(Md5.encode(md5String, "MD5", "utf-8"));
				// 附带所用优惠卷的id
				lePayUrl.append("&voId=");
				// Sends 0 when no voucher was chosen or locked.
				lePayUrl.append(sviId);
				Log.v("TAG", ">>>" + lePay.toString());
				Log.v("TAG", "乐享卡>>>" + lePayUrl.toString());
				// The payment page opens in WebViewActivity; when the user comes back, onResume
				// asks whether payment finished.
				Intent scanIntent = new Intent(this, WebViewActivity.class);
				scanIntent.putExtra("URL", lePayUrl.toString());
				scanIntent.putExtra("TITLE", "乐享卡支付");
				startActivity(scanIntent);
			}

			break;
		case R.id.linear_orderpayment_ali:// 支付宝支付
			// The rows stay disabled while queryTrullyPrice confirms the real amount on the
			// server.
			linear_orderpayment_shb.setClickable(false);
			linear_orderpayment_ali.setClickable(false);
			linear_orderpayment_wx.setClickable(false);
			linear_orderpayment_up.setClickable(false);
			// 获取真实支付数据
			queryTrullyPrice();
			break;
		case R.id.linear_orderpayment_wx:// 微信支付
			linear_orderpayment_shb.setClickable(false);
			linear_orderpayment_ali.setClickable(false);
			linear_orderpayment_wx.setClickable(false);
			linear_orderpayment_up.setClickable(false);
			// The app id is registered before the install check, which needs the registered API
			// object.
			msgApi.registerApp(APP_ID);
			boolean isInstall = Utils.isWXAppInstalledAndSupported(
					OrderPaymentActivity.this, msgApi);
			if (isInstall) {
				// 显示加载框
				dialog = new ProgressDialog(OrderPaymentActivity.this);
				dialog.setMessage(getString(R.string.start_wxpay));
				dialog.setProgressStyle(2);
				dialog.show();
				// 获取支付数据
				getPayData();
			} else {
				// Without WeChat the rows are re-enabled at once, because no request has been
				// sent.
				MyToast.shortToast(OrderPaymentActivity.this, "对不起，您未安装微信，无法支付，请使用其他付款方式");
				linear_orderpayment_shb.setClickable(true);
				linear_orderpayment_ali.setClickable(true);
				linear_orderpayment_wx.setClickable(true);
				linear_orderpayment_up.setClickable(true);
			}
			break;
		case R.id.linear_orderpayment_up:// 银联支付
			linear_orderpayment_shb.setClickable(false);
			linear_orderpayment_ali.setClickable(false);
			linear_orderpayment_wx.setClickable(false);
			linear_orderpayment_up.setClickable(false);
			MyToast.shortToast(this, "正在调起银联支付，请稍候…");
			// Requests a transaction number (tn) for this order and voucher from the server.
			String url = UrlConstants.NOTIFYURL_UNI + soidsString + "&voId="
					+ sviId;
			ApiProvider.getUniPayTn(url, new BaseCallback<UniPayTnResp>(
					UniPayTnResp.class) {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						UniPayTnResp response) {
					if (statusCode == 200) {
						if (response != null) {
							// If the tn is null nothing is started and the rows stay disabled
							// until the next onResume or onPause.
							if (response.getJresult().getTn() != null) {
								uniPayTn = response;
								// Launches the UnionPay payment Activity with the tn; its result
								// comes back through onActivityResult as pay_result.
								UPPayAssistEx.startPayByJAR(
										OrderPaymentActivity.this,
										PayActivity.class, null, null,
										uniPayTn.getJresult().getTn(), UNIMODE);
							}
						}
					} else {
						Toast.makeText(context, "连接失败，请重试", Toast.LENGTH_SHORT)
								.show();
						linear_orderpayment_shb.setClickable(true);
						linear_orderpayment_ali.setClickable(true);
						linear_orderpayment_wx.setClickable(true);
						linear_orderpayment_up.setClickable(true);
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						String msg) {
					Toast.makeText(context, "网络连接异常", Toast.LENGTH_SHORT).show();
					linear_orderpayment_shb.setClickable(true);
					linear_orderpayment_ali.setClickable(true);
					linear_orderpayment_wx.setClickable(true);
					linear_orderpayment_up.setClickable(true);
				}
			});
			break;
		}
	}

	DialogInterface.OnClickListener listenerDialog = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case AlertDialog.BUTTON_POSITIVE:

				break;
			}
		}
	};

	/**
	 * 此方法主要获取真实支付金额，用来调用支付宝直付
	 */
	private void queryTrullyPrice() {
		// With no network this returns before any request, and the rows disabled by onClick stay
		// off until the next onResume.
		if (!Utils.checkNetworkConnection(getApplicationContext())) {
			MyToast.shortToast(getApplicationContext(), "当前无网络，请检查重试");
			return;
		}
		MyToast.shortToast(context, "查询优惠信息中,请稍候...");
		StringBuffer url = new StringBuffer();
		// The confirm URL sends the order id and voucher id so the server can work out the
		// discounted total.
		url.append(UrlConstants.ORDERQUARYILS2);
		url.append(soidsString);
		url.append("&voId=");
		url.append(sviId);
		ApiProvider.orderPriceEnsure(url.toString(),
				new BaseCallback<OrderPaymentResp>(OrderPaymentResp.class) {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							OrderPaymentResp response) {
						if (statusCode == 200) {
							if (response != null) {
								if (response.getJresult() != null) {
									MyToast.shortToast(context, "查询成功,可以支付!");
									// 使用服务器返回的订单信息
									alitotalString = response.getJresult()
											.getTotal();
									// The server's order id and title replace the local ones, and
									// later payment paths send these values.
									soidsString = response.getJresult()
											.getSoId();
									titleString = response.getJresult()
											.getTitle();
									tv_orderpayment_oid.setText(soidsString);
									// 显示实际金额
									if (alitotalString.contains(".")) {
										// Example: a confirmed total of "69.50" pays and shows 69.
										aliMoney = (int) Double
												.parseDouble(alitotalString);
									} else {
										aliMoney = Integer
												.parseInt(alitotalString);
									}
									tv_orderpayment_money.setText("￥" + aliMoney);
									// The title is passed as both subject and body, and the
									// truncated amount as a string.
									final String orderInfo = PayTools
											.GetOrderInfo(titleString,
													titleString,
													aliMoney + "",
													soidsString);
									// 对订单签名
									String sign = PayTools.Sign(orderInfo);
									// The signature is URL-encoded before being inserted into
									// payInfo; if encoding fails, the raw signature is used.
									try {
										// 对sign 做URL编码
										sign = URLEncoder.encode(sign, "UTF-8");
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
									// 拼接完整的订单信息
									final String payInfo = orderInfo
											+ "&sign=\""
											+ sign
											+ "\"&"
											+ PayTools.GetSignType();
									// payInfo is final so this Runnable can capture it.
									Runnable payRunnable = new Runnable() {

										public void run() {
											// 构造PayTask 对象
											PayTask alipay = new PayTask(
													OrderPaymentActivity.this);
											// 调用支付接口，获取支付结果
											String result = alipay.pay(payInfo);
											// The raw result string goes to mHandler, which
											// updates the views on the main thread.
											Message msg = new Message();
											msg.what = ALI_PAY_FLAG;
											msg.obj = result;
											mHandler.sendMessage(msg);
										}
									};
									// 在子线程中调用支付
									Thread payThread = new Thread(payRunnable);
									// PayTask.pay blocks until the Alipay flow ends, so it runs on
									// this separate thread.
									payThread.start();
								} else {
									// Each failure branch re-enables all four rows so another
									// method can be tried.
									MyToast.shortToast(context, "确认支付款项失败，请重试");
									linear_orderpayment_shb.setClickable(true);
									linear_orderpayment_ali.setClickable(true);
									linear_orderpayment_wx.setClickable(true);
									linear_orderpayment_up.setClickable(true);
								}
							} else {
								MyToast.shortToast(context, "确认支付款项失败，请重试");
								linear_orderpayment_shb.setClickable(true);
								linear_orderpayment_ali.setClickable(true);
								linear_orderpayment_wx.setClickable(true);
								linear_orderpayment_up.setClickable(true);
							}
						} else {
							MyToast.shortToast(context, "确认支付款项失败，请重试");
							linear_orderpayment_shb.setClickable(true);
							linear_orderpayment_ali.setClickable(true);
							linear_orderpayment_wx.setClickable(true);
							linear_orderpayment_up.setClickable(true);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String msg) {
						MyToast.shortToast(context, "服务器异常,请稍后重试");
						linear_orderpayment_shb.setClickable(true);
						linear_orderpayment_ali.setClickable(true);
						linear_orderpayment_wx.setClickable(true);
						linear_orderpayment_up.setClickable(true);
					}
				});
	}

	/**
	 * Handles the "payment finished?" dialog shown by onResume.
	 */
	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case AlertDialog.BUTTON_POSITIVE:// "支付完成"按钮
				// Confirming completion clears the screens above UserOrderActivity and closes this
				// one.
				Intent payResultIntent = new Intent(OrderPaymentActivity.this,
						UserOrderActivity.class);
				// 清除栈中位于userOrderActivity之上的Activity
				payResultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(payResultIntent);
				finish();
				break;
			case AlertDialog.BUTTON_NEGATIVE: // "未完成"按钮

				// "Not finished" keeps this screen open with the rows enabled by onResume.
				MyToast.shortToast(OrderPaymentActivity.this, "请重试或联系客服");
				break;
			}
		}
	};

	@Override
	public void onPause() {
		// 微信支付加载时离开界面，恢复按钮可点击
		super.onPause();
		// dialog stays set after the first WeChat attempt, so from then on every pause dismisses
		// it and re-enables the rows.
		if (dialog != null) {
			dialog.dismiss();
			linear_orderpayment_shb.setClickable(true);
			linear_orderpayment_ali.setClickable(true);
			linear_orderpayment_wx.setClickable(true);
			linear_orderpayment_up.setClickable(true);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// 如果只进入一次orderPaymentActivity则不弹出提示
		// 从子Activity 返回到OrderPaymentActivity
		if (resumeCount > 1) {
			// A return from a payment screen re-enables the rows and fetches voucher data again
			// before asking.
			linear_orderpayment_shb.setClickable(true);
			linear_orderpayment_ali.setClickable(true);
			linear_orderpayment_wx.setClickable(true);
			linear_orderpayment_up.setClickable(true);
			// 返回到OrderPaymentActivity则更新优惠卷信息
			getCouponsData();
			// 询问用户是否支付完成
			AlertDialog isPay = new AlertDialog.Builder(this).create();
			isPay.setTitle("是否支付完成");
			isPay.setButton("支付完成", listener);
			isPay.setButton2("未完成", listener);
			isPay.show();
		}
		// 恢复状态为true，从其他的Activity返回到OrderPaymentActivity时
		else if (resumeCount == 1) {
			// 再次打开OrderPaymentActivity 则按钮变成可点击
			linear_orderpayment_shb.setClickable(true);
			// The second resume (count 1) re-enables the rows and asks, but does not fetch
			// vouchers again.
			linear_orderpayment_ali.setClickable(true);
			linear_orderpayment_wx.setClickable(true);
			linear_orderpayment_up.setClickable(true);
			AlertDialog isPay = new AlertDialog.Builder(this).create();
			isPay.setTitle("是否支付完成");
			isPay.setButton("支付完成", listener);
			isPay.setButton2("未完成", listener);
			isPay.show();
		}
		// Counted after the checks, so the first resume after onCreate sees 0 and shows no dialog.
		resumeCount++;
	}

	private void getPayData() {
		// Returning here leaves the progress dialog showing until onPause dismisses it.
		if (!Utils.checkNetworkConnection(OrderPaymentActivity.this)) {
			MyToast.shortToast(OrderPaymentActivity.this, "当前无网络，请检查重试");
			return;
		}
		StringBuffer url = new StringBuffer();
		url.append(UrlConstants.WXPAY);
		url.append("soId=");
		url.append(soidsString);
		// A fixed client IP is sent rather than the device's address.
		url.append("&ipAddress=0.0.0.0");
		url.append("&voId=");
		url.append(sviId);
		ApiProvider.wxPay(url.toString(), new BaseCallback<WXPayResponse>(
				WXPayResponse.class) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					WXPayResponse response) {
				if (statusCode == 200) {
					if (response != null) {
						// The server signs the order; its prepay id, nonce, timestamp and
						// signature are copied into fields for setPayData.
						perpayId = response.getFinaPackage().getPrepay_id();
						Log.e("perpayId=", perpayId);
						nonceStr = response.getFinaPackage().getNonceStr();
						timeStamp = response.getFinaPackage().getTimeStamp();
						wxSign = response.getFinaPackage().getSign();
						// 组装并发送支付请求
						setPayData();
						// setPayData must run first, because req is built only there.
						msgApi.sendReq(req);
					} else {
						MyToast.shortToast(OrderPaymentActivity.this, "请求数据异常，请重试");
						linear_orderpayment_shb.setClickable(true);
						linear_orderpayment_ali.setClickable(true);
						linear_orderpayment_wx.setClickable(true);
						linear_orderpayment_up.setClickable(true);
					}
				} else {
					MyToast.shortToast(OrderPaymentActivity.this, "请求数据异常，请重试");
					linear_orderpayment_shb.setClickable(true);
					linear_orderpayment_ali.setClickable(true);
					linear_orderpayment_wx.setClickable(true);
					linear_orderpayment_up.setClickable(true);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String msg) {
				MyToast.shortToast(OrderPaymentActivity.this, "服务器异常,请稍后重试");
				linear_orderpayment_shb.setClickable(true);
				linear_orderpayment_ali.setClickable(true);
				linear_orderpayment_wx.setClickable(true);
				linear_orderpayment_up.setClickable(true);
			}
		});
	}

	/**
	 * 设置支付数据
	 */
	private void setPayData() {
		// Reads perpayId, nonceStr, timeStamp and wxSign, so those fields must be filled from the
		// server response beforehand.
		req = new PayReq();
		req.appId = APP_ID;
		req.partnerId = MCH_ID;
		req.prepayId = perpayId;
		// The fixed package value the WeChat app-pay request expects.
		req.packageValue = "Sign=WXPay";
		req.nonceStr = nonceStr;
		req.timeStamp = timeStamp;
		// 服务器返回的签名
		req.sign = wxSign;
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

}
