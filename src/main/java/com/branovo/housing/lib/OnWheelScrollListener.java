/*
 * Paired callbacks marking the start and the end of a wheel's scrolling.
 */
package com.branovo.housing.lib;

public interface OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
