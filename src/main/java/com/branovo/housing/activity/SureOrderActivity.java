/*
 * Collects a contact name, phone number and SMS code for a booking passed in through Intent
 * extras, then submits it as either a car order or a guide order. The pay handler checks login,
 * the fields and the code stored by getMessageCode, shows the progress overlay, then calls
 * addShop2 when the "n" extra equals the guide label and addShop otherwise. Each request runs on
 * its own thread, sends a GET URL, parses the JSON body with Gson into a list field reset just
 * before, and posts UI work back through runOnUiThread. Two countdown timers share state with
 * these handlers: one locks the code button for sixty seconds, the other blanks the stored code
 * after twenty minutes.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.model.webservice.UrlConstants;
import com.branovo.housing.tools.MyToast;
import com.branovo.housing.tools.Utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class SureOrderActivity extends BaseActivity {

    private EditText et_cooonn;
    private EditText et_cellphon;
    private TextView tv_makemmon;
    private TextView tv_maketimm;
    private Button btn_yanzhengma;
    private TextView tv_totot;
    private RelativeLayout rel_colqwelewct_barrr;
    /**
     * Twenty-minute validity window (1200000 ms); its onFinish blanks the code kept in malist.
     */
    private TimeCountt2 timee;
    /**
     * Sixty-second resend lock (60000 ms) that drives the code button's text and clickability.
     */
    private TimeCountt time;
    private EditText et_nme;

    class Mystatus {
		public String status;
	}
    
    
    /**
     * 订单Bean
     */
    class MyId {
    	public String stoId;//订单编号
    }
    
    /**
     * 手机验证
     */
    class Ma {
    	public String result;//验证码是否发送
    	public String code;//验证码
    	
    }
    
    private ArrayList<MyId> mList2;//保存专车订单信息
    private ArrayList<MyId> mList3;//保存导游订单信息
    /**
     * Replaced by each getMessageCode call, so it is null before the first request and empty until
     * that request's response is parsed; the pay handler treats index 0 as the current code.
     */
    private ArrayList<Ma> malist;
    private ArrayList<Mystatus> mList;
    
    private TextView tv_makevtt;
    private TextView tv_nname;
    private TextView tv_noowpay;
	
	/**
	 * 专车生成订单
	 */
	private void addShop(final String username,final String linkman,final String telephone,final String carType,final String cityCodeR,final String unitPrice,final String useTime,final String shuttleAddress,final String priceMark,final String one,final String two,final String thr,final String four) {
    	// Reset before the thread starts, so index 0 read on the UI thread is this request's
    	// parsed response.
    	mList2 = new ArrayList<MyId>();
		new Thread(){
			public void run() {	
				// Only linkman and shuttleAddress are URL-encoded; the other values go into the
				// query as passed, and one to four become overTimePrice, overKmPrice, containHour
				// and containKm in that order.
				try {
					//使用此接口创建专车订单
					String path = UrlConstants.SERVERURL_V2L
							+ "carPromptlyPay?username=" + username + "&linkman="+URLEncoder.encode(linkman, "UTF-8")+"&telephone="+telephone+"&carType="+carType+"&cityCodeR="+cityCodeR+"&unitPrice="+unitPrice+"&useTime="+useTime+"&shuttleAddress="+URLEncoder.encode(shuttleAddress, "UTF-8")+"&priceMark="+priceMark+"&overTimePrice="+one+"&overKmPrice="+two+"&containHour="+thr+"&containKm="+four;
         		     // On API levels below 21 the path's UTF-8 bytes are reread as ISO-8859-1
         		     // characters before the URL is built; from 21 on the string is used as built.
         		     if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
						path = new String(path.getBytes("UTF-8"), "ISO-8859-1");
					 }
					URL url = new URL(path);
					MyId mi = new MyId();
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					// Only the read timeout is set; a timeout or any other exception ends in the
					// catch block, which hides the overlay and shows the network-error toast.
					conn.setReadTimeout(8000);
					// Any status other than 200 is handled exactly like an exception: overlay
					// hidden, same error toast, no navigation.
					if (200 == conn.getResponseCode()) {
						InputStream instream = conn.getInputStream();
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(instream));
						StringBuilder sbb = new StringBuilder();
						String linee = null;
						// Lines are joined without separators, which Gson accepts because JSON
						// needs no line breaks between tokens.
						while ((linee = reader.readLine()) != null) {
							sbb.append(linee);
						}
						Gson gson = new Gson();
						// Gson fills only stoId from the body; any other JSON fields are ignored.
						MyId myId = gson.fromJson(sbb.toString(),
								MyId.class);
						mList2.add(myId);

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								rel_colqwelewct_barrr.setVisibility(View.INVISIBLE);
								MyToast.shortToast(context, "成功生成专车订单");
								Intent intent = new Intent(SureOrderActivity.this, PayOrderActivity.class);
								intent.putExtra("bianhao", mList2.get(0).stoId);
								// The amount sent to payment is the displayed total minus its
								// first character, so a text of "X150" is passed as "150".
								intent.putExtra("jine", tv_makemmon.getText().toString().substring(1, tv_makemmon.getText().toString().length()));
								startActivity(intent);
								// Finishing here keeps the back button on the payment screen from
								// returning to this form.
								finish();
							}
						});

					}else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								rel_colqwelewct_barrr.setVisibility(View.INVISIBLE);
								MyToast.shortToast(context, "网络异常,请稍后重试");
							}
						});
					}
				} catch (Exception e) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							rel_colqwelewct_barrr.setVisibility(View.INVISIBLE);
							MyToast.shortToast(context, "网络异常,请稍后重试");
						}
					});
				}
			}

		}.start();

    }
	
	/**
	 * 导游 生成订单
	 */
	private void addShop2(final String username,final String linkman,final String telephone,final String sex,final String cityCodeR,final String unitPrice,final String useTime,final String remark,final String priceMark) {
    	// Reset before the thread starts, so index 0 read on the UI thread is this guide order's
    	// response.
    	mList3 = new ArrayList<MyId>();
    	
		new Thread(){
			public void run() {	
				try {
					// Only linkman and remark are URL-encoded; sex, cityCodeR, useTime and
					// priceMark are inserted as passed.
					String path = UrlConstants.SERVERURL_V2L
							+ "guidePromptlyPay?username=" + username + "&linkman="+URLEncoder.encode(linkman, "UTF-8")+"&telephone="+telephone+"&unitPrice="+unitPrice+"&sex="+sex+"&cityCodeR="+cityCodeR+"&useTime="+useTime+"&remark="+URLEncoder.encode(remark, "UTF-8")+"&priceMark="+priceMark;
         		     if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
						path = new String(path.getBytes("UTF-8"), "ISO-8859-1");
					 }
					URL url = new URL(path);
					MyId mi = new MyId();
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
						MyId myId2 = gson.fromJson(sbb.toString(),MyId.class);
						mList3.add(myId2);

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								rel_colqwelewct_barrr.setVisibility(View.INVISIBLE);
								MyToast.shortToast(context, "成功生成导游订单");
								Intent intent = new Intent(SureOrderActivity.this, PayOrderActivity.class);
								intent.putExtra("bianhao", mList3.get(0).stoId);
								intent.putExtra("jine", tv_makemmon.getText().toString().substring(1, tv_makemmon.getText().toString().length()));
								startActivity(intent);
								finish();
							}
						});

					}else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								rel_colqwelewct_barrr.setVisibility(View.INVISIBLE);
								MyToast.shortToast(context, "网络异常,请稍后重试");
							}
						});
					}
				} catch (Exception e) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							rel_colqwelewct_barrr.setVisibility(View.INVISIBLE);
							MyToast.shortToast(context, "网络异常,请稍后重试");
						}
					});
				}
			}

		}.start();

    }
	
	/**
	 * 获取验证码
	 * @param tele
	 */
	public void getMessageCode(final String tele) {
		// A fresh list means a code from an earlier request cannot match while this one is
		// pending.
		malist = new ArrayList<Ma>();
		new Thread(){
			public void run() {
				try {
					String path = UrlConstants.SERVERURL_V2L
							+ "verification?telephone=" + tele;
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
						path = new String(path.getBytes("UTF-8"), "ISO-8859-1");					
				     }
					URL url = new URL(path);
					Ma mi = new Ma();
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setReadTimeout(8000);
					// A 200 reply changes nothing on screen; the parsed Ma is only stored for the
					// pay handler to compare, and its result field is never read.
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
						Ma ma = gson.fromJson(sbb.toString(), Ma.class);
						malist.add(ma);
					}else {
						MyToast.shortToast(context, "获取短信验证码失败，请重试");
					}
				} catch (Exception e) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							MyToast.shortToast(context, "网络异常,请稍后重试");
						}
					});
				}
			}
		}.start();		
	}
	
	  /**
	   * Strips every character that is not an ASCII letter or a CJK ideograph in U+4E00 to U+9FA5,
	   * then trims; "Li 3明!" becomes "Li明", and a null input ends in the catch and returns null.
	   */
	  public static String stringFilter(String str) {  
          String s = null;  
          try {  
              
              String regEx = "[^a-zA-Z\u4E00-\u9FA5]";  
              Pattern p = Pattern.compile(regEx);  
              s = p.matcher(str).replaceAll("").trim();  
                
          } catch (Exception e) {   
              
            }  
          return s;  
      }  
	
	  
	@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);	
			// Both timers are only built here; they run only when the code button starts them.
			time =  new TimeCountt(60000, 1000);
			timee =  new TimeCountt2(1200000, 1000);
			setContentView(R.layout.activity_sure_order);
			
			//进度条弹框
			rel_colqwelewct_barrr = (RelativeLayout) findViewById(R.id.rel_colqwelewct_barrr);
			rel_colqwelewct_barrr.setVisibility(View.INVISIBLE);
			
			LinearLayout btn_back = (LinearLayout) findViewById(R.id.btn_back);
			//返回键
			btn_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			
			//温馨提示
			TextView tv_titishi = (TextView) findViewById(R.id.tv_titishi);
			//从专车进入
			if (getIntent().getStringExtra("n").equals("出行专车")) {
				tv_titishi.setText("此费用只为最低预定费用，中途产生其他费用， 请与司机联系");
			}
			
			//显示来源页面的名称
			tv_nname = (TextView) findViewById(R.id.tv_nname);
			// The same "n" extra also picks the order type in the pay handler, so it must be
			// present: getStringExtra returns null for a missing extra and equals on it throws.
			tv_nname.setText(getIntent().getStringExtra("n"));
			
			//联系人姓名
			et_cooonn = (EditText) findViewById(R.id.et_cooonn);
            et_cooonn.addTextChangedListener(new TextWatcher()  
            {  
                @Override  
                public void onTextChanged(CharSequence s, int start, int before,  
                        int count)  
                {  
                    // setText runs only when filtering changed the text, so the onTextChanged call
                    // it triggers sees equal strings and stops; the cursor is then moved to the
                    // end.
                    String editable = et_cooonn.getText().toString();  
                    String str = stringFilter(editable.toString());  
                    if(!editable.equals(str))   
                    {  
                        et_cooonn.setText(str);  
                        // 设置新的光标所在位置  
                        et_cooonn.setSelection(str.length());  
                    }  
                }  
  
                @Override  
                public void beforeTextChanged(CharSequence s, int start,  
                        int count, int after)  
                {  
                }  
  
                @Override  
                public void afterTextChanged(Editable s)  
                {  
                }  
            });  
			
			//总费用
			tv_makemmon = (TextView) findViewById(R.id.tv_makemmon);
			// The "m" total fills both tv_makemmon and tv_totot, and every order path sends it
			// with its first character removed.
			tv_makemmon.setText(getIntent().getStringExtra("m"));
			//预定时间
			tv_maketimm = (TextView) findViewById(R.id.tv_maketimm);
			tv_makevtt = (TextView) findViewById(R.id.tv_makevtt);

			// For car orders this "d" text, with all spaces removed, is sent as shuttleAddress.
			tv_makevtt.setText(getIntent().getStringExtra("d"));
			// Both order calls send the first ten characters of this "t" text as useTime, so it
			// must be at least ten characters long.
			tv_maketimm.setText(getIntent().getStringExtra("t"));
			
			//总费用
			tv_totot = (TextView) findViewById(R.id.tv_totot);
			tv_totot.setText(getIntent().getStringExtra("m"));
			
			//立即支付
			tv_noowpay = (TextView) findViewById(R.id.tv_noowwpay);
			tv_noowpay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The checks run in order and stop at the first failure: login, name, phone
					// present, phone format, code typed, code requested, code matching.
					if (BaseApplication.sp.getString("username", "").equals("")) {
						MyToast.shortToast(context, "您还未登录，请先登录");
						Intent intent = new Intent(SureOrderActivity.this, LoginActivity.class);
						startActivity(intent);
					}else {
						if (et_cooonn.getText().toString().trim().equals("")) {
							MyToast.shortToast(context, "请输入联系人姓名");
						}else {
							if (et_cellphon.getText().toString().trim().equals("")) {
								MyToast.shortToast(context, "请输入联系人手机号码");
							}else {
								if (!Utils.isPhone(et_cellphon.getText().toString().trim())) {
									MyToast.shortToast(context, "对不起，请输入正确的手机号码！");
								}else {
									if ("".equals(et_nme.getText().toString().trim()) || et_nme.getText().toString().trim() == null) {
										MyToast.shortToast(context, "验证码不能为空");
									}else {
										if (malist == null || malist.size()==0) {
											MyToast.shortToast(context, "请获取验证码");
										}else {
											// After the twenty-minute timer blanks the stored
											// code, any non-empty input fails here and a new code
											// must be requested.
											if (!malist.get(0).code.equals(et_nme.getText().toString().trim())) {
												MyToast.shortToast(context, "验证码输入错误");
											}else {
												//根据不同类型调用不同接口
												if (getIntent().getStringExtra("n").equals("私人导游")) {
													// The overlay is shown before the thread starts, and
													// each outcome inside addShop2 hides it again.
													rel_colqwelewct_barrr.setVisibility(View.VISIBLE);
													// For guide orders the "s" extra is sent as sex and
													// "e" as remark; "r" and "p" supply cityCodeR and
													// priceMark, as for car orders.
													addShop2(BaseApplication.sp.getString("username", ""), et_cooonn.getText().toString().trim(), et_cellphon.getText().toString().trim(), getIntent().getStringExtra("s"), getIntent().getStringExtra("r"), tv_makemmon.getText().toString().substring(1, tv_makemmon.getText().toString().length()), tv_maketimm.getText().toString().trim().substring(0, 10),getIntent().getStringExtra("e"), getIntent().getStringExtra("p"));
												}else {
													rel_colqwelewct_barrr.setVisibility(View.VISIBLE);
													// Extras "4", "3", "1" and "2" fill one to four, so
													// overTimePrice comes from "4", overKmPrice from
													// "3", containHour from "1" and containKm from "2";
													// "c" supplies carType.
													addShop(BaseApplication.sp.getString("username", ""), et_cooonn.getText().toString().trim(), et_cellphon.getText().toString().trim(), getIntent().getStringExtra("c"), getIntent().getStringExtra("r"), tv_makemmon.getText().toString().substring(1, tv_makemmon.getText().toString().length()), tv_maketimm.getText().toString().trim().substring(0, 10), tv_makevtt.getText().toString().trim().replaceAll(" ", ""), getIntent().getStringExtra("p"),getIntent().getStringExtra("4"),getIntent().getStringExtra("3"),getIntent().getStringExtra("1"),getIntent().getStringExtra("2"));
												}
											}
										}
									}
								}
							}
						}
					}
				}
			});
			
			//验证码输入
			et_nme = (EditText) findViewById(R.id.et_nme);
			
			//输入手机号码
			et_cellphon = (EditText) findViewById(R.id.et_cellphon);
			// Limits input to 11 numeric characters, the length Utils.isPhone is then asked to
			// accept.
			et_cellphon.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
			et_cellphon.setInputType(InputType.TYPE_CLASS_NUMBER);

			//输入验证码
			et_nme = (EditText) findViewById(R.id.et_nme);
			// The code field accepts at most five digits, so a longer code from the server could
			// never match.
			et_nme.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
			et_nme.setInputType(InputType.TYPE_CLASS_NUMBER);

			//验证码
			btn_yanzhengma = (Button) findViewById(R.id.btn_yanzhengma);
			btn_yanzhengma.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {			
					// Neither timer starts and no request is sent unless the number passes
					// Utils.isPhone.
					if (!Utils.isPhone(et_cellphon.getText().toString().trim())) {
						MyToast.shortToast(context, "对不起，请输入正确的手机号码！");
					}else {	
						// TimeCountt disables the button from its ticks until onFinish re-enables
						// it, and timee opens the twenty-minute window in which the returned code
						// is accepted.
						time.start();
						timee.start();
						btn_yanzhengma.setBackgroundResource(R.drawable.time_one);
						getMessageCode(et_cellphon.getText().toString().trim());
					}
				}
			});			
			
		}
		
		/**
		 * 验证码倒计时
		 */
		class TimeCountt extends CountDownTimer {
			public TimeCountt(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
			}

			@Override
			public void onFinish() {// 计时完毕时触发
				// Restores clickability and the second background once the sixty seconds run out.
				btn_yanzhengma.setText("重新验证");
				btn_yanzhengma.setClickable(true);
				btn_yanzhengma.setBackgroundResource(R.drawable.time_two);
			}

			@Override
			public void onTick(long millisUntilFinished) {// 计时过程显示
				btn_yanzhengma.setClickable(false);
				// Integer division shows whole seconds, so 59400 ms remaining displays as 59.
				btn_yanzhengma.setText("重新发送(" + millisUntilFinished / 1000
						+ ")");
				btn_yanzhengma.setTextColor(getResources().getColor(R.color.time_text));
			}
		}

		/**
		 * 验证码有效期计时，到期后验证码失效
		 */
		class TimeCountt2 extends CountDownTimer {
			public TimeCountt2(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
			}

			@Override
			public void onFinish() {// 计时完毕时触发
				// Nothing is cleared if no response has been stored yet; otherwise the blank code
				// makes the pay handler reject any entered code.
				if (malist != null && malist.size() != 0) {
					malist.get(0).code = "";
				}
			}

			@Override
			public void onTick(long millisUntilFinished) {
			}
		}

}
