// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which is not on Maven Central and is native code:
// what to add to the map.
package com.baidu.mapapi.map;

/** Description of an overlay for BaiduMap.addOverlay. */
public abstract class OverlayOptions {

	abstract Overlay createOverlay();
}
