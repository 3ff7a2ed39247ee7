/*
 * Lets the user pick a date and a 24-hour time, defaulting to tomorrow at 9:00, and returns it
 * under TIME with resultCode 9.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.tools.ActivityBack;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** 选择用车时间：返回 resultCode 9，TIME 为 "yyyy-MM-dd H:mm"，未选择时为 ""（不变）。默认明天 9:00。 */
public class ChooseTimeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_time);
		ActivityBack.getInstance(this);
		// Set up front so that leaving without confirming still returns resultCode 9, with TIME
		// empty.
		setResult(9, new Intent().putExtra("TIME", ""));

		final DatePicker dp_choose_date = (DatePicker) findViewById(R.id.dp_choose_date);
		final TimePicker tp_choose_time = (TimePicker) findViewById(R.id.tp_choose_time);
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		// No change listener is needed; the chosen values are read when confirm is tapped.
		dp_choose_date.init(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH),
				tomorrow.get(Calendar.DAY_OF_MONTH), null);
		tp_choose_time.setIs24HourView(true);
		tp_choose_time.setCurrentHour(9);
		tp_choose_time.setCurrentMinute(0);

		findViewById(R.id.tv_time_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar chosen = Calendar.getInstance();
				chosen.set(dp_choose_date.getYear(), dp_choose_date.getMonth(), dp_choose_date.getDayOfMonth());
				// The date part is zero-padded by the format and the minute by %02d, but the hour
				// is not: hour 9 minute 5 gives 9:05, and hour 14 minute 0 gives 14:00.
				String time = new SimpleDateFormat("yyyy-MM-dd").format(chosen.getTime()) + " "
						+ tp_choose_time.getCurrentHour() + ":"
						+ String.format("%02d", tp_choose_time.getCurrentMinute());
				setResult(9, new Intent().putExtra("TIME", time));
				finish();
			}
		});
	}
}
