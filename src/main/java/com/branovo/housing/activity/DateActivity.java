/*
 * Lets the user pick a stay range on a month calendar and returns it to the caller. onCreate shows
 * a one-time tip, then builds date-keyed availability and inventory maps for a SampleDecorator. It
 * reads either tujia daily infos or PackageBean nums, depending on the come_where extra, and sizes
 * the calendar to reach past the last listed date. The picker is initialized twice, and the second
 * call, a range starting today, is the one that stays. The decorator gets this activity as its
 * callback: callbackBySelectedAct returns the first and last selected dates and a night count, and
 * callBackBySelectError resets the selection to today.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.model.bean.response.PackageBean;
import com.branovo.housing.model.bean.response.TujiaPackageBean;
import com.branovo.housing.tools.ActivityBack;
import com.branovo.housing.tools.Utils;
import com.branovo.housing.widget.SampleDecorator;
import com.branovo.housing.widget.SampleDecorator.CallbackBySelected;
import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarPickerView;
import com.squareup.timessquare.CalendarPickerView.SelectionMode;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class DateActivity extends BaseActivity implements CallbackBySelected {
	private CalendarPickerView calendar;
	/**
	 * Days from now through the last listed date, plus one; 0 means there was no list or the date
	 * could not be parsed, and then the calendar spans six months.
	 */
	private int showDay = 0;
	private boolean Mode = false;
	/**
	 * When false, the next selection callback is ignored and the flag is set back to true.
	 */
	private boolean callBack = true;
	private String inDate;// 入住时间
	private String outDate;// 离开时间
	private RelativeLayout relative_calendar_tip;// 第一次进入的提示框
	/**
	 * Maps a date string to whether that day has inventory above zero; handed to the decorator.
	 */
	private HashMap<String, Boolean> roomDate;
	private HashMap<String, BigDecimal> roomPrice;//房间价格
	private HashMap<String, BigDecimal> roomNums;//房间个数
	private PackageBean packageBean = new PackageBean();
	public ArrayList<PackageBean.Nums> nums = new ArrayList<PackageBean.Nums>();
	ArrayList<TujiaPackageBean.DailyInfoDtos> dailyInfoDtos = new ArrayList<TujiaPackageBean.DailyInfoDtos>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_date);
		ActivityBack.getInstance(this);
		LinearLayout linear_date = (LinearLayout) findViewById(R.id.linear_date);
		linear_date.getBackground().setAlpha(255); // 0~255透明度值
		relative_calendar_tip = (RelativeLayout) findViewById(R.id.relative_calendar_tip);
		// Reads false until the tip has been shown; the flag is written as soon as the tip
		// appears, so it shows on the first visit only.
		boolean isfirstIn = BaseApplication.sp.getBoolean(
				"FIRSTINCALENDAR", false);
		if (isfirstIn) {
			relative_calendar_tip.setVisibility(View.GONE);
		} else {
			relative_calendar_tip.setVisibility(View.VISIBLE);
			relative_calendar_tip.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					relative_calendar_tip.setVisibility(View.GONE);
				}
			});
			// commit writes synchronously, so the flag is stored before the user dismisses the
			// tip.
			BaseApplication.editor.putBoolean("FIRSTINCALENDAR", true)
					.commit();
		}

		// 获得 上一个页面传递过来的日期
		Intent intent = getIntent();
		inDate = intent.getStringExtra("INDATE");
		outDate = intent.getStringExtra("OUTDATE");

		if ("tujia".equals(intent.getStringExtra("come_where"))) {
			Bundle bundle = intent.getBundleExtra("packageBean");
			if (bundle != null) {
				dailyInfoDtos = (ArrayList<TujiaPackageBean.DailyInfoDtos>) bundle
						.getSerializable("packageBean");
			}

			// 放入日历中
			roomDate = new HashMap<String, Boolean>();
			roomPrice = new HashMap<String, BigDecimal>();
			roomNums = new HashMap<String, BigDecimal>();
			// Starts at index day-of-month minus one and skips earlier entries: on the 15th,
			// entries 0 to 13 are left out, and a list of 14 or fewer entries adds nothing.
			for (int i =Calendar.getInstance().get(Calendar.DAY_OF_MONTH)-1; i < dailyInfoDtos
					.size(); i++) {
				// A day is marked available only when its inventory is above zero.
				roomDate.put(dailyInfoDtos.get(i).date,
						dailyInfoDtos.get(i).inventory > 0);
				roomPrice.put(dailyInfoDtos.get(i).date, new BigDecimal(
						dailyInfoDtos.get(i).inventory)); // 暂时把库存数当做价格
			}
			if (dailyInfoDtos.size() != 0) {
			String lastDay = dailyInfoDtos.get(dailyInfoDtos.size()-1).date;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				// Parses the last entry's date; showDay is the Utils.getDateDeffence result from
				// now to that day plus one, so a returned 10 gives 11. A parse failure is printed
				// and leaves showDay at 0.
				Date birthday = sdf.parse(lastDay);
				this.showDay = Utils.getDateDeffence((new Date()).toString(),
						birthday.toString());
				++this.showDay;
			} catch (ParseException e) {
				e.printStackTrace();
			}
			}
			
		} else {
			Bundle bundle = intent.getBundleExtra("packageBean");
			if (bundle != null) {
				packageBean = (PackageBean) bundle.getSerializable("packageBean");
			}
			// nums may be null or empty, and then the check below leaves the maps empty.
			nums = packageBean.nums;
			// 放入日历中
			roomDate = new HashMap<String, Boolean>();
			roomPrice = new HashMap<String, BigDecimal>();
			roomNums = new HashMap<String, BigDecimal>();
			Calendar c = Calendar.getInstance();
			if (nums != null && nums.size() != 0) {
				for (int i = c.get(Calendar.DAY_OF_MONTH)-1; i < nums.size(); i++) {
					roomDate.put(nums.get(i).date, nums.get(i).size > 0);
					roomPrice.put(nums.get(i).date, new BigDecimal(nums
							.get(i).size)); // 暂时把库存数当做价格
				}
				String lastDay = nums.get(nums.size() - 1).date;
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				try {
					Date birthday = sdf.parse(lastDay);
					this.showDay = Utils.getDateDeffence((new Date()).toString(),
							birthday.toString());
					++this.showDay;
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}

		Calendar nextYear = null;
		// The end date is showDay plus one day from now, so showDay 11 gives today plus 12 days;
		// with showDay 0 it is six months ahead.
		if (this.showDay != 0) {
			nextYear = Calendar.getInstance();
			nextYear.add(Calendar.DAY_OF_MONTH, this.showDay + 1);
		} else {
			nextYear = Calendar.getInstance();
			nextYear.add(Calendar.MONTH, 6);
		}
		Calendar lastYear = Calendar.getInstance();
		// Used only by the first init below.
		lastYear.add(Calendar.MONTH, -1);
		calendar = (CalendarPickerView) findViewById(R.id.calendar_picker);

		List<CalendarCellDecorator> decorators = new ArrayList<CalendarCellDecorator>();
		System.out.println(roomDate.toString());
		System.out.println(roomPrice.toString());
		// tujia callers pass come_where to the decorator; all other callers pass an empty string.
		if("tujia".equals(intent.getStringExtra("come_where"))){
			
			if (nums == null || nums.size() == 0) {
				decorators.add(new SampleDecorator(DateActivity.this, roomDate,
						roomPrice, calendar,intent.getStringExtra("come_where")));
			} else {
				decorators.add(new SampleDecorator(DateActivity.this, roomDate,
						roomPrice, calendar,intent.getStringExtra("come_where")));
			}
		}else{
			
			if (nums == null || nums.size() == 0) {
				decorators.add(new SampleDecorator(DateActivity.this, roomDate,
						roomPrice, calendar,""));
			} else {
				decorators.add(new SampleDecorator(DateActivity.this, roomDate,
						roomPrice, calendar,""));
			}
		}
		
		calendar.setDecorators(decorators);
	
		// This single-mode init, starting a month back, is replaced by the range-mode init at the
		// end of onCreate.
		calendar.init(lastYear.getTime(), nextYear.getTime())
				.inMode(SelectionMode.SINGLE).withSelectedDate(new Date());
		
		Calendar today = Calendar.getInstance();
		ArrayList<Date> dates = new ArrayList<Date>();
		// Builds a preselected pair: the first day is offset from today by the days until inDate,
		// and the second by the stay length; a zero-night stay becomes one night and outDate is
		// reset to tomorrow.
		if (Mode) {
			// 第一次的时间
			int def = Utils.getDateDeffence((new Date()).toString(), inDate);
			today.add(Calendar.DAY_OF_MONTH, def);
			dates.add(today.getTime());
			// 第二次的时间
			def = Utils.getDateDeffence(inDate, outDate);
			if (def == 0) {
				def++;
				Calendar outday = Calendar.getInstance();
				outday.add(Calendar.DAY_OF_MONTH, 1);
				outDate = outday.getTime().toString();
			}
			today.add(Calendar.DAY_OF_MONTH, def);
			dates.add(today.getTime());
		}

		// Final setup: range selection from today to the computed end, preselecting the dates
		// list, which stays empty unless Mode is set.
		calendar.init(new Date(), nextYear.getTime())
				.inMode(SelectionMode.RANGE).withSelectedDates(dates);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public void callbackBySelectedAct() {
		if (callBack) {
			List<Date> dates = calendar.getSelectedDates();

			// With a single day selected, first and last are the same date.
			Date firstdate = dates.get(0);
			Date lastdate = dates.get(dates.size() - 1);
			if (firstdate != null && lastdate != null) {
				Intent intent = new Intent();
				// Both dates go back as Date.toString text, and night is the Utils.getDateDeffence
				// value between them.
				intent.putExtra("date1", firstdate.toString());
				intent.putExtra("date2", lastdate.toString());
				intent.putExtra("night",
						Utils.getDateDeffence(firstdate.toString(),
								lastdate.toString()));
				setResult(RESULT_OK, intent);
				finish();
			} else {
				setResult(RESULT_CANCELED, null);
				finish();
			}
		} else {
			callBack = true;
		}
	}

	@Override
	public void callBackBySelectError() {
		// Resets the picker to a one-year range from today with today added twice, since both adds
		// are zero days, so the selection collapses to the current day.
		Calendar nextYear = Calendar.getInstance();
		nextYear.add(Calendar.YEAR, 1);
		ArrayList<Date> dates = new ArrayList<Date>();

		Calendar today = Calendar.getInstance();
		today.add(Calendar.DAY_OF_MONTH, 0);
		dates.add(today.getTime());

		today.add(Calendar.DAY_OF_MONTH, 0);
		dates.add(today.getTime());

		calendar.init(new Date(), nextYear.getTime())
				.inMode(SelectionMode.RANGE).withSelectedDates(dates);
	}
}
