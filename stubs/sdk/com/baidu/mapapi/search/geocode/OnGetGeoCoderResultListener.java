// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search), which is not on Maven Central:
// answers of GeoCoder.
package com.baidu.mapapi.search.geocode;

/** Receives geocoding answers. */
public interface OnGetGeoCoderResultListener {
	void onGetGeoCodeResult(GeoCodeResult result);

	void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
