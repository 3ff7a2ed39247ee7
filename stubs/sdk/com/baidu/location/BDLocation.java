// Stand-in for the Baidu Location SDK (com.baidu.location), which is not on Maven Central and is native code:
// a device position.
package com.baidu.location;

/** Device position in degrees, with its accuracy radius in metres. */
public class BDLocation {
	private double latitude;
	private double longitude;
	private float radius;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}
}
