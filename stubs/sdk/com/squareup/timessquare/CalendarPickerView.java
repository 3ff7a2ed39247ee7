// Stand-in for times-square (com.squareup.timessquare), the modified fork the app was built on
// (the 1.6.5 on Maven Central has a package-private MonthCellDescriptor without inDate/outDate/noRoom).
// Months are plain views built by init(): a title, a weekday row and week rows of CalendarCellView.
package com.squareup.timessquare;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** Scrolling list of months; the user picks one day (SINGLE) or a check-in and a check-out day (RANGE). */
public class CalendarPickerView extends ScrollView {

	public enum SelectionMode {
		SINGLE, RANGE
	}

	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };

	private final LinearLayout months;
	private final List<CalendarCellView> cells = new ArrayList<CalendarCellView>();
	/** Chosen days at midnight: the day (SINGLE), or check-in and then check-out (RANGE). */
	private final List<Date> chosen = new ArrayList<Date>();
	private List<CalendarCellDecorator> decorators = Collections.emptyList();
	private SelectionMode mode = SelectionMode.SINGLE;
	private Date minDate;
	private Date maxDate;

	public CalendarPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		months = new LinearLayout(context);
		months.setOrientation(LinearLayout.VERTICAL);
		addView(months);
	}

	public void setDecorators(List<CalendarCellDecorator> decorators) {
		this.decorators = decorators;
		refresh();
	}

	/** Shows the months from minDate to maxDate; days from minDate up to (not including) maxDate can be chosen. */
	public FluentInitializer init(Date minDate, Date maxDate) {
		// No argument checks here; times-square throws IllegalArgumentException for a null date or
		// a minDate after maxDate.
		this.minDate = midnight(minDate);
		this.maxDate = midnight(maxDate);
		mode = SelectionMode.SINGLE;
		chosen.clear();
		cells.clear();
		months.removeAllViews();
		Calendar month = Calendar.getInstance();
		month.setTime(this.minDate);
		month.set(Calendar.DAY_OF_MONTH, 1);
		while (!month.getTime().after(this.maxDate)) {
			addMonth(month);
			month.add(Calendar.MONTH, 1);
		}
		refresh();
		return new FluentInitializer();
	}

	public class FluentInitializer {

		public FluentInitializer inMode(SelectionMode selectionMode) {
			mode = selectionMode;
			return this;
		}

		public FluentInitializer withSelectedDate(Date selectedDate) {
			return withSelectedDates(Collections.singletonList(selectedDate));
		}

		public FluentInitializer withSelectedDates(Collection<Date> selectedDates) {
			// Dates are not checked here; times-square throws IllegalArgumentException for one
			// outside the range or several in SINGLE mode.
			for (Date date : selectedDates) {
				choose(midnight(date));
			}
			refresh();
			return this;
		}
	}

	/** The chosen day, or every day from check-in to check-out (both included), in order. */
	public List<Date> getSelectedDates() {
		List<Date> dates = new ArrayList<Date>();
		if (chosen.isEmpty()) {
			return dates;
		}
		Calendar day = Calendar.getInstance();
		day.setTime(chosen.get(0));
		Date last = chosen.get(chosen.size() - 1);
		while (!day.getTime().after(last)) {
			dates.add(day.getTime());
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		return dates;
	}

	private void addMonth(Calendar firstDay) {
		Context context = getContext();
		TextView title = new TextView(context);
		title.setText(firstDay.get(Calendar.YEAR) + "年" + (firstDay.get(Calendar.MONTH) + 1) + "月");
		title.setGravity(Gravity.CENTER);
		title.setPadding(0, 24, 0, 12);
		months.addView(title);
		LinearLayout row = newRow();
		for (String name : WEEK) {
			TextView head = new TextView(context);
			head.setText(name);
			head.setGravity(Gravity.CENTER);
			row.addView(head, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		}
		Calendar day = (Calendar) firstDay.clone();
		// Weeks always start on Sunday here; times-square starts them on the locale's first day of
		// the week.
		int blanks = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		row = newRow();
		for (int i = 0; i < blanks; i++) {
			row.addView(new View(context), new LinearLayout.LayoutParams(0, 0, 1f));
		}
		int month = day.get(Calendar.MONTH);
		while (day.get(Calendar.MONTH) == month) {
			if (row.getChildCount() == 7) {
				row = newRow();
			}
			CalendarCellView cell = new CalendarCellView(context);
			cell.setTag(new MonthCellDescriptor(day.getTime()));
			cell.setOnClickListener(cellClick);
			row.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
			cells.add(cell);
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		while (row.getChildCount() < 7) {
			row.addView(new View(context), new LinearLayout.LayoutParams(0, 0, 1f));
		}
	}

	private LinearLayout newRow() {
		LinearLayout row = new LinearLayout(getContext());
		row.setOrientation(LinearLayout.HORIZONTAL);
		months.addView(row);
		return row;
	}

	private final OnClickListener cellClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			MonthCellDescriptor cell = (MonthCellDescriptor) v.getTag();
			if (cell.isSelectable()) {
				choose(cell.getDate());
				refresh();
			}
		}
	};

	/** As times-square: SINGLE replaces the day; RANGE starts over unless this is a later day after a lone check-in. */
	private void choose(Date date) {
		if (mode == SelectionMode.RANGE && chosen.size() == 1 && date.equals(chosen.get(0))) {
			return;
		}
		if (mode == SelectionMode.SINGLE || chosen.size() != 1 || date.before(chosen.get(0))) {
			chosen.clear();
		}
		chosen.add(date);
	}

	/** Resets every cell from the range and the choice, runs the decorators, then shows the result. */
	private void refresh() {
		for (CalendarCellView view : cells) {
			MonthCellDescriptor cell = (MonthCellDescriptor) view.getTag();
			Date date = cell.getDate();
			boolean checkOut = chosen.size() == 2 && date.equals(chosen.get(1));
			cell.setSelectable(!date.before(minDate) && date.before(maxDate));
			cell.setInDate(chosen.contains(date));
			cell.setOutDate(checkOut);
			cell.setNoRoom(false);
			Calendar day = Calendar.getInstance();
			day.setTime(date);
			view.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
			for (CalendarCellDecorator decorator : decorators) {
				decorator.decorate(view, date);
			}
			if (chosen.size() == 1 && date.equals(chosen.get(0)) && !cell.isInDate()) {
				chosen.clear();
			}
			boolean inRange = getSelectedDates().contains(date);
			view.setSelected(inRange);
			view.setBackgroundColor(inRange ? Color.rgb(255, 140, 0) : Color.TRANSPARENT);
			view.setTextColor(inRange ? Color.WHITE : cell.isSelectable() ? Color.BLACK : Color.LTGRAY);
		}
	}

	private static Date midnight(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}
}
