// Stand-in for times-square (com.squareup.timessquare), the modified fork the app was built on.
package com.squareup.timessquare;

import java.util.Date;

/** Called for every day cell each time the calendar redraws. */
public interface CalendarCellDecorator {
	void decorate(CalendarCellView cellView, Date date);
}
