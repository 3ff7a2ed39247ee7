// Stand-in for the Umeng social SDK 6.x (com.umeng.socialize), which is not on Maven Central:
// an image to share.
package com.umeng.socialize.media;

import android.content.Context;

/** Image from a drawable resource. */
public class UMImage {
	private final int resourceId;

	public UMImage(Context context, int resourceId) {
		this.resourceId = resourceId;
	}
}
