// Stand-in for the Baidu Location SDK (com.baidu.location), which is not on Maven Central and is native code:
// there is no positioning here; the app only creates clients and stops them.
package com.baidu.location;

import android.content.Context;

/** Source of the device position. */
public class LocationClient {

	public LocationClient(Context context) {
	}

	public void stop() {
	}
}
