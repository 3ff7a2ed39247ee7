/*
 * Shows one feature service of a booking (image, title, price, unit and description) and lets the
 * user pick a head count from 0 to 10 and a date within the stay, then order or cancel. The POS
 * extra chooses the entry. All booking state lives in lists on BaseApplication indexed by that
 * entry: groupList, cusNum, cusDate and unitList. The stay bounds come from BaseApplication.req,
 * and a date outside them is refused. Ordering stores the count and date and closes the screen;
 * cancelling resets them to zero and today.
 */
package com.branovo.housing.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.fourmob.datetimepicker.date.DatePickerDialog.OnDateSetListener;
import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.tools.MyToast;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.Date;

public class FeatureServiceDetailActivity extends BaseActivity implements
		OnDateSetListener, OnClickListener {

	private int personNum = 0; //提供给用户选择的人数
	private ImageView iv_featureDetail,iv_featureDetail_finish; //图像和关闭
	private ImageButton ib_order_cut2, ib_order_add2;//人数增减的按钮
	private TextView tv_feature_title,tv_title2,tv_feature_unit, tv_feature_price, tv_order_personnum2,
			tv_feature_describe; //显示的一些文本
	private Button bt_feature_calendar,bt_feature_order;//预定按钮和选日期按钮
	private String imgUrl,dateString,beginTime,endTime,title,descripe;
	private int price,position;
	/**
	 * Year, month and day parts of the stay's begin and end strings.
	 */
	private String[] beginData, endData;
	/**
	 * The bounds and the picked date are all built with the Date(year, month, day) constructor
	 * from one-based months, so before/after comparisons line up.
	 */
	private Date beginDate,endDate,choiceTime;
	private int yearNow, monthNow,dayNow,beginYear, beginMonth, beginDay,
			endYear, endMonth, endDay;
	private Calendar calendar; // 时间选择器
	private DatePickerDialog datePickerDialog; 
	public static final String DATEPICKER_TAG = "datepicker";
		
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.avtivity_feature_detail);
		
		// Runs before the extras are read, so beginTime and endTime are loaded from
		// BaseApplication.req before they are split below.
		initFeatureDetail();
		ib_order_cut2.setOnClickListener(this);
		ib_order_add2.setOnClickListener(this);
		bt_feature_calendar.setOnClickListener(this);
		bt_feature_order.setOnClickListener(this);
		iv_featureDetail_finish.setOnClickListener(this);
		
		// POS must be passed, since it indexes groupList, cusNum, cusDate and unitList.
		position = getIntent().getIntExtra("POS", -1); // 判断是哪次购买的
		imgUrl = getIntent().getStringExtra("IMG");
		title = getIntent().getStringExtra("TITLE");
		price = getIntent().getIntExtra("PRICE", 0);
		descripe = getIntent().getStringExtra("DESCRIP");

		// Starts from the saved count for this entry. A non-zero count means the entry was ordered
		// before, so the button becomes a cancel button and that count is shown.
		if (BaseApplication.groupList.size() != 0) {
			personNum = BaseApplication.cusNum.get(position);
		} else {
			personNum = 0;
		}

		if (BaseApplication.cusNum.get(position) != 0) { //已经预定过
			bt_feature_order.setBackgroundColor(getResources().getColor(R.color.bg_color_likewhite));
			bt_feature_order.setText("取消");
			tv_order_personnum2.setText("" + BaseApplication.cusNum.get(position));
		}
		
		/*时间选择器*/
		calendar = Calendar.getInstance();
		yearNow = calendar.get(Calendar.YEAR);
		// Calendar months start at 0, so one is added to get the one-based month used in the date
		// strings.
		monthNow = calendar.get(Calendar.MONTH)+1;
		dayNow = calendar.get(Calendar.DAY_OF_MONTH);
		// The picker opens on today; on click, setYearRange limits it to this year through three
		// years on.
		datePickerDialog = DatePickerDialog.newInstance(this,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), false);
		// After recreation, the dialog on screen is a restored fragment found by its tag; its
		// listener is set again so picks still reach onDateSet.
		if (savedInstanceState != null) {
			DatePickerDialog dpd = (DatePickerDialog) getFragmentManager()
					.findFragmentByTag(DATEPICKER_TAG);
			if (dpd != null) {
				dpd.setOnDateSetListener(this);
			}
		}
		
		/*住房时间选择*/
		beginData = beginTime.split("-");
		// beginTime and endTime must be year-month-day strings with three numeric parts. The
		// numbers are parsed as written, so months stay one-based.
		endData = endTime.split("-");
		beginYear = Integer.parseInt(beginData[0]);
		beginMonth = Integer.parseInt(beginData[1]);
		beginDay = Integer.parseInt(beginData[2]);
		endYear = Integer.parseInt(endData[0]);
		endMonth = Integer.parseInt(endData[1]);
		endDay = Integer.parseInt(endData[2]);
		beginDate = new Date(beginYear, beginMonth, beginDay);
		endDate = new Date(endYear, endMonth, endDay);
		
		/*数据设置*/
		setData();
	}

	private void setData() {
		tv_feature_title.setText(title);
		tv_title2.setText(BaseApplication.groupList.get(position));
		tv_feature_price.setText("" + price);
		tv_feature_describe.setText(descripe);
		// A previously ordered entry shows its saved date; otherwise the stay's begin date is the
		// default.
		if (BaseApplication.cusNum.get(position) != 0) { //之前购买过
			bt_feature_calendar.setText(""+BaseApplication.cusDate.get(position));
		} else {
			bt_feature_calendar.setText(""+beginYear+"-"+beginMonth+"-"+beginDay);
		}
		// The unit suffix comes from unitList and falls back to per person when the entry is null
		// or empty.
		if(BaseApplication.unitList.get(position) != null &&
				!"".equals(BaseApplication.unitList.get(position))){
			tv_feature_unit.setText("/"+BaseApplication.unitList.get(position));
		}else{
			tv_feature_unit.setText("/人");
		}

		// Picasso shows a placeholder while loading and an error image if the load fails.
		Picasso.with(context).load(imgUrl)
				.placeholder(R.drawable.abc_default)
				.error(R.drawable.abc_error).into(iv_featureDetail);
	}

	private void initFeatureDetail() {
		iv_featureDetail = (ImageView) findViewById(R.id.iv_featureDetail);
		tv_feature_unit = (TextView) findViewById(R.id.tv_feature_unit);
		tv_feature_title = (TextView) findViewById(R.id.tv_feature_title);
		tv_title2 = (TextView) findViewById(R.id.tv_title2);
		tv_feature_price = (TextView) findViewById(R.id.tv_feature_price);
		tv_order_personnum2 = (TextView) findViewById(R.id.tv_order_personnum2);
		tv_feature_describe = (TextView) findViewById(R.id.tv_feature_describe);
		ib_order_cut2 = (ImageButton) findViewById(R.id.ib_order_cut2);
		ib_order_add2 = (ImageButton) findViewById(R.id.ib_order_add2);
		bt_feature_calendar = (Button) findViewById(R.id.bt_feature_calendar); //日期按钮
		bt_feature_order = (Button) findViewById(R.id.bt_feature_order); //预订按钮
		iv_featureDetail_finish = (ImageView) findViewById(R.id.iv_featureDetail_finish);
		beginTime = BaseApplication.req.getBegintime(); //住房开始时间
		endTime = BaseApplication.req.getEndtime();//住房结束时间
	}

	@Override
	public void onDateSet(DatePickerDialog datePickerDialog, int year,
			int month, int day) {
		// The picker's month index is zero-based, so adding one matches the bounds; for example,
		// index 2 becomes 3. A date outside the stay is refused, and the button falls back to the
		// begin date.
		choiceTime = new Date(year, month + 1, day);
		if(choiceTime.before(beginDate)||choiceTime.after(endDate)){
			MyToast.shortToast(this, "对不起，选择的日期不在您的住房期间");
			bt_feature_calendar.setText(""+beginYear+"-"+beginMonth+"-"+beginDay);
		}else{
			bt_feature_calendar.setText("" + year + "-" + (month + 1) + "-" + day);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_featureDetail_finish:
			finish();
			break;
		case R.id.ib_order_cut2:
			// The count is kept between 0 and 10; the text is refreshed after the switch.
			if (personNum > 0) {
				personNum = personNum - 1;
			}
			break;
		case R.id.ib_order_add2:
			if (personNum < 10) {
				personNum = personNum + 1;
			}
			break;
		case R.id.bt_feature_calendar:
			datePickerDialog.setVibrate(false);
			datePickerDialog.setYearRange(yearNow, yearNow + 3);
			datePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
			break;
		case R.id.bt_feature_order:
			// Returns early, so nothing is stored and the count text is not refreshed.
			if(personNum == 0){
				MyToast.shortToast(context, "人数不能为0");
				return;
			}
			// The count is stored first; the cancel branch then overwrites it with 0.
			BaseApplication.cusNum.set(position, personNum);//保存数据
			dateString = bt_feature_calendar.getText().toString().trim();//保存日期数据
			// The button's label decides the action. Cancel resets the entry to zero people and
			// today's date and clears isOrder; otherwise the chosen date is stored, isOrder is set
			// and the screen closes.
			if (bt_feature_order.getText().toString().equals("取消")) {//取消时按钮的变化
				bt_feature_order.setText("预定");
				bt_feature_order.setBackgroundResource(R.drawable.drawable_btn_click);
				personNum = 0;
				bt_feature_calendar.setText("" + yearNow+"-"+monthNow+"-"+dayNow);
				BaseApplication.cusNum.set(position, 0);//保存今天人数以及时间
				BaseApplication.cusDate.set(position,""+yearNow+"-"+monthNow+"-"+dayNow);
				BaseApplication.isOrder = false;
			} else {//预定
				BaseApplication.cusDate.set(position, dateString);
				BaseApplication.isOrder = true;
				finish();
			}
			break;
		}
		// Refreshes the count display after every click that is handled.
		tv_order_personnum2.setText(""+personNum);
	}
}
