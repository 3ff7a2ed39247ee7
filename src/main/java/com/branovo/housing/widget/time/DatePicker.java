/*
 * Builds a horizontal date chooser from three WheelView columns for year, month and day, each fed
 * by a NumberAdapter of consecutive integers with a unit suffix. Wheel positions are item indexes,
 * so the getters map them back: the year index plus MIN_YEAR, and the month or day index plus one.
 * The constructor selects today. It then has the year and month wheels rebuild the day wheel's
 * adapter for the chosen month's length and clamp the selected day into it. Tapping an item in any
 * wheel scrolls to that item.
 */
package com.branovo.housing.widget.time;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branovo.housing.lib.OnWheelChangedListener;
import com.branovo.housing.lib.OnWheelClickedListener;
import com.branovo.housing.lib.WheelView;
import com.branovo.housing.lib.adapter.WheelViewAdapter;

import java.util.Calendar;

/**
 * 年、月、日三个滚轮组成的日期选择器，默认今天；月份从 1 开始，日数随年月变化。
 */
public class DatePicker extends LinearLayout {

	/**
	 * Year at index 0 of the year wheel; index i stands for MIN_YEAR + i.
	 */
	private static final int MIN_YEAR = 1900;

	private final WheelView yearWheel;
	private final WheelView monthWheel;
	private final WheelView dayWheel;

	public DatePicker(Context context) {
		this(context, null);
	}

	public DatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// Read once, so the year wheel ends at the year the picker was built in and the first day
		// list has the current month's length.
		Calendar today = Calendar.getInstance();
		int thisYear = today.get(Calendar.YEAR);

		OnWheelClickedListener clickToSelect = new OnWheelClickedListener() {
			@Override
			public void onItemClicked(WheelView wheel, int itemIndex) {
				wheel.setCurrentItem(itemIndex, true);
			}
		};
		yearWheel = addWheel(context, new NumberAdapter(context, MIN_YEAR, thisYear, "年"), clickToSelect);
		monthWheel = addWheel(context, new NumberAdapter(context, 1, 12, "月"), clickToSelect);
		dayWheel = addWheel(context, new NumberAdapter(context, 1, today.getActualMaximum(Calendar.DAY_OF_MONTH), "日"),
				clickToSelect);

		yearWheel.setCurrentItem(thisYear - MIN_YEAR);
		// Calendar.MONTH is already zero-based, so it serves directly as the month wheel's index.
		monthWheel.setCurrentItem(today.get(Calendar.MONTH));
		dayWheel.setCurrentItem(today.get(Calendar.DAY_OF_MONTH) - 1);

		OnWheelChangedListener updateDays = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				Calendar c = Calendar.getInstance();
				// Clearing first and setting day 1 makes getActualMaximum depend only on the
				// chosen year and month, not on the current day or time.
				c.clear();
				c.set(getYear(), getMonth() - 1, 1);
				int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
				// Keeps the day in range, e.g. day 31 (index 30) in a 28-day February gives
				// min(30, 27) = 27, shown as 28日.
				int day = Math.min(dayWheel.getCurrentItem(), days - 1);
				// The adapter is replaced rather than changed, and the index is set only after, so
				// it falls within the new item count.
				dayWheel.setViewAdapter(new NumberAdapter(getContext(), 1, days, "日"));
				dayWheel.setCurrentItem(day);
			}
		};
		// The day wheel needs no listener, because choosing a day never changes the number of
		// days.
		yearWheel.addChangingListener(updateDays);
		monthWheel.addChangingListener(updateDays);
	}

	private WheelView addWheel(Context context, WheelViewAdapter adapter, OnWheelClickedListener clickListener) {
		WheelView wheel = new WheelView(context);
		wheel.setViewAdapter(adapter);
		wheel.setVisibleItems(5);
		wheel.addClickingListener(clickListener);
		// Width 0 with weight 1 splits the row equally among the wheels, added left to right as
		// year, month, day.
		addView(wheel, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return wheel;
	}

	public int getYear() {
		return MIN_YEAR + yearWheel.getCurrentItem();
	}

	public int getMonth() {
		return monthWheel.getCurrentItem() + 1;
	}

	public int getDay() {
		return dayWheel.getCurrentItem() + 1;
	}

	/** 从 min 到 max 的整数，后面带单位。 */
	private static class NumberAdapter implements WheelViewAdapter {
		private final Context context;
		private final int min;
		private final int max;
		private final String unit;
		private final DataSetObservable observable = new DataSetObservable();

		/**
		 * min and max are both inclusive: 1 to 12 gives 12 items, and index 0 shows "1月".
		 */
		NumberAdapter(Context context, int min, int max, String unit) {
			this.context = context;
			this.min = min;
			this.max = max;
			this.unit = unit;
		}

		@Override
		public int getItemsCount() {
			return max - min + 1;
		}

		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			TextView text = getEmptyItem(convertView, parent);
			text.setText((min + index) + unit);
			return text;
		}

		@Override
		public TextView getEmptyItem(View convertView, ViewGroup parent) {
			TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
			// Padding of 8 density-independent pixels, converted to pixels for the screen.
			int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
			text.setPadding(0, padding, 0, padding);
			text.setGravity(Gravity.CENTER);
			text.setTextSize(18);
			text.setTextColor(Color.rgb(0x33, 0x33, 0x33));
			// Clears any text left on a recycled convertView.
			text.setText("");
			return text;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			observable.registerObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			observable.unregisterObserver(observer);
		}
	}
}
