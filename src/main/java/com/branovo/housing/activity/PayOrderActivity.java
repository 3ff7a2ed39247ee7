/*
 * Shows an order's number and amount and lets the user pay it through a VIP card web page, Alipay,
 * WeChat Pay or UnionPay, optionally after choosing a voucher. onCreate reads the order id and
 * whole-number amount from the launching intent and loads the user's vouchers. Choosing a voucher
 * goes through UseCouponsActivity and onActivityResult, which set sviId and the shown reduced
 * amount. Each payment row disables all four rows, then starts a server request whose callback
 * launches the provider's SDK or page; failure paths, onResume and onRestart re-enable them.
 * Alipay's blocking call runs on a worker thread and reports back through mHandler, and coming
 * back to the screen asks whether payment finished.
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
import com.branovo.housing.model.bean.response.Alipay_result;
import com.branovo.housing.model.bean.response.MyCouponsResp;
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

public class PayOrderActivity extends BaseActivity implements View.OnClickListener {
	private ImageView iv_go_home, bt_to_orderlistt;
	private TextView tv_orderpayment_oid, tv_orderpayment_state, tv_orderpayment_money;
	private ImageView iv_orderpay_coupons, iv_go_next;
	private LinearLayout linear_orderpayment_shb, linear_orderpayment_ali, linear_orderpayment_wx, linear_orderpayment_up, ll_to_coupon;
	private ProgressDialog dialog;
	/**
	 * soidsString is the order id and totalString the raw amount string, both from the launching
	 * intent; titleString is the fixed subject sent in the VIP card and Alipay requests.
	 */
	private String soidsString, titleString, totalString;
	public static final String APP_ID = "YOUR_WX_APP_ID";// APPID
	public static final String MCH_ID = "YOUR_WX_MCH_ID";// 商户号
	// 银联支付模式
	private static final String UNIMODE = "00";
	/**
	 * Created during field initialisation with this activity as context; the app id is registered
	 * on it only when the WeChat row is tapped.
	 */
	private final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	// 账单信息类
	private PayReq req;
	/**
	 * Filled by the UnionPay request callback; only its transaction number is passed on to the
	 * SDK.
	 */
	private UniPayTnResp uniPayTn;
	/**
	 * Prepay values copied from the WeChat order response and packed into req by setPayData.
	 */
	private String perpayId;
	private String nonceStr;
	private String timeStamp;
	private String wxSign;
	private MyCouponsResp resp;
	/**
	 * Holds only the vouchers with status 1; the index returned by the coupon picker is applied to
	 * this list.
	 */
	private ArrayList<RVouchersDtosResp> rVouchersDtosList = new ArrayList<RVouchersDtosResp>();
	/**
	 * sviId is the chosen voucher's id, sent as voId in every payment request and 0 until a
	 * voucher is picked; money is that voucher's value.
	 */
	private long sviId, money = 0;
	private double lastMoney = 0.00;// 抵用券抵消以后实际支付的价格
	/**
	 * Index of the chosen voucher in rVouchersDtosList, -1 while none is chosen.
	 */
	private int position = -1;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_order);
		// Writes "3" under the ALIPAY key in the shared preferences each time the screen is
		// created.
		BaseApplication.sp.edit().putString("ALIPAY", "3").commit();
		initView();
		totalString = getIntent().getStringExtra("jine");
		// The amount extra must parse as a whole number, otherwise parseInt throws and the screen
		// cannot start.
		toalMoney = Integer.parseInt(totalString);
		tv_orderpayment_money.setText("￥" + toalMoney);
		soidsString = getIntent().getStringExtra("bianhao");
		titleString = "特色服务";
		tv_orderpayment_oid.setText(soidsString);
		// resp stays null until this request succeeds, and the coupon row ignores taps until then;
		// on failure nothing is stored.
		ApiProvider.getCouponsList(UrlConstants.COUPONS + "username=" + BaseApplication.username + "&soId=" + soidsString, new BaseCallback<MyCouponsResp>(MyCouponsResp.class) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, MyCouponsResp t) {
				resp = t;
				// Only status-1 vouchers become selectable, while resp keeps the full response
				// that is passed to the picker.
				for (RVouchersDtosResp r : t.getrVouchersDtos()) {
					if (r.getStatus() == 1) {
						rVouchersDtosList.add(r);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String msg) {
			}
		});

		linear_orderpayment_shb.setOnClickListener(this);
		linear_orderpayment_ali.setOnClickListener(this);
		linear_orderpayment_wx.setOnClickListener(this);
		linear_orderpayment_up.setOnClickListener(this);

		iv_go_home.setOnClickListener(this);
		bt_to_orderlistt.setOnClickListener(this);
		ll_to_coupon.setOnClickListener(this);
	}

	private void initView() {
		iv_go_home = (ImageView) findViewById(R.id.iv_go_homeeee);
		bt_to_orderlistt = (ImageView) findViewById(R.id.bt_to_orderlistt);
		tv_orderpayment_oid = (TextView) findViewById(R.id.tv_orderpayment_oiddd);
		tv_orderpayment_state = (TextView) findViewById(R.id.tv_orderpayment_stateee);
		tv_orderpayment_money = (TextView) findViewById(R.id.tv_orderpayment_moneyyy);
		linear_orderpayment_shb = (LinearLayout) findViewById(R.id.linear_orderpayment_shbbbb);
		linear_orderpayment_ali = (LinearLayout) findViewById(R.id.linear_orderpayment_aliii);
		linear_orderpayment_wx = (LinearLayout) findViewById(R.id.linear_orderpayment_wxxx);
		linear_orderpayment_up = (LinearLayout) findViewById(R.id.linear_orderpayment_upppppp);
		iv_orderpay_coupons = (ImageView) findViewById(R.id.iv_orderpay_couponss);
		iv_go_next = (ImageView) findViewById(R.id.iv_go_nextt);
		iv_go_next.setVisibility(View.VISIBLE);
		ll_to_coupon = (LinearLayout) findViewById(R.id.ll_to_couponn);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 521 is the request code used when starting UseCouponsActivity, and 1314 is the result
		// code that must come back for a selection to apply.
		if (requestCode == 521 && resultCode == 1314) {
			position = data.getIntExtra("INDEX", -1);
			// INDEX must be a valid position in rVouchersDtosList.
			sviId = rVouchersDtosList.get(position).getSviId();
			// NO_CACHE and NO_STORE make Picasso neither read nor write its memory cache, so the
			// voucher image is loaded afresh each time.
			Picasso.with(context).load(rVouchersDtosList.get(position).getModilePhote()).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
					.placeholder(R.drawable.abc_default).error(R.drawable.abc_error).into(iv_orderpay_coupons);// 优惠券信息
			money = rVouchersDtosList.get(position).getVouchersValue();
			// Example: an order of 100 with a voucher worth 30 gives 70.0; a voucher worth 120
			// gives -20, which the floor below raises to 0.01. Both operands are whole numbers, so
			// the two-decimal rounding leaves the value unchanged.
			lastMoney = (double) (toalMoney - money);
			lastMoney = Math.round(lastMoney * 100d) / 100d;
			if (lastMoney <= 0) {
				lastMoney = 0.01;
			}
			// Only the label changes; the VIP card, Alipay and WeChat requests still send the
			// intent's original amount together with voId, while UnionPay reads this label.
			tv_orderpayment_money.setText("￥" + lastMoney);
		}

		// Any result with extras, including the one from the UnionPay payment screen, has its
		// pay_result extra logged; screen state is not changed here.
		if (data != null) {
			String payResult = data.getExtras().getString("pay_result");
			Log.v("TAG", "返回值>>>" + payResult);
		}
	}

	/**
	 * Builds and shows a dialog with a fixed title and one confirm button handled by
	 * listenerDialog.
	 */
	public void showResultDialog(String messageString) {
		AlertDialog payResultDialog;
		payResultDialog = new AlertDialog.Builder(this).create();
		payResultDialog.setTitle("支付结果");
		payResultDialog.setButton("确定", listenerDialog);
		payResultDialog.show();
	}

	/**
	 * Confirm handler for showResultDialog; pressing the button only closes the dialog.
	 */
	DialogInterface.OnClickListener listenerDialog = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:// 如果点击确定
				break;
			}
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_to_couponn:
			if (resp == null) {
				break;
			}
			// A non-empty fvouchersDtos list means a voucher is already bound to this order, so
			// picking another one is refused.
			if (resp.getFvouchersDtos().size() != 0) {
				MyToast.shortToast(this, "此订单已锁定该优惠券");
				break;
			}
			Intent gocoupon = new Intent(PayOrderActivity.this, UseCouponsActivity.class);
			// The full coupon response goes to the picker, which replies through onActivityResult
			// under request code 521.
			gocoupon.putExtra("DATA", resp);
			startActivityForResult(gocoupon, 521);
			break;
		case R.id.bt_to_orderlistt:
			Intent toRoderListIntent = new Intent(PayOrderActivity.this, UserPersonOrderActivity.class);
			startActivity(toRoderListIntent);
			// Finishing removes this screen, so back does not return to the unpaid order.
			finish();
			break;
		case R.id.iv_go_homeeee:
			Intent intent = new Intent(PayOrderActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.linear_orderpayment_shbbbb:// 乐享卡付款
			// Every payment branch first disables all four rows, so a second tap cannot start a
			// parallel payment; failure paths, onResume and onRestart turn them back on.
			linear_orderpayment_shb.setClickable(false);
			linear_orderpayment_ali.setClickable(false);
			linear_orderpayment_wx.setClickable(false);
			linear_orderpayment_up.setClickable(false);
			StringBuffer lePay = new StringBuffer();
			lePay.append("title=").append(titleString);
			lePay.append("&orderId=").append(soidsString);
			lePay.append("&amount=").append(totalString);
			toalMoney = Integer.parseInt(totalString);
			// The hash input is title, order id and integer amount joined with no separators, e.g.
			// "特色服务" + "A1" + 100 gives "特色服务A1100", hashed by Md5.encode as UTF-8.
			String md5String = titleString + soidsString + toalMoney;
			// The URL carries the order id and amount straight from the intent extras plus the
			// hash and voucher id; the payment itself happens in the web page opened next.
			String url = UrlConstants.SERVERURL_V2L + "shoppingVIPCardPay?" + "stoId=" + getIntent().getStringExtra("bianhao") + "&amount="
					+ getIntent().getStringExtra("jine") + "&md5=" + Md5.encode(md5String, "MD5", "utf-8") + "&voId=" + sviId;
			Log.v("TAG", "乐享卡>>>" + url);
			Intent scanIntent = new Intent(PayOrderActivity.this, WebViewActivity.class);
			scanIntent.putExtra("URL", url);
			scanIntent.putExtra("TITLE", "立即支付");
			startActivity(scanIntent);
			break;
		case R.id.linear_orderpayment_aliii:// 支付宝付款
			linear_orderpayment_shb.setClickable(false);
			linear_orderpayment_ali.setClickable(false);
			linear_orderpayment_wx.setClickable(false);
			linear_orderpayment_up.setClickable(false);
			// 先查询价格，成功后调起支付宝
			queryTrullyPrice();
			break;
		case R.id.linear_orderpayment_wxxx:// 微信付款，需要调用微信
			linear_orderpayment_shb.setClickable(false);
			linear_orderpayment_ali.setClickable(false);
			linear_orderpayment_wx.setClickable(false);
			linear_orderpayment_up.setClickable(false);
			// 微信支付包含两步//预授权码//唤起支付页面
			msgApi.registerApp(APP_ID);
			// The app id was registered just above; the same registered api is later used by
			// getPayData's callback to send the request.
			boolean flag = Utils.isWXAppInstalledAndSupported(PayOrderActivity.this, msgApi);
			if (flag) {
				// The progress dialog stays up until onPause dismisses it, which happens when
				// WeChat comes to the front.
				dialog = new ProgressDialog(PayOrderActivity.this);
				dialog.setMessage(getString(R.string.start_wxpay));
				dialog.setProgressStyle(2);
				dialog.show();
				getPayData();
			} else {
				MyToast.shortToast(PayOrderActivity.this, "对不起，您未安装微信，无法支付，请使用其他付款方式");
				linear_orderpayment_shb.setClickable(true);
				linear_orderpayment_ali.setClickable(true);
				linear_orderpayment_wx.setClickable(true);
				linear_orderpayment_up.setClickable(true);
			}
			break;
		case R.id.linear_orderpayment_upppppp:// 银联支付
			linear_orderpayment_shb.setClickable(false);
			linear_orderpayment_ali.setClickable(false);
			linear_orderpayment_wx.setClickable(false);
			linear_orderpayment_up.setClickable(false);
			MyToast.shortToast(PayOrderActivity.this, "正在调起银联支付，请稍候…");
			// Order id and amount are read from the on-screen labels, so the amount is the label
			// text, which after a voucher holds the reduced value.
			ApiProvider.getUniPayTn(UrlConstants.SERVERURL_V2L + "shoppingCartUnionPay?" + "stoId=" + tv_orderpayment_oid.getText().toString() + "&amount="
					+ tv_orderpayment_money.getText().toString() + "&voId=" + sviId, new BaseCallback<UniPayTnResp>(UniPayTnResp.class) {
				@Override
				public void onSuccess(int statusCode, Header[] headers, UniPayTnResp t) {
					if (statusCode == 200) {
						// The SDK is started only when the response carries a transaction number;
						// it opens the UnionPay payment activity in mode UNIMODE, and its result
						// returns through onActivityResult.
						if (t != null && t.getJresult().getTn() != null) {
							uniPayTn = t;
							UPPayAssistEx.startPayByJAR(PayOrderActivity.this, PayActivity.class, null, null, uniPayTn.getJresult().getTn(), UNIMODE);
						}
					} else {
						Toast.makeText(context, "连接失败，请重试", Toast.LENGTH_SHORT).show();
						linear_orderpayment_shb.setClickable(true);
						linear_orderpayment_ali.setClickable(true);
						linear_orderpayment_wx.setClickable(true);
						linear_orderpayment_up.setClickable(true);
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String msg) {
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
	/**
	 * Order amount in whole units, parsed from the jine extra in onCreate and again in the VIP
	 * card branch.
	 */
	int toalMoney;

	/**
	 * Asks the server to confirm the Alipay amount for this order and voucher; only a 200 response
	 * whose status is "1" goes on to sign and launch Alipay, and every other response shows a
	 * toast and re-enables the rows. With no network it only shows a toast.
	 */
	private void queryTrullyPrice() {
		if (!Utils.checkNetworkConnection(getApplicationContext())) {
			MyToast.shortToast(getApplicationContext(), "当前无网络，请检查重试");
		} else {
			MyToast.shortToast(context, "查询支付信息中,请稍候...");
			ApiProvider.orderPricesure(UrlConstants.SERVERURL_V2L + "ShoppingCartCarPrice/shoppingAliPay?" + 
					"stoId=" + getIntent().getStringExtra("bianhao") + "&voId=" + sviId, new BaseCallback<Alipay_result>(
							Alipay_result.class) {

						@Override
						public void onSuccess(int statusCode, Header[] headers, Alipay_result t) {
							if (statusCode == 200) {
								if (t.getStatus().equals("1")) {
									MyToast.shortToast(PayOrderActivity.context, "查询成功,可以支付!");
									// The amount sent to Alipay is the intent amount as a double,
									// so "100" becomes "100.0"; the voucher discount is not
									// subtracted here.
									aliMoney = Double.parseDouble(totalString);
									String orderInfo = PayTools.GetOrderInfo(titleString, titleString, String.valueOf(aliMoney), soidsString);
									String sign = PayTools.Sign(orderInfo);
									try {
										// The signature is URL-encoded before being quoted into
										// payInfo; if encoding throws, the raw signature is used.
										sign = URLEncoder.encode(sign, "UTF-8");
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
									// payInfo has the form orderInfo&sign="<encoded sign>"&<sign
									// type>, the single string PayTask.pay takes.
									final String payInfo = orderInfo + "&sign=" + "\"" + sign + "\"" + "&" + PayTools.GetSignType();
									Runnable payRunnable = new Runnable() {
										@Override
										public void run() {
											// PayTask.pay blocks until the Alipay flow ends, so it
											// runs on this worker thread and hands its result
											// string to mHandler on the main thread.
											PayTask alipay = new PayTask(PayOrderActivity.this);
											String result = alipay.pay(payInfo);
											Message msg = new Message();
											msg.what = ALI_PAY_FLAG;
											msg.obj = result;
											mHandler.sendMessage(msg);
										}
									};
									Thread payThread = new Thread(payRunnable);
									payThread.start();
								} else {
									MyToast.shortToast(PayOrderActivity.context, "确认支付款项失败，请重试");
									linear_orderpayment_shb.setClickable(true);
									linear_orderpayment_ali.setClickable(true);
									linear_orderpayment_wx.setClickable(true);
									linear_orderpayment_up.setClickable(true);
								}
							} else {
								MyToast.shortToast(PayOrderActivity.context, "确认支付款项失败，请重试");
								linear_orderpayment_shb.setClickable(true);
								linear_orderpayment_ali.setClickable(true);
								linear_orderpayment_wx.setClickable(true);
								linear_orderpayment_up.setClickable(true);
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, String msg) {
							MyToast.shortToast(PayOrderActivity.context, "服务器异常,请稍后重试");
							linear_orderpayment_shb.setClickable(true);
							linear_orderpayment_ali.setClickable(true);
							linear_orderpayment_wx.setClickable(true);
							linear_orderpayment_up.setClickable(true);
						}
					});
		}
	}

	/**
	 * Leaving the screen, for example when WeChat opens, closes the WeChat progress dialog; the
	 * rows are re-enabled here only if that dialog was ever created.
	 */
	public void onPause() {
		super.onPause();
		if (dialog != null) {
			dialog.dismiss();
			linear_orderpayment_shb.setClickable(true);
			linear_orderpayment_ali.setClickable(true);
			linear_orderpayment_wx.setClickable(true);
			linear_orderpayment_up.setClickable(true);
		}
	}

	/**
	 * Runs whenever the activity returns after being stopped, such as after the VIP card page or a
	 * payment app, so the question is asked on every such return.
	 */
	protected void onRestart() {
		super.onRestart();
		// 开启监听
		linear_orderpayment_shb.setClickable(true);
		linear_orderpayment_ali.setClickable(true);
		linear_orderpayment_wx.setClickable(true);
		linear_orderpayment_up.setClickable(true);
		AlertDialog isPay = new AlertDialog.Builder(this).create();
		isPay.setTitle("是否支付完成");
		isPay.setButton("支付完成", listener);
		isPay.setButton2("未完成", listener);
		isPay.show();
	}

	/**
	 * Creates the WeChat prepay order on the server with order id, original amount, voucher id and
	 * a fixed title; a 200 response with a body becomes a PayReq sent to WeChat, and every other
	 * response re-enables the rows.
	 */
	private void getPayData() {
		if (!Utils.checkNetworkConnection(PayOrderActivity.this)) {
			MyToast.shortToast(PayOrderActivity.this, "当前无网络，请检查重试");
		} else {
			//消费订单
			ApiProvider.wxPay("http://www.payserver.example/shopPay/buidShopping2?" + "stoId=" + getIntent().getStringExtra("bianhao") + "&amount=" + 
					getIntent().getStringExtra("jine") + "&ipAddress=0.0.0.0&voId=" + sviId +"&title=私人订制", new BaseCallback<WXPayResponse>(WXPayResponse.class) {
						@Override
						public void onSuccess(int statusCode, Header[] headers, WXPayResponse t) {
							if (statusCode == 200) {
								if (t != null) {
									perpayId = t.getFinaPackage().getPrepay_id();
									nonceStr = t.getFinaPackage().getNonceStr();
									timeStamp = t.getFinaPackage().getTimeStamp();
									wxSign = t.getFinaPackage().getSign();
									setPayData();// 将此数组转换为微信需要的支付数组
									msgApi.sendReq(req);
								} else {
									MyToast.shortToast(PayOrderActivity.this, "请求数据异常，请重试");
									linear_orderpayment_shb.setClickable(true);
									linear_orderpayment_ali.setClickable(true);
									linear_orderpayment_wx.setClickable(true);
									linear_orderpayment_up.setClickable(true);
								}
							} else {
								MyToast.shortToast(PayOrderActivity.this, "请求数据异常，请重试");
								linear_orderpayment_shb.setClickable(true);
								linear_orderpayment_ali.setClickable(true);
								linear_orderpayment_wx.setClickable(true);
								linear_orderpayment_up.setClickable(true);
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, String msg) {
							MyToast.shortToast(PayOrderActivity.this, "服务器异常,请稍后重试");
							linear_orderpayment_shb.setClickable(true);
							linear_orderpayment_ali.setClickable(true);
							linear_orderpayment_wx.setClickable(true);
							linear_orderpayment_up.setClickable(true);
						}
					});
		}
	}

	private void setPayData() {
		req = new PayReq();
		req.appId = APP_ID;
		req.partnerId = MCH_ID;
		req.prepayId = perpayId;
		// Fixed package value the WeChat SDK expects for app payments; the sign comes from the
		// server, so the other fields must match what it signed.
		req.packageValue = "Sign=WXPay";
		req.nonceStr = nonceStr;
		req.timeStamp = timeStamp;
		req.sign = wxSign;
	}

	/**
	 * Handler for onRestart's dialog: the negative button only shows a toast and keeps the screen,
	 * while the positive one opens the order list with FLAG_ACTIVITY_CLEAR_TOP and finishes this
	 * screen.
	 */
	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_NEGATIVE:
				MyToast.shortToast(PayOrderActivity.this, "请重试或联系客服");
				break;
			case DialogInterface.BUTTON_POSITIVE:
				Intent payResultIntent = new Intent(PayOrderActivity.this, UserPersonOrderActivity.class);
				payResultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(payResultIntent);
				finish();
				break;
			}
		}
	};

	/**
	 * Loads each requested URL into the same WebView and reports it handled; this activity is not
	 * a WebViewClient, so this runs only when called directly.
	 */
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	/**
	 * Any return to the foreground unlocks the payment rows, including cases where a request
	 * callback left them disabled.
	 */
	public void onResume() {
		super.onResume();
		linear_orderpayment_shb.setClickable(true);
		linear_orderpayment_ali.setClickable(true);
		linear_orderpayment_wx.setClickable(true);
		linear_orderpayment_up.setClickable(true);
	}

	// 支付宝
	private static final int ALI_PAY_FLAG = 1;
	private static final int ALI_CHECK_FLAG = 2;
	private double aliMoney = 0;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ALI_PAY_FLAG: {
				// Result parses the raw string returned by PayTask.pay into its status field.
				Result resultObj = new Result((String) msg.obj);
				String resultStatus = resultObj.resultStatus;
				// "9000" marks the order as paid on screen, "8000" only shows a pending toast, and
				// any other status sets result code 0 for the caller without finishing the screen.
				if (TextUtils.equals(resultStatus, "9000")) {
					tv_orderpayment_state.setText("[已付款]");
				} else if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(PayOrderActivity.context, "支付结果确认中", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent();
					setResult(0, intent);
				}
				break;
			}
			case ALI_CHECK_FLAG: {
				// Shows the message object in a toast as the check result.
				Toast.makeText(PayOrderActivity.context, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		}
	};
}
