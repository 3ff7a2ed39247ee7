/*
 * Callback interface reporting a wheel's value change, with both its old and new values.
 */
package com.branovo.housing.lib;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
