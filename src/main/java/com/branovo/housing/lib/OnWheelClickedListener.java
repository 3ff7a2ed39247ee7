/*
 * Callback invoked with the wheel and the index of the item that was clicked.
 */
package com.branovo.housing.lib;

public interface OnWheelClickedListener {
	void onItemClicked(WheelView wheel, int itemIndex);
}
