// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search), which is not on Maven Central:
// answer to an address search.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

/** The point found for an address. */
public class GeoCodeResult {
	private final String address;
	private final LatLng location;

	GeoCodeResult(String address, LatLng location) {
		this.address = address;
		this.location = location;
	}

	public String getAddress() {
		return address;
	}

	public LatLng getLocation() {
		return location;
	}
}
