/*
 * Shows a payment screen for one order whose id and whole-number amount arrive as the "spo" and
 * "money" intent extras. It loads the order's vouchers and lets the user pay through a card web
 * page, Alipay, UnionPay or WeChat. A locked voucher is applied as soon as the coupon list
 * arrives; otherwise vouchers with status 1 are offered through a picker started with request code
 * 521. The chosen voucher id sviId and the reduced amount lastMoney are shared by every payment
 * path. Each payment row disables all four rows, and failure callbacks, onResume and onRestart
 * turn them back on. On return from another screen, onRestart asks whether payment finished and,
 * if it did, opens the order list.
 */
package com.branovo.housing.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.branovo.housing.model.bean.response.FVouchersDtosResp;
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

public class PayyActivity extends BaseActivity implements View.OnClickListener {
	// 银联支付模式
	private static final String UNIMODE = "00";
	// 微信支付的ID
	public static final String APP_ID = "YOUR_WX_APP_ID";
	// 根据APPID申请的商户号
	public static final String MCH_ID = "YOUR_WX_MCH_ID";

	/**
	 * WeChat prepay values are copied from the server reply in getPayData and then into req by
	 * setPayData; they stay null until that reply arrives.
	 */
	private String perpayId, nonceStr, timeStamp, wxSign;
	/**
	 * The four payment rows are always disabled and re-enabled as a group, so a second payment
	 * cannot start from this screen while one is pending.
	 */
	private LinearLayout linear_orderpayment_shb, linear_orderpayment_ali, linear_orderpayment_wx,
			linear_orderpayment_up;
	private ImageView bt_to_orderlistt, iv_go_home, iv_orderpay_coupons, iv_go_next;
	private TextView tv_orderpayment_oid, tv_orderpayment_state, tv_orderpayment_money;
	/**
	 * Order id from the "spo" extra. It is sent as soId or spoId in every request and shown in the
	 * order id field.
	 */
	private String soidsString;
	/**
	 * totalString is the raw "money" extra and is re-read from the intent before it is used.
	 * titleString is set once in onCreate and goes into the Alipay order info and the card MD5
	 * input.
	 */
	private String totalString, titleString;
	private LinearLayout ll_to_coupon;
	private PayReq req;
	/**
	 * Only the WeChat path creates this dialog. onPause treats a non-null value as the cue to
	 * dismiss it and re-enable the rows.
	 */
	private ProgressDialog dialog;
	private final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	/**
	 * Holds only status 1 vouchers from the coupon reply; the INDEX returned by the picker is used
	 * against this filtered list.
	 */
	private ArrayList<RVouchersDtosResp> rVouchersDtosList = new ArrayList<RVouchersDtosResp>();
	private UniPayTnResp uniPayTn;
	/**
	 * Selected voucher id, sent as voId by the card, UnionPay, Alipay and WeChat paths; it is 0
	 * until a voucher is applied.
	 */
	private long sviId;
	/**
	 * Full coupon reply, null until getCouponsData succeeds; while it is null, tapping the coupon
	 * row does nothing.
	 */
	private MyCouponsResp resp;
	private long money = 0;
	/**
	 * Amount left after the voucher, rounded to cents and never below 0.01. It stays 0 while no
	 * voucher is applied, which makes the Alipay path fall back to the full total.
	 */
	private double lastMoney = 0;
	/**
	 * Index picked in UseCouponsActivity, -1 until a pick comes back.
	 */
	private int position = -1;

	/**
	 * Must run after setContentView and before any listener or callback touches these fields. The
	 * arrow is shown here and hidden once a locked voucher is applied.
	 */
	private void initView() {
		iv_go_home = (ImageView) findViewById(R.id.iv_go_homee);
		bt_to_orderlistt = (ImageView) findViewById(R.id.bt_to_orderlistt);
		tv_orderpayment_oid = (TextView) findViewById(R.id.tv_orderpayment_oidd);
		tv_orderpayment_state = (TextView) findViewById(R.id.tv_orderpayment_statee);
		tv_orderpayment_money = (TextView) findViewById(R.id.tv_orderpayment_moneyy);
		linear_orderpayment_shb = (LinearLayout) findViewById(R.id.linear_orderpayment_shbb);
		linear_orderpayment_ali = (LinearLayout) findViewById(R.id.linear_orderpayment_alii);
		linear_orderpayment_wx = (LinearLayout) findViewById(R.id.linear_orderpayment_wxx);
		linear_orderpayment_up = (LinearLayout) findViewById(R.id.linear_orderpayment_upp);
		iv_orderpay_coupons = (ImageView) findViewById(R.id.iv_orderpay_couponss);
		iv_go_next = (ImageView) findViewById(R.id.iv_go_nextt);
		iv_go_next.setVisibility(View.VISIBLE);
		ll_to_coupon = (LinearLayout) findViewById(R.id.ll_to_couponn);
	}


	/**
	 * Whole-number total parsed from the "money" extra. It is parsed again in the coupon callback
	 * and in the card path.
	 */
	private int toalMoney = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payy);
		BaseApplication.sp.edit().putString("ALIPAY", "2").commit();
		initView();
		totalString = getIntent().getStringExtra("money");
		// Integer.parseInt throws NumberFormatException for a missing or fractional extra such as
		// "99.5", so the caller must pass a whole-number string.
		toalMoney = Integer.parseInt(totalString);
		tv_orderpayment_money.setText("￥" + toalMoney);
		soidsString = getIntent().getStringExtra("spo");
		titleString = "私人定制";
		tv_orderpayment_oid.setText(soidsString);
		linear_orderpayment_shb.setOnClickListener(this);
		linear_orderpayment_ali.setOnClickListener(this);
		linear_orderpayment_wx.setOnClickListener(this);
		linear_orderpayment_up.setOnClickListener(this);
		iv_go_home.setOnClickListener(this);
		bt_to_orderlistt.setOnClickListener(this);
		ll_to_coupon.setOnClickListener(this);
		// The request starts after the listeners are set, so the coupon row can be tapped before
		// the reply comes; the null check on resp covers that case.
		getCouponsData();
	}

	/**
	 * Queries vouchers by username and order id. If the locked list is non-empty, its first entry
	 * is applied and the method returns without collecting other vouchers; otherwise status 1
	 * vouchers are gathered for the picker. A failure only shows a toast, so sviId stays 0.
	 */
	private void getCouponsData() {
		StringBuffer sb = new StringBuffer();
		sb.append(UrlConstants.COUPONS);
		sb.append("username=").append(BaseApplication.username);
		sb.append("&soId=").append(soidsString);
		ApiProvider.getCouponsList(sb.toString(), new BaseCallback<MyCouponsResp>(MyCouponsResp.class) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, MyCouponsResp t) {
				if (statusCode == 200 && t != null) {
					resp = t;
					// Both voucher lists are read with size() and no null check, so the reply must
					// include them even when they are empty.
					if (t.getFvouchersDtos().size() != 0) {
						for (int i = 0; i < t.getFvouchersDtos().size(); i++) {
							// Every pass reads element 0, so the result is that of the first
							// locked voucher whatever the list length.
							Picasso.with(context).load(t.getFvouchersDtos().get(0).getModilePhote())
									.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
									.placeholder(R.drawable.abc_default).error(R.drawable.abc_error)
									.into(iv_orderpay_coupons);
							sviId = t.getFvouchersDtos().get(0).getSviId();
							money = t.getFvouchersDtos().get(0).getVouchersValue();
							totalString = getIntent().getStringExtra("money");
							toalMoney = Integer.parseInt(totalString);
							// Example: a total of 100 and a voucher of 30 give 70; a voucher of
							// 120 gives -20, which the check below raises to 0.01.
							lastMoney = toalMoney - money;
							// Rounds to cents: 69.999 times 100 rounds to 7000, and dividing by
							// 100.00 gives the double 70.0.
							lastMoney = Math.round(lastMoney * 100) / 100.00;
							// Keeps the amount charged above zero even when the voucher covers the
							// whole total.
							if (lastMoney <= 0){
								lastMoney = 0.01;
							}
							tv_orderpayment_money.setText("￥" + lastMoney);
							iv_go_next.setVisibility(View.GONE);
						}
						// A locked voucher excludes the selectable vouchers, so the rVouchers list
						// is left empty.
						return;
					}
					if (t.getrVouchersDtos().size() != 0) {
						for (int i = 0; i < t.getrVouchersDtos().size(); i++) {
							if (t.getrVouchersDtos().get(i).getStatus() == 1) {
								rVouchersDtosList.add(t.getrVouchersDtos().get(i));
							}
						}
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String msg) {
				MyToast.shortToast(PayyActivity.this, "请求异常，请重试~");
			}
		});
	}

	/**
	 * Request 521 with result 1314 carries the voucher picked in UseCouponsActivity. That voucher
	 * replaces sviId and is priced by the same subtract, round and 0.01 floor rule used in
	 * getCouponsData. Separately, any result that carries data has its pay_result extra logged.
	 */
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		if (arg0 == 521 && arg1 == 1314) {
			position = arg2.getIntExtra("INDEX", -1);
			sviId = rVouchersDtosList.get(position).getSviId();
			Picasso.with(context).load(rVouchersDtosList.get(position).getModilePhote())
					.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).placeholder(R.drawable.abc_default)
					.error(R.drawable.abc_error).into(iv_orderpay_coupons);
			money = rVouchersDtosList.get(position).getVouchersValue();
			// Uses toalMoney as last parsed, so a total of 100 with a 50 voucher shows ￥50.0.
			lastMoney = toalMoney - money;
			lastMoney = Math.round(lastMoney * 100) / 100.00;
			if (lastMoney <= 0){
				lastMoney = 0.01;
			}
			tv_orderpayment_money.setText("￥" + lastMoney);
		}
		if (arg2 != null) {
			String str = arg2.getExtras().getString("pay_result");
			Log.v("TAG", "返回值>>>" + str);
		}
	}

	/**
	 * Shows a titled dialog whose single positive button is handled by listenerDialog.
	 */
	public void showResultDialog(String str) {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setTitle("支付结果");
		dialog.setButton("确定", listenerDialog);
		dialog.show();
	}

	DialogInterface.OnClickListener listenerDialog = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface arg0, int arg1) {
			switch (arg1) {
			case AlertDialog.BUTTON_POSITIVE:

			}
		}
	};

	/**
	 * Dispatches by view id. The home and order-list buttons finish this screen. The coupon row is
	 * ignored until resp arrives, refused with a toast when a voucher is locked, and otherwise
	 * opens the picker with the whole reply under request code 521.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_go_homee:
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.ll_to_couponn:
			if (resp == null) {
				return;
			}
			if (resp.getFvouchersDtos().size() != 0) {
				MyToast.shortToast(this, "此订单已锁定该优惠券");
				return;
			}
			Intent gocoupon = new Intent(this, UseCouponsActivity.class);
			gocoupon.putExtra("DATA", resp);
			startActivityForResult(gocoupon, 521);
			break;
		case R.id.bt_to_orderlistt:
			Intent toRoderListIntent = new Intent(this, PrivateOrder.class);
			startActivity(toRoderListIntent);
			finish();
			break;
		case R.id.linear_orderpayment_shbb:
			// Disables every row before the web page opens; onResume turns them back on when the
			// user comes back.
			linear_orderpayment_shb.setClickable(false);
			linear_orderpayment_ali.setClickable(false);
			linear_orderpayment_wx.setClickable(false);
			linear_orderpayment_up.setClickable(false);
			StringBuffer lePay = new StringBuffer();
			lePay.append("title=").append(titleString).append("&orderId=");
			lePay.append(soidsString);
			lePay.append("&amount=").append(totalString);
			toalMoney = Integer.parseInt(totalString);
			// The MD5 input joins title, order id and integer total with no separator; for order
			// "123" and total 100 it is the title followed by "123100".
			String md5String = titleString + soidsString + toalMoney;
			// The card payment itself happens in the page loaded by WebViewActivity; the URL
			// carries the order id, the digest and the voucher id.
			String url = UrlConstants.SERVERURL_V2L + "VIPCardPay?title=私人订制" + "&spoId="
					+ (getIntent().getStringExtra("spo")) + "&md5=" + (Md5.encode(md5String, "MD5", "utf-8"))
					+ "&voId=" + sviId;
			Log.v("TAG", "乐享卡>>>" + url);
			Intent scanIntent = new Intent(this, WebViewActivity.class);
			scanIntent.putExtra("URL", url);
			scanIntent.putExtra("TITLE", "立即支付");
			startActivity(scanIntent);
			break;
		case R.id.linear_orderpayment_alii:
			linear_orderpayment_shb.setClickable(false);
			linear_orderpayment_ali.setClickable(false);
			linear_orderpayment_wx.setClickable(false);
			linear_orderpayment_up.setClickable(false);
			queryTrullyPrice();
			break;
		// UnionPay path: the server is asked for a transaction number for this order and voucher,
		// and the UnionPay SDK is then started with it and UNIMODE.
		case R.id.linear_orderpayment_upp:
			linear_orderpayment_shb.setClickable(false);
			linear_orderpayment_ali.setClickable(false);
			linear_orderpayment_wx.setClickable(false);
			linear_orderpayment_up.setClickable(false);
			MyToast.shortToast(PayyActivity.this, "正在调起银联支付，请稍候…");
			StringBuilder ub = new StringBuilder();
			ub.append(UrlConstants.SERVERURL_V2L).append("unionpay?spoId=").append(soidsString).append("&voId=")
					.append(sviId);
			ApiProvider.getUniPayTn(ub.toString(), new BaseCallback<UniPayTnResp>(UniPayTnResp.class) {
				@Override
				public void onSuccess(int statusCode, Header[] headers, UniPayTnResp t) {
					if (statusCode == 200) {
						// If the status is 200 but no transaction number comes back, no payment
						// starts and the rows stay disabled until onResume or onRestart.
						if (t != null && t.getJresult().getTn() != null) {
							uniPayTn = t;
							// The SDK screen's outcome comes back through onActivityResult, where
							// its pay_result extra is logged.
							UPPayAssistEx.startPayByJAR(PayyActivity.this, PayActivity.class, null, null,
									uniPayTn.getJresult().getTn(), UNIMODE);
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
		case R.id.linear_orderpayment_wxx:
			linear_orderpayment_shb.setClickable(false);
			linear_orderpayment_ali.setClickable(false);
			linear_orderpayment_wx.setClickable(false);
			linear_orderpayment_up.setClickable(false);
			// The app id is registered before the install check and before sendReq uses msgApi.
			msgApi.registerApp(APP_ID);
			// Without a usable WeChat install, the rows are re-enabled and no progress dialog is
			// shown.
			if (!Utils.isWXAppInstalledAndSupported(this, msgApi)) {
				MyToast.shortToast(PayyActivity.this, "对不起，您未安装微信，无法支付，请使用其他付款方式");
				linear_orderpayment_shb.setClickable(true);
				linear_orderpayment_ali.setClickable(true);
				linear_orderpayment_wx.setClickable(true);
				linear_orderpayment_up.setClickable(true);
				return;
			}
			dialog = new ProgressDialog(PayyActivity.this);
			dialog.setMessage(getString(R.string.start_wxpay));
			dialog.setProgressStyle(2);
			dialog.show();
			// The dialog stays up until onPause, which runs when another activity, such as WeChat,
			// comes to the front.
			getPayData();
			break;
		}
	}

	private static final int ALI_PAY_FLAG = 1;
	private static final int ALI_CHECK_FLAG = 2;
	/**
	 * Amount written into the Alipay order info.
	 */
	private double aliMoney = 0;

	/**
	 * Asks the server to confirm the order with the chosen voucher. On status "1" it builds and
	 * signs the order info locally and runs PayTask on a new thread, posting the result to
	 * mHandler. With no network it returns at once, and the rows disabled by onClick stay off
	 * until onResume.
	 */
	private void queryTrullyPrice() {
		if (!Utils.checkNetworkConnection(getApplicationContext())) {// 网络异常
			MyToast.shortToast(getApplicationContext(), "当前无网络，请检查重试");
			return;
		}
		MyToast.shortToast(context, "查询支付信息中,请稍候...");
		StringBuilder alipayb = new StringBuilder();
		alipayb.append(UrlConstants.SERVERURL_V2L).append("alipayApp?spoId=").append(soidsString).append("&voId=")
				.append(sviId);
		ApiProvider.orderPricesure(alipayb.toString(), new BaseCallback<Alipay_result>(Alipay_result.class) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, Alipay_result t) {
				if (statusCode == 200) {
					if (t.getStatus().equals("1")) {
						MyToast.shortToast(context, "查询成功,可以支付!");
						// With a voucher, lastMoney such as 70.0 is used; without one, the "100"
						// extra becomes 100.0, which is sent as the text "100.0".
						aliMoney = lastMoney > 0 ? lastMoney : Double.parseDouble(totalString);
						String orderInfo = PayTools.GetOrderInfo(titleString, titleString, aliMoney + "", soidsString);
						String sign = PayTools.Sign(orderInfo);
						try {
							// The signature is URL-encoded before being placed inside the quoted
							// sign field; if encoding fails, the raw signature is used.
							sign = URLEncoder.encode(sign, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						// Gives orderInfo&sign="..."&signType, the single string that PayTask.pay
						// receives.
						final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + PayTools.GetSignType();
						Runnable payRunnable = new Runnable() {
							@Override
							public void run() {
								// PayTask.pay blocks until the Alipay flow ends, which is why it
								// runs off the main thread.
								PayTask alipay = new PayTask(PayyActivity.this);
								String result = alipay.pay(payInfo);
								Message msg = new Message();
								msg.what = ALI_PAY_FLAG;
								msg.obj = result;
								// mHandler was created with the activity on the main thread, so
								// the result is handled there and may update views.
								mHandler.sendMessage(msg);
							}
						};
						Thread payThread = new Thread(payRunnable);
						payThread.start();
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
			public void onFailure(int statusCode, Header[] headers, String msg) {
				MyToast.shortToast(context, "服务器异常,请稍后重试");
				linear_orderpayment_shb.setClickable(true);
				linear_orderpayment_ali.setClickable(true);
				linear_orderpayment_wx.setClickable(true);
				linear_orderpayment_up.setClickable(true);
			}
		});
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ALI_PAY_FLAG: {
				Result resultObj = new Result((String) msg.obj);
				String resultStatus = resultObj.resultStatus;

				// A 9000 status only changes the status label; the screen stays open.
				if (TextUtils.equals(resultStatus, "9000")) {
					tv_orderpayment_state.setText("[已付款]");
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();

					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Intent intent = new Intent();
						// RESULT_CANCELED reaches the caller only once this activity finishes.
						setResult(Activity.RESULT_CANCELED, intent);
					}
				}
				break;
			}
			case ALI_CHECK_FLAG: {
				Toast.makeText(context, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		};
	};

	/**
	 * Dismisses the WeChat progress dialog and re-enables the rows whenever the screen loses focus
	 * after that dialog was created.
	 */
	@Override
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
	 * Handles the onRestart question. The negative button shows a toast; the positive button opens
	 * PrivateOrder with FLAG_ACTIVITY_CLEAR_TOP and finishes this screen.
	 */
	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case AlertDialog.BUTTON_NEGATIVE:
				MyToast.shortToast(PayyActivity.this, "请重试或联系客服");
				break;
			case AlertDialog.BUTTON_POSITIVE:
				Intent payResultIntent = new Intent(PayyActivity.this, PrivateOrder.class);
				payResultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(payResultIntent);
				finish();
				break;
			}
		}
	};

	/**
	 * Any return after the screen was stopped, such as from the card page, a payment SDK or
	 * another app, re-enables the rows and asks whether payment finished. onResume then runs as
	 * well.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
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
	 * Asks the server for WeChat prepay data for this order, voucher and fixed title. On success
	 * it stores the values, builds req and hands it to WeChat; failures re-enable the rows. With
	 * no network it returns early and leaves the progress dialog up until onPause.
	 */
	private void getPayData() {
		if (!Utils.checkNetworkConnection(PayyActivity.this)) {// 网络异常
			MyToast.shortToast(PayyActivity.this, "当前无网络，请检查重试");
			return;
		}
		StringBuilder wxpay = new StringBuilder();
		wxpay.append(UrlConstants.WXPAY).append("spoId=").append(soidsString).append("&ipAddress=0.0.0.0")
				.append("&voId=").append(sviId).append("&title=私人订制");
		ApiProvider.wxPay(wxpay.toString(), new BaseCallback<WXPayResponse>(WXPayResponse.class) {

			@Override
			public void onSuccess(int statusCode, Header[] headers, WXPayResponse t) {
				if (statusCode == 200) {
					if (t != null) {
						// getFinaPackage() is read without a null check, so a non-null reply must
						// contain it.
						perpayId = t.getFinaPackage().getPrepay_id();
						nonceStr = t.getFinaPackage().getNonceStr();
						timeStamp = t.getFinaPackage().getTimeStamp();
						wxSign = t.getFinaPackage().getSign();
						// setPayData must run before sendReq because req is built there.
						setPayData();
						msgApi.sendReq(req);
					} else {
						MyToast.shortToast(PayyActivity.this, "请求数据异常，请重试");
						linear_orderpayment_shb.setClickable(true);
						linear_orderpayment_ali.setClickable(true);
						linear_orderpayment_wx.setClickable(true);
						linear_orderpayment_up.setClickable(true);
					}
				} else {
					MyToast.shortToast(PayyActivity.this, "请求数据异常，请重试");
					linear_orderpayment_shb.setClickable(true);
					linear_orderpayment_ali.setClickable(true);
					linear_orderpayment_wx.setClickable(true);
					linear_orderpayment_up.setClickable(true);
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String msg) {
				MyToast.shortToast(PayyActivity.this, "服务器异常,请稍后重试");
				linear_orderpayment_shb.setClickable(true);
				linear_orderpayment_ali.setClickable(true);
				linear_orderpayment_wx.setClickable(true);
				linear_orderpayment_up.setClickable(true);
			}
		});
	}

	/**
	 * The server-supplied sign must match these exact fields, so changing appId, partnerId or
	 * packageValue here breaks the WeChat request.
	 */
	private void setPayData() {
		req = new PayReq();
		req.appId = APP_ID;
		req.partnerId = MCH_ID;
		req.prepayId = perpayId;
		req.packageValue = "Sign=WXPay";
		req.nonceStr = nonceStr;
		req.timeStamp = timeStamp;
		req.sign = wxSign;
	}

	/**
	 * Loads the requested URL into the given view and returns true to mark it handled.
	 */
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	/**
	 * Runs on every resume, including the first, so a disabled group of rows never outlasts
	 * leaving and returning to the screen.
	 */
	@Override
	public void onResume() {
		super.onResume();
		linear_orderpayment_shb.setClickable(true);
		linear_orderpayment_ali.setClickable(true);
		linear_orderpayment_wx.setClickable(true);
		linear_orderpayment_up.setClickable(true);
	}
}
