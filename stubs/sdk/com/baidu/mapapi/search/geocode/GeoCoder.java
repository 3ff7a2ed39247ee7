// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search), which is not on Maven Central:
// the app only creates the geocoder and sets its listener, so no query is ever made.
package com.baidu.mapapi.search.geocode;

/** Address to point (and back) search. */
public class GeoCoder {
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}
}
