// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which is not on Maven Central and is native code:
// a flat (linear) projection around the map centre, 256 px per 360 degrees at zoom 0, doubling per zoom level.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/** Converts between map points and screen pixels; the map centre is at the middle of the MapView. */
public class Projection {
	private final MapStatus status;
	private final int centerX;
	private final int centerY;
	private final double degreesPerPixel;

	Projection(MapStatus status, int centerX, int centerY) {
		this.status = status;
		this.centerX = centerX;
		this.centerY = centerY;
		degreesPerPixel = 360.0 / (256 * Math.pow(2, status.zoom));
	}

	public Point toScreenLocation(LatLng latLng) {
		// Latitude is linear here; Baidu projects it as Mercator.
		return new Point(centerX + (int) Math.round((latLng.longitude - status.target.longitude) / degreesPerPixel),
				centerY - (int) Math.round((latLng.latitude - status.target.latitude) / degreesPerPixel));
	}

	public LatLng fromScreenLocation(Point point) {
		return new LatLng(status.target.latitude - (point.y - centerY) * degreesPerPixel,
				status.target.longitude + (point.x - centerX) * degreesPerPixel);
	}
}
