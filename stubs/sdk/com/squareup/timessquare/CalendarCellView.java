// Stand-in for times-square (com.squareup.timessquare), the modified fork the app was built on:
// here a day cell is a TextView whose tag is its MonthCellDescriptor.
package com.squareup.timessquare;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** One day of a month in CalendarPickerView. */
public class CalendarCellView extends TextView {

	public CalendarCellView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setPadding(0, 12, 0, 12);
	}
}
