// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which is not on Maven Central and is native code:
// a point of interest tapped on the map (never reported here: the map draws none).
package com.baidu.mapapi.map;

/** A point of interest of the base map. */
public class MapPoi {
}
