// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which is not on Maven Central and is native code:
// how the user's position is drawn (the app only declares a field of this type).
package com.baidu.mapapi.map;

/** Display settings for the user's position. */
public class MyLocationConfiguration {
}
