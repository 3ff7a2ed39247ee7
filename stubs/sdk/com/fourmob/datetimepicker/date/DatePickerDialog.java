// Stand-in for flavienlaurent's datetimepicker (com.fourmob.datetimepicker.date), which is not on Maven Central.
// Unlike upstream it extends the platform android.app.DialogFragment, because every caller shows it with
// getFragmentManager(). Its dialog holds an android.widget.DatePicker and a "确定" button.
package com.fourmob.datetimepicker.date;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.util.Calendar;

/** Dialog to pick a day; "确定" hands it to the OnDateSetListener and closes the dialog. */
public class DatePickerDialog extends DialogFragment implements View.OnClickListener {

	public interface OnDateSetListener {
		void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day);
	}

	private OnDateSetListener onDateSetListener;
	private int year;
	private int month;
	private int day;
	private int minYear = 1902;
	private int maxYear = 2037;
	private boolean vibrate = true;
	private DatePicker datePicker;

	public DatePickerDialog() {
	}

	public static DatePickerDialog newInstance(OnDateSetListener onDateSetListener, int year, int month, int day,
			boolean vibrate) {
		DatePickerDialog dialog = new DatePickerDialog();
		dialog.onDateSetListener = onDateSetListener;
		dialog.year = year;
		dialog.month = month;
		dialog.day = day;
		dialog.vibrate = vibrate;
		return dialog;
	}

	public void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}

	/**
	 * This stub stores any pair as given, unlike the library, which throws
	 * IllegalArgumentException when maxYear is not above minYear or the range leaves 1902 to 2037.
	 * Here the range reaches the DatePicker only in onCreateView, so a call after the dialog is
	 * shown has no effect until the view is rebuilt.
	 */
	public void setYearRange(int minYear, int maxYear) {
		this.minYear = minYear;
		this.maxYear = maxYear;
	}

	public void setOnDateSetListener(OnDateSetListener onDateSetListener) {
		this.onDateSetListener = onDateSetListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, 0);
		if (savedInstanceState != null) {
			year = savedInstanceState.getInt("year");
			month = savedInstanceState.getInt("month");
			day = savedInstanceState.getInt("day");
			minYear = savedInstanceState.getInt("min_year");
			maxYear = savedInstanceState.getInt("max_year");
			vibrate = savedInstanceState.getBoolean("vibrate");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		datePicker = new DatePicker(getActivity());
		Calendar bound = Calendar.getInstance();
		bound.set(minYear, Calendar.JANUARY, 1, 0, 0, 0);
		datePicker.setMinDate(bound.getTimeInMillis());
		bound.set(maxYear, Calendar.DECEMBER, 31, 23, 59, 59);
		datePicker.setMaxDate(bound.getTimeInMillis());
		datePicker.init(year, month, day, null);
		Button done = new Button(getActivity());
		done.setText("确定");
		done.setOnClickListener(this);
		root.addView(datePicker);
		root.addView(done);
		return root;
	}

	@Override
	public void onClick(View v) {
		if (vibrate) {
			v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		}
		year = datePicker.getYear();
		month = datePicker.getMonth();
		day = datePicker.getDayOfMonth();
		if (onDateSetListener != null) {
			onDateSetListener.onDateSet(this, year, month, day);
		}
		dismiss();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (datePicker != null) {
			year = datePicker.getYear();
			month = datePicker.getMonth();
			day = datePicker.getDayOfMonth();
		}
		outState.putInt("year", year);
		outState.putInt("month", month);
		outState.putInt("day", day);
		outState.putInt("min_year", minYear);
		outState.putInt("max_year", maxYear);
		outState.putBoolean("vibrate", vibrate);
	}
}
