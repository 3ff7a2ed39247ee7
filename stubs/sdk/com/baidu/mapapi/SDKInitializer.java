// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which is not on Maven Central and is native code:
// nothing to set up here.
package com.baidu.mapapi;

import android.content.Context;

/** Start-up of the map SDK. */
public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
