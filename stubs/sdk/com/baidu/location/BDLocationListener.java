// Stand-in for the Baidu Location SDK (com.baidu.location), which is not on Maven Central and is native code:
// receives positions.
package com.baidu.location;

/** Receives the device position. */
public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
