/*
 * Shows one order's detail screen while it waits for payment. Header fields come from the
 * launching Intent, and the item list and payment countdown come from a background request in
 * GetNet. GetNet runs on a plain Thread and hands each result to the main thread with
 * runOnUiThread. There it hides the rewl_colqwelect_barrr overlay, rebuilds ll_dongtai and starts
 * a TimeCountt. A ticket row's resend button shows the overlay and calls reSend; if the server
 * answers "success", GetNet runs again and redraws the whole list.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.model.bean.response.DetatilBean;
import com.branovo.housing.model.webservice.UrlConstants;
import com.branovo.housing.tools.MyToast;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class PersonNoPayActivity extends BaseActivity {

	/**
	 * Filled by GetNet with at most one parsed DetatilBean, read as mList.get(0) by the UI code;
	 * each GetNet call replaces it with a new list.
	 */
	private ArrayList<DetatilBean> mList;
	private LinearLayout ll_dongtai;
	private RelativeLayout rewl_colqwelect_barrr;
	private TextView tv_remaintime;
	/**
	 * Countdown for the payment deadline, created anew on every successful GetNet.
	 */
	private TimeCountt time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_no_pay);
		rewl_colqwelect_barrr = (RelativeLayout) findViewById(R.id.rewl_colqwelect_barrr);
		// GetNet starts before tv_remaintime and ll_dongtai are looked up below. This works
		// because its results are posted to the main thread, and they can only run after onCreate
		// returns and those fields are set.
		GetNet(getIntent().getStringExtra("bianhao"));
		
		
		tv_remaintime = (TextView) findViewById(R.id.tv_remaintime);
		
		TextView tv_mtt = (TextView) findViewById(R.id.tv_mtt);
		// The "money" extra is shown twice, here and in tv_trtr, each with a yuan sign prefixed.
		tv_mtt.setText("￥"+getIntent().getStringExtra("money"));
		TextView tv_bbhh = (TextView) findViewById(R.id.tv_bbhh);
		tv_bbhh.setText(getIntent().getStringExtra("bianhao"));
		TextView tv_ttss = (TextView) findViewById(R.id.tv_ttss);
		tv_ttss.setText(getIntent().getStringExtra("time"));
		TextView tv_llii = (TextView) findViewById(R.id.tv_llii);
		tv_llii.setText(getIntent().getStringExtra("peo"));
		TextView tv_ddhh = (TextView) findViewById(R.id.tv_ddhh);
		tv_ddhh.setText(getIntent().getStringExtra("pho"));
		TextView tv_trtr = (TextView) findViewById(R.id.tv_trtr);
		tv_trtr.setText("￥"+getIntent().getStringExtra("money"));
		
		TextView tv_nowpay = (TextView) findViewById(R.id.tv_nowpay);
		// Hands the order number and amount to PayOrderActivity under the keys "bianhao" and
		// "jine", then closes this screen so Back does not return to the unpaid view.
		tv_nowpay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PersonNoPayActivity.this,PayOrderActivity.class);
				intent.putExtra("bianhao", getIntent().getStringExtra("bianhao"));
				intent.putExtra("jine", getIntent().getStringExtra("money"));
				startActivity(intent);
				finish();
			}
		});
		LinearLayout btn_back = (LinearLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ll_dongtai = (LinearLayout) findViewById(R.id.ll_dongtai);
	}
	/**
	 * Turns a count of seconds held as a string into milliseconds for CountDownTimer; "90" gives
	 * 90000. A value that is not a whole number throws NumberFormatException.
	 */
	public Long getT(String str){
		return Long.parseLong(str)*1000;
	}
	/**
	 * Fetches the order detail for id on a worker thread. All view changes happen inside
	 * runOnUiThread blocks. Every outcome (a 200 reply, another status or any exception) hides the
	 * overlay, and the two failures show a network-error toast instead of drawing rows.
	 */
	public void GetNet(final String id) {
		mList = new ArrayList<DetatilBean>();
		new Thread() {
			public void run() {
				try {
					String path = UrlConstants.SERVERURL_V2L + "orderdetail?stoId="+id;
					// On devices below Lollipop, the URL's UTF-8 bytes are reinterpreted as
					// ISO-8859-1 characters before the URL is built.
					if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
						path = new String(path.getBytes("UTF-8"), "ISO-8859-1");
					}
					URL url = new URL(path);
					DetatilBean detatilBean = new DetatilBean();
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setReadTimeout(8000);
					// Only HTTP 200 is parsed; any other status goes to the else branch below.
					if (200 == conn.getResponseCode()) {
						InputStream instream = conn.getInputStream();
						BufferedReader reader = new BufferedReader(new InputStreamReader(instream));
						StringBuilder sbb = new StringBuilder();
						// Lines are joined with no separator, so the JSON must not depend on line
						// breaks. Parsing happens once, when readLine returns null at end of
						// stream.
						while (true) {
							String linee = reader.readLine();
							if (linee == null) {
								Gson gson = new Gson();
								detatilBean = gson.fromJson(sbb.toString(),DetatilBean.class);
								mList.add(detatilBean);
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										rewl_colqwelect_barrr.setVisibility(View.INVISIBLE);
										if (mList!=null) {
											// Clears the previous rows so that a refresh after
											// reSend does not duplicate them.
											ll_dongtai.removeAllViews();
											// The server's "second" field is the remaining payment
											// time in seconds, and the timer ticks once per
											// second.
											time = new TimeCountt(getT(mList.get(0).second),1000);
											time.start();
											// Rows are added in a fixed order: cars, then guides,
											// then pleasure items, then tickets. Each group is
											// skipped when its list is null or empty.
											if (mList.get(0).carReserveDtos!=null&&mList.get(0).carReserveDtos.size()>0) {
												for (int i = 0;i < mList.get(0).carReserveDtos.size();i++) {
													View v = View.inflate(context, R.layout.order_item, null);
													TextView tv_cca = (TextView) v.findViewById(R.id.tv_cca);
													tv_cca.setText(mList.get(0).carReserveDtos.get(i).carTitle);
													TextView tv_lle = (TextView) v.findViewById(R.id.tv_lle);
													// carType "1" and "2" get their own labels; any
													// other value, including an unknown code, falls to
													// the third label.
													if (mList.get(0).carReserveDtos.get(i).carType.equals("1")) {
														tv_lle.setText("经济型");
													}else if (mList.get(0).carReserveDtos.get(i).carType.equals("2")) {
														tv_lle.setText("舒适型");
													}else {
														tv_lle.setText("商务型");
													}
													TextView tv_tti = (TextView) v.findViewById(R.id.tv_tti);
													tv_tti.setText(mList.get(0).carReserveDtos.get(i).useTime);
													TextView tv_nnu = (TextView) v.findViewById(R.id.tv_nnu);
													tv_nnu.setText(mList.get(0).carReserveDtos.get(i).reserveNums);
													TextView tv_qqi = (TextView) v.findViewById(R.id.tv_qqi);
													tv_qqi.setText("￥"+mList.get(0).carReserveDtos.get(i).totalPrice);
													ll_dongtai.addView(v);
												}
											}
											if (mList.get(0).guideReserveDtos!=null&&mList.get(0).guideReserveDtos.size()>0) {
												for (int i = 0;i < mList.get(0).guideReserveDtos.size();i++) {
													View v = View.inflate(context, R.layout.order_item, null);
													TextView tv_cca = (TextView) v.findViewById(R.id.tv_cca);
													tv_cca.setText(mList.get(0).guideReserveDtos.get(i).guideTitle);
													TextView tv_lle = (TextView) v.findViewById(R.id.tv_lle);
													// guideType "1" picks the first label and every
													// other value picks the second.
													if (mList.get(0).guideReserveDtos.get(i).guideType.equals("1")) {
														tv_lle.setText("男导游");
													}else {
														tv_lle.setText("女导游");
													}
													TextView tv_tti = (TextView) v.findViewById(R.id.tv_tti);
													tv_tti.setText(mList.get(0).guideReserveDtos.get(i).useTime);
													TextView tv_nnu = (TextView) v.findViewById(R.id.tv_nnu);
													tv_nnu.setText(mList.get(0).guideReserveDtos.get(i).reserveNums);
													TextView tv_qqi = (TextView) v.findViewById(R.id.tv_qqi);
													tv_qqi.setText("￥"+mList.get(0).guideReserveDtos.get(i).totalPrice);
													ll_dongtai.addView(v);
												}
											}
											if (mList.get(0).pleasureReserveDtos!=null&&mList.get(0).pleasureReserveDtos.size()>0) {
												for (int i = 0;i < mList.get(0).pleasureReserveDtos.size();i++) {
													View v = View.inflate(context, R.layout.order_item, null);
													TextView tv_cca = (TextView) v.findViewById(R.id.tv_cca);
													// Unlike the other groups, this row puts the
													// category name from getS in the first column and
													// the item title in the second. pleasureType must be
													// an integer string, or parseInt throws inside this
													// UI runnable.
													tv_cca.setText(getS(Integer.parseInt(mList.get(0).pleasureReserveDtos.get(i).pleasureType)));
													TextView tv_lle = (TextView) v.findViewById(R.id.tv_lle);
													tv_lle.setText(mList.get(0).pleasureReserveDtos.get(i).pleasureTitle);
													TextView tv_tti = (TextView) v.findViewById(R.id.tv_tti);
													tv_tti.setText(mList.get(0).pleasureReserveDtos.get(i).useTime);
													TextView tv_nnu = (TextView) v.findViewById(R.id.tv_nnu);
													tv_nnu.setText(mList.get(0).pleasureReserveDtos.get(i).reserveNums);
													TextView tv_qqi = (TextView) v.findViewById(R.id.tv_qqi);
													tv_qqi.setText("￥"+mList.get(0).pleasureReserveDtos.get(i).totalPrice);
													ll_dongtai.addView(v);
												}
											}
											if (mList.get(0).ticketsReserveDto!=null&&mList.get(0).ticketsReserveDto.size()>0) {
												for (int i = 0;i < mList.get(0).ticketsReserveDto.size();i++) {
													// Tickets use a separate layout that adds a voucher
													// code, a supplementary code, a QR image and a
													// resend button.
													View v = View.inflate(context, R.layout.order_item_ticket,null);
													TextView tv_cca = (TextView) v.findViewById(R.id.tv_cca);
													tv_cca.setText(mList.get(0).ticketsReserveDto.get(i).ticketsType);
													TextView tv_lle = (TextView) v.findViewById(R.id.tv_lle);
													tv_lle.setText(mList.get(0).ticketsReserveDto.get(i).ticketsTitle);
													TextView tv_tti = (TextView) v.findViewById(R.id.tv_tti);
													tv_tti.setText(mList.get(0).ticketsReserveDto.get(i).useTime);
													TextView tv_nnu = (TextView) v.findViewById(R.id.tv_nnu);
													tv_nnu.setText(mList.get(0).ticketsReserveDto.get(i).ticketsNums);
													TextView tv_qqi = (TextView) v.findViewById(R.id.tv_qqi);
													tv_qqi.setText("￥"+mList.get(0).ticketsReserveDto.get(i).totalPrice);
													TextView tv_pingzheng = (TextView) v.findViewById(R.id.tv_pingzheng);
													TextView tv_fuzhuma = (TextView) v.findViewById(R.id.tv_fuzhuma);
													ImageView iv_erweima = (ImageView) v.findViewById(R.id.iv_erweima);
													// Copied into final locals so the click listener
													// captures this row's values rather than reading the
													// loop index later.
													final String strId = mList.get(0).ticketsReserveDto.get(i).strId;
													final String thirdOrderid = mList.get(0).ticketsReserveDto.get(i).ticketsHandingDto != null
															? mList.get(0).ticketsReserveDto.get(i).ticketsHandingDto.thirdOrderid : null;
													TextView tv_chongfa = (TextView) v.findViewById(R.id.tv_chongfa);
													tv_chongfa.setOnClickListener(new View.OnClickListener() {
														@Override
														public void onClick(View v) {
															rewl_colqwelect_barrr.setVisibility(View.VISIBLE);
															reSend(strId, thirdOrderid);
														}
													});
													// Without a handling record, the voucher fields keep
													// their layout defaults and no image is loaded.
													if (mList.get(0).ticketsReserveDto.get(i).ticketsHandingDto!=null) {
														if (TextUtils.isEmpty(mList.get(0).ticketsReserveDto.get(i).ticketsHandingDto.serialCode)) {
															tv_pingzheng.setText("暂无...");
														}else {
															tv_pingzheng.setText(mList.get(0).ticketsReserveDto.get(i).ticketsHandingDto.serialCode);
														}
														if (TextUtils.isEmpty(mList.get(0).ticketsReserveDto.get(i).ticketsHandingDto.additional)) {
															tv_fuzhuma.setText("暂无...");
														}else{
															tv_fuzhuma.setText(mList.get(0).ticketsReserveDto.get(i).ticketsHandingDto.additional);
														}
														// An empty QRCode loads the default drawable. Both
														// branches skip Picasso's memory cache so that a
														// refreshed code is fetched again rather than
														// reused.
														if (TextUtils.isEmpty(mList.get(0).ticketsReserveDto.get(i).ticketsHandingDto.QRCode)) {
															Picasso.with(context).load(R.drawable.abc_default)
															.resize(180, 180).centerCrop()
															.memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE)
															.placeholder(R.drawable.abc_default)
															.error(R.drawable.abc_default).into(iv_erweima);
														}else {
															Picasso.with(context).load(mList.get(0).ticketsReserveDto.get(i).ticketsHandingDto.QRCode)
															.resize(180, 180).centerCrop()
															.memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE)
															.placeholder(R.drawable.abc_default)
															.error(R.drawable.abc_default).into(iv_erweima);
														}
													}
													ll_dongtai.addView(v);
												}
											}
										}
									}
								});
								break;
							}
							sbb.append(linee);
						}
					} else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								rewl_colqwelect_barrr.setVisibility(View.INVISIBLE);
								MyToast.shortToast(context, "网络异常,请稍后重试");
							}
						});
					}
				} catch (final Exception e) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							rewl_colqwelect_barrr.setVisibility(View.INVISIBLE);
							MyToast.shortToast(context, "网络异常,请稍后重试");
						}
					});
				}
			};
		}.start();
	}
	/**
	 * Maps a pleasure category code from 3 to 26 to its display name. Any other value returns
	 * null, which TextView.setText shows as empty text.
	 */
	public String getS(int i){
		String s = null;
		switch (i) {
		case 3:
			s = "出行专车";
			break;
		case 4:
			s = "单车出行";
			break;
		case 5:
			s = "游艇度假";
			break;
		case 6:
			s = "医疗服务";
			break;
		case 7:
			s = "水上飞机";
			break;
		case 8:
			s = "密室逃脱";
			break;
		case 9:
			s = "露天烧烤";
			break;
		case 10:
			s = "农家乐";
			break;
		case 11:
			s = "真人CS野战";
			break;
		case 12:
			s = "私人导游";
			break;
		case 13:
			s = "漂流";
			break;
		case 14:
			s = "滑沙";
			break;
		case 15:
			s = "温泉";
			break;
		case 16:
			s = "美食";
			break;
		case 17:
			s = "采摘";
			break;
		case 18:
			s = "垂钓";
			break;
		case 19:
			s = "骑马";
			break;
		case 20:
			s = "滑雪";
			break;
		case 21:
			s = "潜水";
			break;
		case 22:
			s = "登山";
			break;
		case 23:
			s = "狩猎";
			break;
		case 24:
			s = "滑草";
			break;
		case 25:
			s = "门票";
			break;
		case 26:
			s = "直升飞机";
			break;
		default:
			break;
		}
		return s;
	}
	/**
	 * 重新发送电子凭证
	 */
	private void reSend(final String strId, final String sthId){
		new Thread(){
			private MyStatus myStatus;
			public void run() {
				try {
					// Both ids go into the query string unencoded. A null sthId is concatenated as
					// the text "null".
					String path = UrlConstants.SERVERURL_V2L + "resendCode?strId="+strId+"&sthId="+sthId;
					URL url = new URL(path);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setReadTimeout(8000);
					conn.setRequestMethod("GET");
					// Preset so myStatus is not null before the 200 check; the parsed result
					// replaces it at end of stream.
					myStatus = new MyStatus();
					if (200 == conn.getResponseCode()) {
						InputStream instream = conn.getInputStream();
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(instream));
						StringBuilder sbb = new StringBuilder();
						while (true) {
							String linee = reader.readLine();
							if (linee == null) {
								Gson gson = new Gson();
								myStatus = gson.fromJson(sbb.toString(),
										MyStatus.class);
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// On "success" the overlay stays visible until GetNet's
										// own result hides it. Any other message is shown to the
										// user as the server sent it.
										if ("success".equals(myStatus.message)) {
											//重新发送成功后，刷新界面
											GetNet(getIntent().getStringExtra("bianhao"));
										} else {
											rewl_colqwelect_barrr.setVisibility(View.INVISIBLE);
											MyToast.shortToast(context,myStatus.message);
										}

									}
								});

								break;
							}
							sbb.append(linee);
						}
					} else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								rewl_colqwelect_barrr.setVisibility(View.INVISIBLE);
								MyToast.shortToast(context, "网络异常,请稍后重试");
							}
						});
					}
				} catch (Exception e) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							rewl_colqwelect_barrr.setVisibility(View.INVISIBLE);
							MyToast.shortToast(context, "网络异常,请稍后重试");
						}
					});
				}
			};
		}.start();
	}
	/**
	 * Gson target for the resend reply; only the message field is read.
	 */
	class MyStatus {
		public String message;
	}
	/**
	 * Counts down from the server's remaining time and writes it into tv_remaintime once per
	 * interval.
	 */
	class TimeCountt extends CountDownTimer {
		public TimeCountt(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {
			// Replaces the countdown text with the timeout message; the pay button is not disabled
			// here.
			tv_remaintime.setText("支付超时...");
		}
		@Override
		public void onTick(long millisUntilFinished) {
			tv_remaintime.setClickable(false);
			// Splits the remaining milliseconds into whole minutes and leftover seconds; 125000
			// gives 2 minutes and 5 seconds.
			tv_remaintime.setText(millisUntilFinished / 60000 + "分"+ millisUntilFinished % 60000 / 1000 + "秒");
		}
	}
}
