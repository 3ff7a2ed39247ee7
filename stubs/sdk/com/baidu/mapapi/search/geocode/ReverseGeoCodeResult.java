// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search), which is not on Maven Central:
// answer to a point search (the app reads nothing from it).
package com.baidu.mapapi.search.geocode;

/** The address found for a point. */
public class ReverseGeoCodeResult {
}
