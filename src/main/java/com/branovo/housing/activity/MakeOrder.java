/*
 * Shows a confirmation of a private trip order built from the previous screen's intent extras,
 * then submits it to the server and reports the outcome. onCreate copies the extras into fields
 * and turns some of them into request values: a comma-joined service id string, a plan level
 * 0/1/2, a destination code, and defaults for companion count and budget. The submit click checks
 * the stored username, then shows the loading bar, disables the button and calls getContFromNet.
 * getContFromNet runs the HTTP GET on a worker thread and posts the parsed MakeOrderButton to
 * handerHandler with what 1. The handler runs on the main thread, and on status success it keeps
 * spoId and opens the success dialog, whose buttons return result code 5 and close the screen.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.model.bean.callback.MakeOrde;
import com.branovo.housing.model.bean.response.MakeOrderButton;
import com.branovo.housing.model.webservice.UrlConstants;
import com.branovo.housing.widget.MyDialog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 *描述：订单确认页面
 */
public class MakeOrder extends BaseActivity implements Serializable{
	private Intent intent;
	private TextView tv_make_name;
	private TextView tv_make_order;
	private Button btn__makeorder;
	private LinearLayout invoicesLoadingBar;
	
	// 接收create orde传过来的数据
	private String makeOne;
	private String makeTwo;
	private String makeOder;
	private String makeFeature;
	private String makeName;
	private String makePhone;
	private ArrayList<MakeOrderButton> mList;
	private MakeOrde makeOrde; // 创建 订单bean
	/**
	 * Service ids joined with commas in onCreate and sent unchanged as the serviceId request
	 * parameter.
	 */
	private StringBuilder sbBuilder;
	// 接收服务id
	private ArrayList<String> serviceId = new ArrayList<String>();

	// 传入要的参数
	private int arrange = 0;
	/**
	 * Companion count sent as aduitNums; it stays "1" when the et_peoplenum extra is an empty
	 * string.
	 */
	private String people = "1";
	/**
	 * Upper budget sent as budgetEnd; it stays "1000" when the et_moneynum extra is an empty
	 * string.
	 */
	private String moneyEnd = "1000";
	/**
	 * Destination code taken from cityCode; if no city name matches it stays null, and encodeParam
	 * then sends the text "null".
	 */
	private String scPid;

	/**
	 * Order identifier from a successful response, shown in the success dialog.
	 */
	private String spoId;
	private String usernameString;

	/**
	 * Created while the activity is being built on the main thread, so handleMessage runs there
	 * and may touch views that the worker thread must not.
	 */
	private Handler handerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				invoicesLoadingBar.setVisibility(View.INVISIBLE);
				MakeOrderButton diaButton = (MakeOrderButton) msg.obj;

				// Only the statuses "success" and "error" get a toast; any other status only hides
				// the loading bar.
				if (diaButton.status.equals("success")) {
					spoId = diaButton.spoId;
					Toast.makeText(getApplicationContext(), "下单成功",
							Toast.LENGTH_SHORT).show();
					showSuccessDialog();
				} else if (diaButton.status.equals("error")) {
					Toast.makeText(getApplicationContext(), "下单失败",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.makeorderactivity);
		makeOrde = new MakeOrde();

		invoicesLoadingBar = (LinearLayout) findViewById(R.id.invoicesLoadingBar);
		
		mList = new ArrayList<MakeOrderButton>();
		// Parallel to cityCode: both arrays hold 16 entries, and city[i] maps to cityCode[i]. For
		// example, 大连 at index 1 gives "0411".
		String[] city = { "长白山", "大连", "哈尔滨", "杭州", "九寨沟", "丽江", "青岛",
				"三亚", "苏州", "威海", "西安", "厦门", "西双版纳", "烟台", "嘉兴", "大理",

		};
		String[] cityCode = { "0439", "0411", "0451", "0571", "0837", "0888",
				"0532", "0898", "0512", "0631", "029", "0592", "0691", "0535",
				"0573", "0872" };
		
		intent = getIntent();
		// 返回
		LinearLayout iv_make_back = (LinearLayout) findViewById(R.id.btn_back);
		// 方案
		TextView tv_make_plan = (TextView) findViewById(R.id.tv_make_plan);
		// 出游目的地
		TextView tv_make_desti = (TextView) findViewById(R.id.tv_make_desti);
		// 特色
		TextView tv_make_feature = (TextView) findViewById(R.id.tv_make_feature);
		// 特殊要求
		tv_make_order = (TextView) findViewById(R.id.tv_make_order);
		// 出游日期 开始时间
		TextView tv_make_one = (TextView) findViewById(R.id.tv_make_one);
		// 出游日期 结束时间
		TextView tv_make_two = (TextView) findViewById(R.id.tv_make_two);
		// 出游人数
		TextView et_make_nums = (TextView) findViewById(R.id.et_make_nums);
		// 全陪人数
		TextView tv_make_peoplenum = (TextView) findViewById(R.id.tv_make_peoplenum);
		// 价格
		TextView tv_make_moneynum = (TextView) findViewById(R.id.tv_make_moneynum);
		// 联系人
		tv_make_name = (TextView) findViewById(R.id.tv_make_name);
		// 手机号
		TextView tv_make_phone = (TextView) findViewById(R.id.tv_make_phone);
		// 提交订单
		btn__makeorder = (Button) findViewById(R.id.btn_private_submit);

		// ==========================================接收数据
		String makePlan = intent.getStringExtra("tv_plan");
		makeOne = intent.getStringExtra("btn_private_one");
		makeTwo = intent.getStringExtra("btn_private_two");
		String makeNums = intent.getStringExtra("et_nums");
		String makePeopleNum = intent.getStringExtra("et_peoplenum");
		String makeMoneyNum = intent.getStringExtra("et_moneynum");
		makeOder = intent.getStringExtra("et_pri_order");
		makeFeature = intent.getStringExtra("private_tv_feature");

		makeName = intent.getStringExtra("et_name");
		makePhone = intent.getStringExtra("et_phone");
		String makeDesti = intent.getStringExtra("tv_desti");
		
		// The for loop below puts a comma before every id except the last. For example, [3, 7, 9]
		// becomes "3,7,9", and an empty list gives "".
		serviceId = intent.getStringArrayListExtra("RESULTID");
		sbBuilder = new StringBuilder();
		for (int i = 0; i < serviceId.size(); i++) {
           if(i==serviceId.size()-1){
        	   sbBuilder.append(serviceId.get(i));
           }else{
        	   sbBuilder.append(serviceId.get(i)+",");
           }
		}
		// 宽松 gives arrange 0, 适中 gives 1, and any other plan text gives 2.
		if (makePlan.equals("宽松")) {
			arrange = 0;
		} else if (makePlan.equals("适中")) {
			arrange = 1;
		} else {
			arrange = 2;
		}

		// The loop does not stop at a match, so the last equal name would win; the names are
		// distinct, so at most one matches.
		for (int i = 0; i < city.length; i++) {
			if (city[i].equals(makeDesti)) {
				scPid = cityCode[i];
			}
		}
		// An empty string keeps the default for the request, while the view below still shows the
		// empty text the user entered.
		if (!makePeopleNum.equals("")) {
			people = makePeopleNum;

		}
		if (!makeMoneyNum.equals("")) {
			moneyEnd = makeMoneyNum;
		}
		// ===========================显示数据
		// 方案
		tv_make_plan.setText(makePlan);
		// 去哪里
		tv_make_desti.setText(makeDesti);
		// 开始时间
		tv_make_one.setText(makeOne);
		// 结束时间
		tv_make_two.setText(makeTwo);
		// 人数
		et_make_nums.setText(makeNums);
		// 全陪
		tv_make_peoplenum.setText(makePeopleNum);
		// 价格
		tv_make_moneynum.setText(makeMoneyNum);
		// 特殊要求
		tv_make_order.setText(makeOder);
		// 联系人
		tv_make_name.setText(makeName);
		// 手机
		tv_make_phone.setText(makePhone);
		// 特色
		tv_make_feature.setText(makeFeature);

		// 点击提交
		btn__makeorder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Read at click time, so a login finished after this screen opened is picked up on
				// the next tap.
				usernameString = BaseApplication.sp.getString("username", "");
				if(usernameString.equals("")){
					Toast.makeText(getApplicationContext(), "您还未登录，请先登录", Toast.LENGTH_SHORT).show();
					Intent intent=new Intent(getApplicationContext(),LoginActivity.class);
					startActivity(intent);
					
				}else{
					// The button stays disabled while the request runs, so a second tap cannot
					// send a duplicate order; the failure paths enable it again.
					invoicesLoadingBar.setVisibility(View.VISIBLE);
					btn__makeorder.setClickable(false);
					getContFromNet();
				}
				
			}
		});

		iv_make_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}

	// 去除字符串中的空格
	public String getS(String str) {
		// replaceAll takes a regex, and this one matches only the plain space character, so tabs
		// and other whitespace remain.
		return str.replaceAll(" ", "");
	}

	// 对请求参数进行URL编码
	private static String encodeParam(Object value) throws UnsupportedEncodingException {
		// String.valueOf lets ints and the StringBuilder pass through, and a null value turns into
		// the text "null" before encoding.
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}

	/**
	 * 向服务器发送请求获取数据
	 */
	private void getContFromNet() {
		new Thread() {
			public void run() {
				HttpURLConnection conn = null;
				try {

					// Every value except arrange and the fixed budgetStart of 0 is URL-encoded.
					// special and contactName are read from the TextViews at request time, and the
					// others come from fields set in onCreate and the click handler.
					String path = UrlConstants.SERVERURL_V2L
							+ "addPrivateOrder?username=" + encodeParam(usernameString) + "&arrange="
							+ arrange + "&startTime=" + encodeParam(makeOne) + "&endTime="
							+ encodeParam(makeTwo) + "&scPid=" + encodeParam(scPid) + "&aduitNums="
							+ encodeParam(people) + "&budgetStart=" + 0 + "&budgetEnd="
							+ encodeParam(moneyEnd) + "&special=" + encodeParam(tv_make_order.getText().toString())
							+ "&contactName=" + encodeParam(tv_make_name.getText().toString()) + "&telephone="
							+ encodeParam(makePhone) + "&serviceId=" + encodeParam(sbBuilder);

					MakeOrderButton button = new MakeOrderButton();

					// Below API 21, the UTF-8 bytes of the URL are re-read as ISO-8859-1, one char
					// per byte, before the URL is opened.
					if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {// 如果安卓版本小于5.0，需要用ISO-8859-1编码
						String utf8Str = new String(path.getBytes("UTF-8"),
								"ISO-8859-1");
						path = utf8Str;
					}
					URL url = new URL(path);
					conn = (HttpURLConnection) url.openConnection();
					// Waits at most 8000 ms for data on the open connection; a timeout throws and
					// is handled by the catch block below.
					conn.setReadTimeout(8000);

					// A non-200 response re-enables the button, hides the bar and shows a network
					// error toast on the UI thread.
					if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
						// 获取流
						InputStream instream = conn.getInputStream();
						// 包装字符流
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(instream));
						StringBuilder sb = new StringBuilder();
						String line = null;

						// readLine drops line breaks, so a JSON body spread over several lines is
						// joined into one string before Gson parses it.
						while ((line = reader.readLine()) != null) {
							sb.append(line);
						}
						// 解析json数据
						Gson gson = new Gson();
						MakeOrderButton makeOrderButton = gson.fromJson(
								sb.toString(), MakeOrderButton.class);
						mList.add(makeOrderButton);
						// what 1 is the only code handerHandler acts on; the parsed bean travels
						// in obj.
						Message message = Message.obtain();
						message.what = 1;
						// 创建信息bean
						message.obj = makeOrderButton;
						handerHandler.sendMessage(message);

					} else {
						runOnUiThread(new Runnable() {
							public void run() {
								btn__makeorder.setClickable(true);
								invoicesLoadingBar.setVisibility(View.INVISIBLE);
								Toast.makeText(getApplicationContext(),
										"网络异常,请稍后重试", Toast.LENGTH_SHORT)
										.show();

							}
						});

					}

				} catch (Exception e) {
					// Handles any exception from URL building, the connection, reading or JSON
					// parsing, and hides the bar and shows a toast on the UI thread.
					btn__makeorder.setClickable(true);
					runOnUiThread(new Runnable() {
						public void run() {
							invoicesLoadingBar.setVisibility(View.INVISIBLE);
							Toast.makeText(getApplicationContext(), "网络异常,请稍后重试",
									Toast.LENGTH_SHORT).show();

						}
					});
				}

			}
		}.start();

	}

	/**
	 * 显示自定义对话框
	 */
	private void showSuccessDialog() {
		// ====================创建自定义对话框
		View view = View.inflate(this, R.layout.submitorder, null);
		final MyDialog myDialog = new MyDialog(this);
		myDialog.setContentView(view);
		// ====================找到自定义控件

		// 从服务器端取到的下单成功标识
		TextView vode = (TextView) view.findViewById(R.id.tv_ordercode);
		// 回到主页
		Button btn_submit_home = (Button) view.findViewById(R.id.btn_submit_home);
		// 回到订单页
		Button btn_submit_mycenter = (Button) view.findViewById(R.id.btn_submit_mycenter);
		// =====================显示内容
		vode.setText(spoId);// 下单成功标识

		// 点击事件
		btn_submit_home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				// Both buttons return result code 5, so the caller can tell them apart only by
				// "which": 1 for the home button, 5 for the order-center button.
				intent.putExtra("which", 1);
				setResult(5, intent);
				// The dialog is dismissed before finish so its window does not outlive the
				// activity.
				myDialog.dismiss(); // 关闭对话框
				finish();
			}
		});

		btn_submit_mycenter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.putExtra("which", 5);
				setResult(5, intent);
				myDialog.dismiss(); // 关闭对话框
				finish();
			}
		});

		myDialog.show();

	}
}
