/*
 * Shows one order's detail screen: the header fields come straight from Intent extras, and the
 * reserved items are fetched from the server on a background thread and drawn as inflated rows.
 * onCreate starts GetNet with the "bianhao" extra. GetNet parses the JSON reply into a
 * DetatilBean, keeps it in mList and, on the UI thread, rebuilds ll_daishi from the bean's car,
 * guide, pleasure and ticket lists. Each ticket row has a resend action that calls reSend; a
 * "success" reply makes reSend call GetNet again so the list is redrawn. The progress bar
 * rewl_colqwelect_barrr is hidden when a request finishes or fails, and shown again when a resend
 * starts.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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

public class PersonOrderActivity extends BaseActivity {
	/**
	 * Container that holds every reservation row; it is cleared and refilled on each successful
	 * GetNet.
	 */
	private LinearLayout ll_daishi;
	/**
	 * Holds at most one parsed DetatilBean, and the rendering code reads only index 0; GetNet
	 * replaces the list on every call.
	 */
	private ArrayList<DetatilBean> mList;
	/**
	 * Progress bar; the network callbacks make it INVISIBLE and the resend click makes it VISIBLE
	 * again.
	 */
	private RelativeLayout rewl_colqwelect_barrr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_order);
		rewl_colqwelect_barrr = (RelativeLayout) findViewById(R.id.rewl_colqwelessct_barrr);
		
		TextView tv_tititi = (TextView) findViewById(R.id.tv_tititi);
		// The "statuss" extra must be present, because getSs calls equals on it.
		tv_tititi.setText("订单详情("+getSs(getIntent().getStringExtra("statuss"))+")");
		
		
		// GetNet runs before ll_daishi is assigned at the end of this method; this works because
		// its UI callback is posted from a background thread and so runs only after onCreate
		// returns.
		GetNet(getIntent().getStringExtra("bianhao"));
		TextView tv_peroder = (TextView) findViewById(R.id.tv_peroder);
		tv_peroder.setText("￥"+getIntent().getStringExtra("money"));
		TextView tv_bbhi = (TextView) findViewById(R.id.tv_bbhi);
		tv_bbhi.setText(getIntent().getStringExtra("bianhao"));
		
		TextView tv_tmmt = (TextView) findViewById(R.id.tv_tmmt);
		tv_tmmt.setText(getIntent().getStringExtra("time"));
		TextView tv_mane = (TextView) findViewById(R.id.tv_mane);
		tv_mane.setText(getIntent().getStringExtra("peo"));
		TextView tv_linktel = (TextView) findViewById(R.id.tv_linktel);
		tv_linktel.setText(getIntent().getStringExtra("pho"));
		
		LinearLayout btn_back=(LinearLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ll_daishi = (LinearLayout) findViewById(R.id.ll_daishi);
	}

	/**
	 * Maps a status code string to a label: "2" paid, "3" completed, "4" refunding, "5" refunded;
	 * any other value, for example "1", falls through to cancelled.
	 */
	public String getSs(String s) {
		String rString;
		if (s.equals("2")) {
			rString = "已支付";
		} else if (s.equals("3")) {
			rString = "已完成";
		} else if(s.equals("4")) {
			rString = "退款中";
		}else if(s.equals("5")){
			rString="已退款";
		}
		else {
			rString = "已取消";
		}
		return rString;
	}
	/**
	 * usename is the order number, appended unencoded as the stoId query parameter. mList is
	 * recreated here, so a reload after a resend starts from an empty list.
	 */
	public void GetNet(final String usename) {
		mList = new ArrayList<DetatilBean>();
		new Thread() {
			
			@Override
			public void run() {

				try {
					String path = UrlConstants.SERVERURL_V2L + "orderdetail?" + "stoId="
							+ usename;
					
					// Before Lollipop the path is re-read byte by byte, with each UTF-8 byte
					// becoming one ISO-8859-1 character; an all-ASCII path comes out unchanged.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
						path = new String(path.getBytes("UTF-8"), "ISO-8859-1");
					}
					
					URL url = new URL(path);
					
					// This instance is only a starting value; the Gson result replaces it before
					// use.
					DetatilBean detatilBean = new DetatilBean();
					
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setReadTimeout(8000);
					// Any status other than 200 goes to the else branch, which hides the progress
					// bar and shows the network-error toast.
					if (200 == conn.getResponseCode()) { 
						// 如果响应是200，通过getInputStream() 获得 返回的数据的输入流 // 便于从流中读取数据
						InputStream instream = conn.getInputStream();
						
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(instream));
						StringBuilder sbb = new StringBuilder();
						String linee = null;
						// readLine drops line breaks, so the body is joined without separators;
						// this does not change the meaning of JSON.
						while ((linee = reader.readLine()) != null) {
							sbb.append(linee);
						}
						Gson gson = new Gson();
						detatilBean = gson.fromJson(sbb.toString(),DetatilBean.class);
						mList.add(detatilBean);
						// Views may only be touched on the main thread, so all rendering is posted
						// back through runOnUiThread.
						runOnUiThread(new Runnable() {
							public void run() {
								rewl_colqwelect_barrr.setVisibility(View.INVISIBLE);		
								if(mList!=null&mList.size()>0){
									
									// Clearing first means a reload after reSend replaces the rows
									// instead of appending duplicates.
									ll_daishi.removeAllViews();
									// Car rows use the daishiyong layout; carType "1" shows
									// economy, "2" comfort, and anything else business.
									if(mList.get(0).carReserveDtos!=null&&mList.get(0).carReserveDtos.size()>0){
										for(int i=0;i<mList.get(0).carReserveDtos.size();i++){
											View v=View.inflate(context, R.layout.daishiyong, null);
											TextView dai_one=(TextView) v.findViewById(R.id.dai_one);
											dai_one.setText(mList.get(0).carReserveDtos.get(i).carTitle);
											TextView dai_two=(TextView) v.findViewById(R.id.dai_two);
											if(mList.get(0).carReserveDtos.get(i).carType.equals("1")){
												dai_two.setText("经济型");
											}
									        else if(mList.get(0).carReserveDtos.get(i).carType.equals("2")){
									        	dai_two.setText("舒适型");
											}
									        else{
									        	dai_two.setText("商务型");
											}
											TextView dai_three=(TextView) v.findViewById(R.id.dai_three);
											dai_three.setText(mList.get(0).carReserveDtos.get(i).useTime);
											
											TextView dai_four=(TextView) v.findViewById(R.id.dai_four);
											dai_four.setText("￥"+mList.get(0).carReserveDtos.get(i).totalPrice);
											
											
											TextView dai_six=(TextView) v.findViewById(R.id.dai_six);
											// When no driver has been assigned (carHandingDto is
											// null), the name and phone show "待定..." (pending).
											if(mList.get(0).carReserveDtos.get(i).carHandingDto!=null){
											dai_six.setText(mList.get(0).carReserveDtos.get(i).carHandingDto.driverName);
											}
											else{
												dai_six.setText("待定...");
											}
											TextView dai_eight=(TextView) v.findViewById(R.id.dai_eight);
											if(mList.get(0).carReserveDtos.get(i).carHandingDto!=null){
												dai_eight.setText(mList.get(0).carReserveDtos.get(i).carHandingDto.driverPhone);
												}
												else{
													dai_eight.setText("待定...");
												}
											ll_daishi.addView(v);
										}
										
									}
									// Guide rows reuse the daishiyong layout and overwrite the
									// dai_five and dai_seven labels with guide-name and
									// guide-phone captions; car rows leave those labels as the
									// layout defines them. guideType "1" is male, any other value
									// female.
									if(mList.get(0).guideReserveDtos!=null&&mList.get(0).guideReserveDtos.size()>0){
										for(int i=0;i<mList.get(0).guideReserveDtos.size();i++){
											View v=View.inflate(context, R.layout.daishiyong, null);
											TextView dai_one=(TextView) v.findViewById(R.id.dai_one);
											dai_one.setText(mList.get(0).guideReserveDtos.get(i).guideTitle);
											TextView dai_two=(TextView) v.findViewById(R.id.dai_two);
											if(mList.get(0).guideReserveDtos.get(i).guideType.equals("1")){
												dai_two.setText("男导游");
											}
									        else{
									        	dai_two.setText("女导游");
											}
											TextView dai_three=(TextView) v.findViewById(R.id.dai_three);
											dai_three.setText(mList.get(0).guideReserveDtos.get(i).useTime);
											
											TextView dai_four=(TextView) v.findViewById(R.id.dai_four);
											dai_four.setText("￥"+mList.get(0).guideReserveDtos.get(i).totalPrice);
											
											TextView dai_five=(TextView) v.findViewById(R.id.dai_five);
									         dai_five.setText("导游姓名");
											
											
											TextView dai_six=(TextView) v.findViewById(R.id.dai_six);
											if(mList.get(0).guideReserveDtos.get(i).guideHandingDto!=null){
											dai_six.setText(mList.get(0).guideReserveDtos.get(i).guideHandingDto.guideName);
											}
											else{
												dai_six.setText("待定...");
											}
											TextView dai_seven=(TextView) v.findViewById(R.id.dai_seven);
											dai_seven.setText("导游电话");
											TextView dai_eight=(TextView) v.findViewById(R.id.dai_eight);
											if(mList.get(0).guideReserveDtos.get(i).guideHandingDto!=null){
												dai_eight.setText(mList.get(0).guideReserveDtos.get(i).guideHandingDto.guidePhone);
												}
												else{
													dai_eight.setText("待定...");
												}
											ll_daishi.addView(v);
										}
										
									}
									// Pleasure rows use order_item, and their category label comes
									// from getS applied to pleasureType parsed as an int; for
									// example "12" gives the private-guide label.
									if(mList.get(0).pleasureReserveDtos!=null&&mList.get(0).pleasureReserveDtos.size()>0){
										for(int i=0;i<mList.get(0).pleasureReserveDtos.size();i++){
											View v=View.inflate(context, R.layout.order_item, null);
											TextView tv_cca=(TextView) v.findViewById(R.id.tv_cca);
											tv_cca.setText(getS(Integer.parseInt(mList.get(0).pleasureReserveDtos.get(i).pleasureType)));
											 
											TextView tv_lle=(TextView) v.findViewById(R.id.tv_lle);
											tv_lle.setText(mList.get(0).pleasureReserveDtos.get(i).pleasureTitle);
											
											TextView tv_tti=(TextView) v.findViewById(R.id.tv_tti);
										    tv_tti.setText(mList.get(0).pleasureReserveDtos.get(i).useTime);
										    
										    TextView tv_nnu=(TextView) v.findViewById(R.id.tv_nnu);
										    tv_nnu.setText(mList.get(0).pleasureReserveDtos.get(i).reserveNums);
										    
										    TextView tv_qqi=(TextView) v.findViewById(R.id.tv_qqi);
										    tv_qqi.setText("￥"+mList.get(0).pleasureReserveDtos.get(i).totalPrice);
											ll_daishi.addView(v);
											
										}
										
										
									}
									// Ticket rows use order_item_ticket, which adds a voucher
									// code, an additional code, a QR image and a resend button to
									// the common fields.
									if(mList.get(0).ticketsReserveDto!=null&&mList.get(0).ticketsReserveDto.size()>0){
										for(int i=0;i<mList.get(0).ticketsReserveDto.size();i++){
											View v2=View.inflate(context, R.layout.order_item_ticket, null);
											TextView tv_cca=(TextView) v2.findViewById(R.id.tv_cca);
											tv_cca.setText(mList.get(0).ticketsReserveDto.get(i).ticketsType);
											 
											TextView tv_lle=(TextView) v2.findViewById(R.id.tv_lle);
											tv_lle.setText(mList.get(0).ticketsReserveDto.get(i).ticketsTitle);
											
											TextView tv_tti=(TextView) v2.findViewById(R.id.tv_tti);
										    tv_tti.setText(mList.get(0).ticketsReserveDto.get(i).useTime);
										    
										    TextView tv_nnu=(TextView) v2.findViewById(R.id.tv_nnu);
										    tv_nnu.setText(mList.get(0).ticketsReserveDto.get(i).ticketsNums);
										    
										    TextView tv_qqi=(TextView) v2.findViewById(R.id.tv_qqi);
										    tv_qqi.setText("￥"+mList.get(0).ticketsReserveDto.get(i).totalPrice);
										    
										    TextView tv_pingzheng=(TextView) v2.findViewById(R.id.tv_pingzheng);
										    
										    TextView tv_fuzhuma=(TextView) v2.findViewById(R.id.tv_fuzhuma);
										    ImageView iv_erweima=(ImageView) v2.findViewById(R.id.iv_erweima);
										    // The default tap opens BigPhotoActivity with the
										    // drawable resource id as "QRCode"; when the row has a
										    // QR URL, the listener set further down replaces this
										    // one.
										    iv_erweima.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													Intent intent=new Intent(PersonOrderActivity.this,BigPhotoActivity.class);
													
													intent.putExtra("QRCode", R.drawable.abc_default);
													startActivity(intent);
												}
											});
										   
										    TextView tv_chongfa=(TextView) v2.findViewById(R.id.tv_chongfa);
										    // strId and thirdOrderid are captured as finals for
										    // each row, so each resend button sends its own row's
										    // ids; thirdOrderid is null when the row has no
										    // ticketsHandingDto.
										    final String strId =mList.get(0).ticketsReserveDto.get(i).strId;
										    final String thirdOrderid =mList.get(0).ticketsReserveDto.get(i).ticketsHandingDto!=null?mList.get(0).ticketsReserveDto.get(i).ticketsHandingDto.thirdOrderid:null;
										    if(!TextUtils.isEmpty(mList.get(0).ticketsReserveDto.get(i).strId)&&!TextUtils.isEmpty(thirdOrderid)){   
										    }
										    tv_chongfa.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View arg0) {
													// The bar is shown before the request starts; reSend
													// either hides it itself or leaves that to the
													// GetNet reload.
													rewl_colqwelect_barrr.setVisibility(View.VISIBLE);
													 reSend(strId,thirdOrderid);
													 
												}
											});
										   
										    // Without ticketsHandingDto the voucher and
										    // additional-code fields keep the layout's text and
										    // the image keeps its layout default.
										    if(mList.get(0).ticketsReserveDto.get(i).ticketsHandingDto!=null){
										    	if(TextUtils.isEmpty(mList.get(0).ticketsReserveDto.get(i).ticketsHandingDto.serialCode)){
										    		tv_pingzheng.setText("暂无...");
										    	}
										    	else{
										    		tv_pingzheng.setText(mList.get(0).ticketsReserveDto.get(i).ticketsHandingDto.serialCode);
										    	}
										    	
										    	if(TextUtils.isEmpty(mList.get(0).ticketsReserveDto.get(i).ticketsHandingDto.additional)){
										    		tv_fuzhuma.setText("暂无...");
										    	}
										    	else{
										    		tv_fuzhuma.setText(mList.get(0).ticketsReserveDto.get(i).ticketsHandingDto.additional);
										    	}
										    	if(TextUtils.isEmpty(mList.get(0).ticketsReserveDto.get(i).ticketsHandingDto.QRCode)){
										    		// Both branches load into a 180x180 center-cropped
										    		// image. NO_CACHE skips Picasso's memory-cache
										    		// lookup and NO_STORE keeps the result out of that
										    		// cache, so each reload draws the image fresh.
										    		Picasso.with(context)
													.load(R.drawable.abc_default)
													.resize(180, 180).centerCrop()
													.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
													.placeholder(R.drawable.abc_default)
													.error(R.drawable.abc_default).into(iv_erweima);
										    	}else{
										    		final String qrCode =mList.get(0).ticketsReserveDto.get(i).ticketsHandingDto.QRCode;
										    		Picasso.with(context)
													.load(qrCode)
													.resize(180, 180).centerCrop()
													.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
													.placeholder(R.drawable.abc_default)
													.error(R.drawable.abc_default).into(iv_erweima);
										    		// Replaces the default listener so that tapping
										    		// passes the QR URL string, not a resource id, to
										    		// BigPhotoActivity.
										    		iv_erweima.setOnClickListener(new View.OnClickListener() {
														@Override
														public void onClick(View v) {
															Intent intent=new Intent(PersonOrderActivity.this,BigPhotoActivity.class);
															intent.putExtra("QRCode", qrCode);
															startActivity(intent);
														}
													});
										    	}
										    }
											ll_daishi.addView(v2);
											
										}
										
										
									}
								}


				}});
					} else {
						runOnUiThread(new Runnable() {
							public void run() {
								rewl_colqwelect_barrr.setVisibility(View.INVISIBLE);
								MyToast.shortToast(context, "网络异常,请稍后重试");
							}});
					}
				} catch (Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							rewl_colqwelect_barrr.setVisibility(View.INVISIBLE);
							MyToast.shortToast(context, "网络异常,请稍后重试");
						}});
				}
			}
		}.start();
	}
	/**
	 * Maps pleasure type codes 3 to 26 to category labels; any other code leaves ss null, and a
	 * TextView shows null as empty text.
	 */
	public String getS(int code) {
		String ss = null;
		switch (code) {
		case 3:
			ss = "出行专车";
			break;
		case 4:
			ss = "单车出行";
			break;
		case 5:
			ss = "游船度假";
			break;
		case 6:
			ss = "医疗服务";
			break;
		case 7:
			ss = "水上飞机";
			break;
		case 8:
			ss = "密室逃脱";
			break;
		case 9:
			ss = "露天烧烤";
			break;
		case 10:
			ss = "农家乐";
			break;
		case 11:
			ss = "真人CS野战";
			break;
		case 12:
			ss = "私人导游";
			break;
		case 13:
			ss = "漂流";
			break;
		case 14:
			ss = "滑沙";
			break;
		case 15:
			ss = "温泉";
			break;
		case 16:
			ss = "美食";
			break;
		case 17:
			ss = "采摘";
			break;
		case 18:
			ss = "垂钓";
			break;
		case 19:
			ss = "骑马";
			break;
		case 20:
			ss = "滑雪";
			break;
		case 21:
			ss = "潜水";
			break;
		case 22:
			ss = "登山";
			break;
		case 23:
			ss = "狩猎";
			break;
		case 24:
			ss = "滑草";
			break;
		case 25:
			ss = "门票";
			break;
		case 26:
			ss = "直升飞机";
			break;
		}
		return ss;
	}
	/**
	 * Sends the resendCode request with strId and sthId. A null thiId is concatenated as the text
	 * "null".
	 */
	private void reSend(String strId,String thiId){
		final String strIdd=strId;
		final String thiIdd=thiId;
		new Thread() {
			// Kept on the thread object so that the posted UI runnable can read the parsed reply.
			private MyStatus myStatus;
			@Override
			public void run() {
				try {
					String path = UrlConstants.SERVERURL_V2L+"resendCode?strId="+strIdd+"&sthId="+thiIdd;

					URL url = new URL(path);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setReadTimeout(8000);
					conn.setRequestMethod("GET");
					// Placeholder instance; it is replaced by the Gson result when the status is
					// 200.
					myStatus=new MyStatus();
					if (200 == conn.getResponseCode()) { 
						// 如果响应是200，通过getInputStream() 获得 返回的数据的输入流 // 便于从流中读取数据
						InputStream instream = conn.getInputStream();
						
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(instream));
						StringBuilder sbb = new StringBuilder();
						String linee = null;
						while ((linee = reader.readLine()) != null) {
							sbb.append(linee);
						}
						Gson gson = new Gson();
						myStatus = gson.fromJson(sbb.toString(),MyStatus.class);
						runOnUiThread(new Runnable() {
							public void run() {
								
								// Comparing from the literal keeps a null message from throwing.
								// On success the order detail is reloaded with the original order
								// number, and that reload hides the bar; on any other message the
								// bar is hidden with no toast.
								if ("success".equals(myStatus.message)) {
									GetNet(getIntent().getStringExtra("bianhao"));
									
								}else{
									
									rewl_colqwelect_barrr.setVisibility(View.INVISIBLE);
								}
			}});
					} else {
						runOnUiThread(new Runnable() {
							public void run() {
								rewl_colqwelect_barrr.setVisibility(View.INVISIBLE);
								MyToast.shortToast(context, "网络异常,请稍后重试");
							}});
					}
				} catch (Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							rewl_colqwelect_barrr.setVisibility(View.INVISIBLE);
							MyToast.shortToast(context, "网络异常,请稍后重试");
						}});
				}
			}
		}.start();
	}
	
	/**
	 * Reply holder for resendCode; only message is read, and it is compared against "success".
	 */
	class MyStatus{
		public String message;
	} 
	
}
