// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which is not on Maven Central and is native code:
// the image of a marker.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/** Marker image: a bitmap or a drawable resource. */
public class BitmapDescriptor {
	final Bitmap bitmap;
	final int resourceId;

	BitmapDescriptor(Bitmap bitmap, int resourceId) {
		this.bitmap = bitmap;
		this.resourceId = resourceId;
	}
}
