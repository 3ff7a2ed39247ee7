// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which is not on Maven Central and is native code:
// makes marker images.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/** Makes BitmapDescriptor values. */
public class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(null, resourceId);
	}

	public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
		return new BitmapDescriptor(bitmap, 0);
	}
}
