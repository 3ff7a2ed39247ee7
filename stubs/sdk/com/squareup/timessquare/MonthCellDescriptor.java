// Stand-in for times-square (com.squareup.timessquare), the modified fork the app was built on:
// a public bean with the fork's inDate/outDate/noRoom flags.
package com.squareup.timessquare;

import java.util.Date;

/**
 * State of one day cell: selectable (inside the calendar's range), inDate (chosen check-in or check-out day),
 * outDate (chosen check-out day), noRoom (set by decorators).
 */
public class MonthCellDescriptor {
	private final Date date;
	private boolean selectable;
	private boolean inDate;
	private boolean outDate;
	private boolean noRoom;

	MonthCellDescriptor(Date date) {
		this.date = date;
	}

	public Date getDate() {
		return date;
	}

	public boolean isSelectable() {
		return selectable;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	public boolean isInDate() {
		return inDate;
	}

	public void setInDate(boolean inDate) {
		this.inDate = inDate;
	}

	public boolean isOutDate() {
		return outDate;
	}

	public void setOutDate(boolean outDate) {
		this.outDate = outDate;
	}

	public boolean isNoRoom() {
		return noRoom;
	}

	public void setNoRoom(boolean noRoom) {
		this.noRoom = noRoom;
	}
}
