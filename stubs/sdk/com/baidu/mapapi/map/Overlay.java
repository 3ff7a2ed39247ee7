// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which is not on Maven Central and is native code:
// something added to the map.
package com.baidu.mapapi.map;

/** An overlay on the map. */
public abstract class Overlay {
}
