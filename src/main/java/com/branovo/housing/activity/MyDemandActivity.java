/*
 * Lets the user edit an existing order's demand details and hands the edited values on for
 * submission. onCreate reads an OrderDetailsBean from the "item" extra and fills the views through
 * the lookup helpers, which turn codes into labels, trim timestamps to dates and count days. It
 * also wires click handlers that open pickers with request codes 111, 222 and 66, plus one date
 * dialog for each end of the stay. onActivityResult writes picker results back into the views,
 * while the fields startTime, endTime and resultID carry state between the date dialogs, the
 * service picker and the submit handler. The change button maps the visible text back into a
 * PrivateOrderDto and starts ChangeOrderActivity with request code 99, and a 99 result from that
 * screen finishes this one with result 99.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.fourmob.datetimepicker.date.DatePickerDialog.OnDateSetListener;
import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.model.bean.response.OrderDetailsBean;
import com.branovo.housing.tools.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MyDemandActivity extends BaseActivity implements
		OnDateSetListener {

	/**
	 * Fragment tag shared by both date dialogs.
	 */
	public static final String DATEPICKER_TAG = "datepicker";
	private TextView tv_changeplan, tv_changedest, tv_changetime1,
			tv_changetime2, tv_changedays, tv_changeservice,
			et_changecontact, et_changenum;
	private EditText et_changepeople, et_changemoney, et_changeorder;
	private Button btn_change;
	private DatePickerDialog datePickerDialog;
	private boolean isOne = false, isTwo = false;
	private StringBuilder builder;
	/**
	 * Both stay null until picked on this screen; the dates loaded from the order are only shown
	 * as label text.
	 */
	private Date startTime = null, endTime = null;// 定义日期变量
	/**
	 * Incremented on every start pick and on each accepted end pick.
	 */
	private int num = 0;// 已选择日期的次数
	private ArrayList<String> getResult = new ArrayList<String>();
	/**
	 * Comma-joined service codes, seeded in onCreate from the order and replaced when the service
	 * picker returns; submitted as serviceId.
	 */
	private StringBuilder resultID = new StringBuilder();

	private OrderDetailsBean.PrivateOrderDto privateOrder;
	private String usernameString;
	private String spoidString;
	private OrderDetailsBean resItem;

	/**
	 * Parallel to cityCode: entry i of one array pairs with entry i of the other, so both must
	 * keep the same length and order.
	 */
	private String[] city = new String[] { "长白山", "大连", "哈尔滨", "杭州", "九寨沟",
			"丽江", "青岛", "三亚", "苏州", "威海", "西安", "厦门", "西双版纳", "烟台", "嘉兴",
			"大理" };
	private String[] cityCode = new String[] { "0439", "0411", "0451", "0571",
			"0837", "0888", "0532", "0898", "0512", "0631", "029", "0592",
			"0691", "0535", "0573", "0872" };

	/**
	 * Linear scan with no break, so a duplicated code would resolve to its last match; an unknown
	 * code returns null.
	 */
	private String getCity(String code) {
		String reString = null;

		for (int i = 0; i < cityCode.length; i++) {

			if (cityCode[i].equals(code)) {

				reString = city[i];
			}
		}

		return reString;

	}

	/**
	 * Reverse of getCity; returns null when the label is not in city, so a destination left blank
	 * by getCity submits a null scPid.
	 */
	private String getCityCode(String code) {
		String reString = null;

		for (int i = 0; i < city.length; i++) {

			if (city[i].equals(code)) {

				reString = cityCode[i];
			}
		}

		return reString;
	}

	/**
	 * Maps "0", "1" and "2" to the three plan labels; any other number gives null, and non-numeric
	 * text makes Integer.parseInt throw.
	 */
	private String getArr(String n) {
		String re = null;
		int num = Integer.parseInt(n);
		switch (num) {
		case 0:
			re = "宽松";
			break;
		case 1:
			re = "适中";
			break;
		case 2:
			re = "紧凑";
			break;
		}

		return re;
	}

	/**
	 * Inverse of getArr, except that any text other than the first two labels, empty text
	 * included, falls through to "2".
	 */
	public String getPlan(String s) {

		String arrange;

		if (s.equals("宽松")) {
			arrange = "0";
		} else if (s.equals("适中")) {
			arrange = "1";
		} else {
			arrange = "2";
		}

		return arrange;

	}

	/**
	 * For input shaped like yyyy-MM-dd HH:mm:ss, the third dash piece is "dd HH:mm:ss" and its
	 * first two characters give the day, so the result is the date part alone; fewer than three
	 * pieces, or a day piece shorter than two characters, throws.
	 */
	public String getTime(String str) {
		String[] strr = str.split("-");
		String dayString = strr[2].substring(0, 2);
		String resulr = strr[0] + "-" + strr[1] + "-" + dayString;
		return resulr;
	}

	/**
	 * Whole days from str1 to str2, truncated toward zero: 36 hours apart gives 129,600,000 /
	 * 86,400,000 = 1; an unparsable string is logged and yields 0.
	 */
	private int getDiff(String str1, String str2) {

		int differ = 0;
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			long time1 = df.parse(str2).getTime() - df.parse(str1).getTime();
			long days = time1 / (24 * 3600 * 1000);
			differ = (int) days;
		} catch (ParseException e1) {

			e1.printStackTrace();
		}

		return differ;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Each request code counts only with its own picker's result code; other pairs fall
		// through untouched.
		if (requestCode == 111 && resultCode == 3) {

			if (data.getStringExtra("cho") != null) {
				tv_changeplan.setText(data.getStringExtra("cho"));
			}

		} else if (requestCode == 222 && resultCode == 89) {

			if (data.getStringExtra("CITY") != null) {
				tv_changedest.setText(data.getStringExtra("CITY"));
			}

		}

		else if (requestCode == 66 && resultCode == 55) {

			if (data.getStringArrayListExtra("RESULT") != null) {
				// Service names are joined with a trailing space each, and an empty list shows the
				// zero-services label instead.
				builder = new StringBuilder();
				getResult = data.getStringArrayListExtra("RESULT");

				for (String element : getResult) {
					builder.append(element + " ");
				}
				if (builder.length() == 0) {
					tv_changeservice.setText("已选择0项特色服务");
				} else {
					tv_changeservice.setText(builder.toString());
				}
			}

			if (data.getStringArrayListExtra("RESULTID") != null) {

				// Rebuilds the codes with commas only between items, so ["a","b","c"] becomes
				// "a,b,c" and an empty list leaves resultID empty.
				resultID = new StringBuilder();

				for (int i = 0; i < data.getStringArrayListExtra("RESULTID")
						.size(); i++) {

					if (i == data.getStringArrayListExtra("RESULTID").size() - 1) {
						resultID.append(data.getStringArrayListExtra("RESULTID")
								.get(i));
					} else {
						resultID.append(data.getStringArrayListExtra("RESULTID")
								.get(i) + ",");
					}

				}

			}

		}
		
		// Checked apart from the chain above; a 99 result from ChangeOrderActivity is passed on to
		// this screen's caller before closing.
		if (requestCode == 99 && resultCode == 99) {
			
			setResult(99);
			finish();

		}

	}

	/**
	 * Left empty because each date dialog is given its own anonymous listener.
	 */
	@Override
	public void onDateSet(DatePickerDialog datePickerDialog, int year,
			int monthOfYear, int dayOfMonth) {

	}

	/**
	 * Joins typeName values, each followed by a space, matching the format onActivityResult
	 * builds.
	 */
	public String getFe(
			ArrayList<OrderDetailsBean.RXProvideDictionaryDtos> list) {

		StringBuilder sbBuilder = new StringBuilder();

		for (int i = 0; i < list.size(); i++) {

			sbBuilder.append(list.get(i).typeName + " ");

		}

		return sbBuilder.toString();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mydemand);

		// The order must arrive as the "item" extra; its privateOrderDto and
		// rXProvideDictionaryDtos are dereferenced below without null checks.
		resItem = (OrderDetailsBean) getIntent().getSerializableExtra("item");

		// Fresh DTO filled on submit; it is created through an outer instance because
		// PrivateOrderDto is an inner class.
		privateOrder = new OrderDetailsBean().new PrivateOrderDto();

		// Kept aside and copied unchanged into the submitted DTO.
		usernameString = resItem.privateOrderDto.username;
		spoidString = resItem.privateOrderDto.spoId;

		LinearLayout btn_back = (LinearLayout) findViewById(R.id.btn_back);
		btn_change = (Button) findViewById(R.id.btn_change);
		tv_changeplan = (TextView) findViewById(R.id.tv_changeplan);
		tv_changeplan.setText(getArr(resItem.privateOrderDto.arrange));
		tv_changedest = (TextView) findViewById(R.id.tv_changedest);
		tv_changedest.setText(getCity(resItem.privateOrderDto.scPid));
		tv_changetime1 = (TextView) findViewById(R.id.tv_changetime1);
		tv_changetime1.setText(getTime(resItem.privateOrderDto.startTime));
		tv_changetime2 = (TextView) findViewById(R.id.tv_changetime2);
		tv_changetime2.setText(getTime(resItem.privateOrderDto.endTime));
		tv_changedays = (TextView) findViewById(R.id.tv_changedays);
		// Inclusive count: a stay that starts and ends on the same day shows 0 + 1 = 1.
		tv_changedays.setText(""
				+ (getDiff(resItem.privateOrderDto.startTime,
						resItem.privateOrderDto.endTime) + 1));
		et_changepeople = (EditText) findViewById(R.id.et_changepeople);
		// Party size is capped at 2 digits, budget at 7 and notes at 300 characters.
		et_changepeople.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				2) });
		et_changepeople.setInputType(InputType.TYPE_CLASS_NUMBER);
		et_changepeople.setText(resItem.privateOrderDto.aduitNums);
		et_changemoney = (EditText) findViewById(R.id.et_changemoney);
		et_changemoney.setInputType(InputType.TYPE_CLASS_NUMBER);
		et_changemoney.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				7) });
		et_changemoney.setText(resItem.privateOrderDto.budgetEnd);
		et_changeorder = (EditText) findViewById(R.id.et_changeorder);
		et_changeorder.setText(resItem.privateOrderDto.special);
		et_changeorder.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				300) });
		tv_changeservice = (TextView) findViewById(R.id.tv_changeservice);
		if (resItem.rXProvideDictionaryDtos.size() == 0) {
			tv_changeservice.setText("已选择0项特色服务");
		} else {
			tv_changeservice.setText(getFe(resItem.rXProvideDictionaryDtos));
			// Seeds resultID in the same comma format onActivityResult produces, so services left
			// untouched are resubmitted as they were.
			for (int i = 0; i < resItem.rXProvideDictionaryDtos.size(); i++) {
				resultID.append((i == 0 ? "" : ",") + resItem.rXProvideDictionaryDtos.get(i).typeCode);
			}
		}
		et_changecontact = (EditText) findViewById(R.id.et_changecontact);
		et_changecontact.setText(resItem.privateOrderDto.contactName);
		et_changenum = (EditText) findViewById(R.id.et_changenum);
		et_changenum.setInputType(InputType.TYPE_CLASS_PHONE);
		et_changenum.setText(resItem.privateOrderDto.telephone);

		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tv_changeplan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 修改行程规划
				Intent intent = new Intent(getApplicationContext(),
						DialogActivity.class);
				startActivityForResult(intent, 111);

			}
		});

		tv_changedest.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 修改目的地城市
				Intent intent = new Intent(getApplicationContext(),
						CityActivity.class);
				startActivityForResult(intent, 222);

			}
		});

		tv_changeservice.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The service picker opens only while a network connection is reported; otherwise
				// a toast is shown.
				if (Utils.checkNetworkConnection(getApplicationContext())) {

					// 修改特色服务
					Intent intent = new Intent(getApplicationContext(),
							ChooseFeatureActivity.class);
					startActivityForResult(intent, 66);

				} else {

					Toast.makeText(getApplicationContext(), "网络异常,请稍后重试",
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		// 下面的是日历控件

		tv_changetime1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isOne = true;

				final Calendar calendar = Calendar.getInstance();// 得到日历类的实例
				int year = calendar.get(Calendar.YEAR);

				datePickerDialog = DatePickerDialog.newInstance(
						new OnDateSetListener() {
							@Override
							public void onDateSet(
									DatePickerDialog datePickerDialog, int year,
									int monthOfYear, int dayOfMonth) {

								SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
										"yyyy-MM-dd");

								// The Date constructor takes years since 1900 and a 0-based month,
								// which matches the picker's monthOfYear, and gives local
								// midnight.
								startTime = new Date(year - 1900, monthOfYear,
										dayOfMonth);
								isOne = false;
								num = num + 1;

								Calendar calendar = Calendar.getInstance();

								// Rejects dates before today by comparing the year, then the month
								// within the same year, then the day within the same month and
								// year; today itself passes.
								if (startTime.getYear() + 1900 < calendar
										.get(calendar.YEAR)
										|| (startTime.getMonth() < calendar
												.get(calendar.MONTH) && startTime
												.getYear() + 1900 == calendar
												.get(calendar.YEAR))
										|| (startTime.getDate() < calendar
												.get(calendar.DAY_OF_MONTH) && startTime
												.getMonth() == calendar
												.get(calendar.MONTH) && startTime
												.getYear() + 1900 == calendar
												.get(calendar.YEAR))) {
									Toast.makeText(getApplicationContext(),
											"开始时间必须晚于今天", Toast.LENGTH_SHORT)
											.show();

								} else {
									tv_changetime1.setText(simpleDateFormat
											.format(startTime));

									// Recounts days only after both dates have been picked here;
									// the test holds only for negative values, so start 3 days
									// after end gives -3 and a warning, while equal dates show 1.
									if (startTime != null && endTime != null) {
										int dat = (int) ((endTime.getTime() - startTime
												.getTime()) / (24 * 3600 * 1000));
										if (dat <= 0 && dat != 0) {

											Toast.makeText(
													getApplicationContext(),
													"到达时间必须早于离开时间",
													Toast.LENGTH_SHORT).show();

										} else {
											tv_changedays.setText("" + (dat + 1));
										}
									}
								}

							}
						}, calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH), false);

				datePickerDialog.setVibrate(false);// 设定控件里面的选择不是震动形式
				// Years offered run from the current one to two years ahead.
				datePickerDialog.setYearRange(year, year + 2);// 设置年份选择范围，最多选两年
				datePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
			}

		});

		tv_changetime2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Requires a start picked on this screen; the start date loaded from the order
				// does not count.
				if (startTime == null) {

					Toast.makeText(getApplicationContext(), "请先选择到达时间",
							Toast.LENGTH_SHORT).show();

				} else {

					isTwo = true;

					final Calendar calendar = Calendar.getInstance();// 得到日历类的实例
					int year = calendar.get(Calendar.YEAR);

					datePickerDialog = DatePickerDialog.newInstance(
							new OnDateSetListener() {

								@Override
								public void onDateSet(
										DatePickerDialog datePickerDialog,
										int year, int monthOfYear,
										int dayOfMonth) {

									SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
											"yyyy-MM-dd");

									endTime = new Date(year - 1900, monthOfYear,
											dayOfMonth);

									// A date before the start leaves the label and num unchanged,
									// though endTime already holds the new value for the check
									// below.
									if (endTime.getTime() - startTime.getTime() < 0) {

										Toast.makeText(getApplicationContext(),
												"到达时间必须早于离开时间",
												Toast.LENGTH_SHORT).show();

									} else {

										isTwo = false;
										num = num + 1;

										tv_changetime2.setText(simpleDateFormat
												.format(endTime));

									}

									if (startTime != null && endTime != null) {
										int dat = (int) ((endTime.getTime() - startTime
												.getTime()) / (24 * 3600 * 1000));
										if (dat <= 0 && dat != 0) {

											Toast.makeText(
													getApplicationContext(),
													"到达时间必须早于离开时间",
													Toast.LENGTH_SHORT).show();

										} else {
											tv_changedays.setText("" + (dat + 1));
										}
									}

								}
							}, calendar.get(Calendar.YEAR),
							calendar.get(Calendar.MONTH),
							calendar.get(Calendar.DAY_OF_MONTH), false);

					datePickerDialog.setVibrate(false);// 设定控件里面的选择不是震动形式
					datePickerDialog.setYearRange(year, year + 2);// 设置年份选择范围，最多选两年
					datePickerDialog
							.show(getFragmentManager(), DATEPICKER_TAG);

				}

			}
		});

		btn_change.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				try {

					privateOrder.username = usernameString;
					privateOrder.spoId = spoidString;
					// Labels are mapped back to codes, and dates are sent as the yyyy-MM-dd text
					// in the labels, whether loaded or picked.
					privateOrder.arrange = getPlan(tv_changeplan.getText()
							.toString().trim());
					privateOrder.scPid = getCityCode(tv_changedest.getText()
							.toString().trim());
					privateOrder.startTime = tv_changetime1.getText()
							.toString().trim();
					privateOrder.endTime = tv_changetime2.getText().toString()
							.trim();
					privateOrder.aduitNums = et_changepeople.getText()
							.toString().trim();
					privateOrder.budgetEnd = et_changemoney.getText()
							.toString().trim();
					// Either the seeded codes or the latest codes from the service picker.
					privateOrder.serviceId = resultID.toString();
					privateOrder.special = et_changeorder.getText().toString()
							.trim();
					privateOrder.contactName = et_changecontact.getText()
							.toString().trim();
					privateOrder.telephone = et_changenum.getText().toString()
							.trim();

					Intent intent = new Intent(getApplicationContext(),
							ChangeOrderActivity.class);

					Bundle extras = new Bundle();
					extras.putSerializable("value", privateOrder);

					intent.putExtras(extras);
					// Request code 99 lets onActivityResult close this screen once the next one
					// reports 99.
					startActivityForResult(intent,99);

				} catch (Exception e) {
					// Any failure while collecting fields is logged, and navigation is skipped.
					e.printStackTrace();

				}

			}
		});

	}
}
