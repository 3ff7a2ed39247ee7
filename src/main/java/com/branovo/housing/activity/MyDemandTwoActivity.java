/*
 * Displays an order's requirements read-only, using the same helper conversions as the editable
 * screen. onCreate reads the serialized OrderDetailsBean from the "item" extra and fills text
 * views with the plan label from getArr, the city from getCity, the dates from getTime and an
 * inclusive day count from getDiff. The only handler, on the back button, closes the screen.
 */
package com.branovo.housing.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.model.bean.response.OrderDetailsBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 只读显示的我的定制界面
 */

public class MyDemandTwoActivity extends BaseActivity {

	public static final String DATEPICKER_TAG = "datepicker";
	private TextView tv_changeplan, tv_changedest, tv_changetime1,
			tv_changetime2, tv_changedays, et_changeorder, tv_changeservice,
			et_changecontact, et_changenum, et_changepeople, et_changemoney;
	private DatePickerDialog datePickerDialog;
	private boolean isOne = false, isTwo = false;

	private OrderDetailsBean.PrivateOrderDto privateOrder;
	private String usernameString;
	private String spoidString;
	private OrderDetailsBean resItem;

	/**
	 * Parallel arrays matched by index; this table has fourteen entries, so the codes "0573" and
	 * "0872" known to the editable screen give null here.
	 */
	private String[] city = new String[] { "长白山", "大连", "哈尔滨", "杭州", "九寨沟",
			"丽江", "青岛", "三亚", "苏州", "威海", "西安", "厦门", "西双版纳", "烟台" };
	private String[] cityCode = new String[] { "0439", "0411", "0451", "0571",
			"0837", "0888", "0532", "0898", "0512", "0631", "029", "0592",
			"0691", "0535" };

	/**
	 * Returns the name at the matching index, or null for an unknown or null code.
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
	 * Throws on null or non-numeric text; 0, 1 and 2 give the three plan labels, and any other
	 * number gives null.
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
	 * Keeps the date part of a "yyyy-MM-dd HH:mm:ss" value, taking the two-digit day from the
	 * start of the third part; it throws when that part is missing or shorter than two characters.
	 */
	public String getTime(String str) {
		String[] strr = str.split("-");
		String dayString = strr[2].substring(0, 2);
		String resulr = strr[0] + "-" + strr[1] + "-" + dayString;
		return resulr;
	}

	/**
	 * Integer division of the millisecond gap by 86,400,000 truncates partial days; a parse
	 * failure returns 0.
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mydemandtwo);

		// Setup throws if "item" lacks the order or its privateOrderDto, or if arrange is not
		// numeric.
		resItem = (OrderDetailsBean) getIntent().getSerializableExtra("item");

		privateOrder = new OrderDetailsBean().new PrivateOrderDto();

		usernameString = resItem.privateOrderDto.username;
		spoidString = resItem.privateOrderDto.spoId;

		LinearLayout btn_back = (LinearLayout) findViewById(R.id.btn_back);
		tv_changeplan = (TextView) findViewById(R.id.tv_changeplan);
		tv_changeplan.setText(getArr(resItem.privateOrderDto.arrange));
		tv_changedest = (TextView) findViewById(R.id.tv_changedest);
		tv_changedest.setText(getCity(resItem.privateOrderDto.scPid));
		tv_changetime1 = (TextView) findViewById(R.id.tv_changetime1);
		tv_changetime1.setText(getTime(resItem.privateOrderDto.startTime));
		tv_changetime2 = (TextView) findViewById(R.id.tv_changetime2);
		tv_changetime2.setText(getTime(resItem.privateOrderDto.endTime));
		tv_changedays = (TextView) findViewById(R.id.tv_changedays);
		// Adds 1 so the count includes both the start and the end day.
		tv_changedays.setText(""
				+ (getDiff(resItem.privateOrderDto.startTime,
						resItem.privateOrderDto.endTime) + 1));
		et_changepeople = (TextView) findViewById(R.id.et_changepeople);
		et_changepeople.setText(resItem.privateOrderDto.aduitNums);
		et_changemoney = (TextView) findViewById(R.id.et_changemoney);
		et_changemoney.setText(resItem.privateOrderDto.budgetEnd);
		et_changeorder = (TextView) findViewById(R.id.et_changeorder);
		et_changeorder.setText(resItem.privateOrderDto.special);
		// The service view is looked up but never given text, so it keeps whatever the layout
		// defines.
		tv_changeservice = (TextView) findViewById(R.id.tv_changeservice);
		et_changecontact = (TextView) findViewById(R.id.et_changecontact);
		et_changecontact.setText(resItem.privateOrderDto.contactName);
		et_changenum = (TextView) findViewById(R.id.et_changenum);
		et_changenum.setText(resItem.privateOrderDto.telephone);

		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
}
