/*
 * Text-based item source for a wheel: count, string at an index, and maximum length.
 */
package com.branovo.housing.lib;

public interface WheelAdapter {

	int getItemsCount();

	String getItem(int index);

	int getMaximumLength();
}
