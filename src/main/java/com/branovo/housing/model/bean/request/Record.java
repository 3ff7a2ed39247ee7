/*
 * Pairs an int index with a checked flag; the no-arg form gives 0 and false.
 */
package com.branovo.housing.model.bean.request;

public class Record {
	public int index;
	public boolean isChecked;

	public Record() {
	}

	public Record(int index, boolean isChecked) {
		this.index = index;
		this.isChecked = isChecked;
	}
}
