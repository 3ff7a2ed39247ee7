// Stand-in for the Umeng social SDK 6.x (com.umeng.socialize), which is not on Maven Central:
// answers of sharing.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Receives the answer of ShareAction.open(). */
public interface UMShareListener {
	void onResult(SHARE_MEDIA platform);

	void onError(SHARE_MEDIA platform, Throwable t);

	void onCancel(SHARE_MEDIA platform);
}
